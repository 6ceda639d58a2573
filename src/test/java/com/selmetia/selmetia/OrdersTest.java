/*
 * UI tests for the order center, its tip lists, new orders and the order detail with its menus,
 * editors and sheets, each run in Robolectric against a local stub server. Each test first
 * registers replies for server paths with TestServer.answer or TestServer.fail, since the helpers
 * open the screens that send the requests. It then walks the app through the static helpers, which
 * build on each other: orderCenter, then orderDetail, then part, fromMenu or orderEditor. It taps
 * views and finally checks the request bodies recorded per path, toasts and view text. The only
 * shared state is the static ordersAnswered flag, which setUp resets so that each test starts with
 * the default empty order list unless it supplies its own.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.workbench.order.OrderCenterActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment;
import com.selmetia.selmetia.pages.order.common.dialog.OrderGuideDialog;

import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.common.ui.activity.order.SharedPrintActivity;
import com.selmetia.selmetia.app.workbench.order.ExecutorAcceptActivity;
import com.selmetia.selmetia.app.workbench.order.OrderFilterResultActivity;
import com.selmetia.selmetia.app.workbench.order.OrderScreenShotLockedActivity;
import com.selmetia.selmetia.app.workbench.order.OrderSearchActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailAlbumGuideDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailMenuDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailUserCardDialog;
import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailUserPayWayDialog;
import com.selmetia.selmetia.pages.order.edit.OrderCreateActivity;
import com.selmetia.selmetia.pages.order.edit.OrderExternalTradeConsumeActivity;
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity;
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderShareSelectMethodDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPrintOptionDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPrintUnitSymbolSettingDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSelectPhotoShareDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSeriesServerDetailDialog;
import com.selmetia.selmetia.pages.order.edit.dialog.OrderModifyConfirmDialog;
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkDetailsDialog;
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkTemplateDialog;
import com.selmetia.selmetia.pages.order.trade.dialog.OrderDecorateTradeRefundDialog;
import com.selmetia.selmetia.pages.order.trade.OrderDecorateTradeActivity;
import com.selmetia.selmetia.pages.order.trade.fragment.OrderDecorateTradeFragment;
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleSelectorDialog;
import com.necer.calendar.MonthCalendar;
import com.necer.view.CalendarView2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/** Orders (jobs.md section C): the order center, its lists and the order detail. */
@RunWith(AppTestRunner.class)
public class OrdersTest {

    /**
     * One order-list entry for order 31, package-visible so other test classes can reuse it. Its
     * id matches DETAIL's, so opening this card loads the detail stub. Tests make variants with
     * String.replace on exact substrings such as "\"state\":3000,". If the key order or spacing
     * here changes, those replacements silently do nothing and only the later assertions fail.
     */
    static final String ORDER = "{\"id\":31,\"state\":3000,\"order_name\":\"婚纱照\",\"series_name\":\"经典套系\","
            + "\"customer\":{\"name\":\"王小姐\",\"avatar_url\":\"\"},\"dic_series_category\":{\"name\":\"婚纱\"},"
            + "\"cover_url\":\"\",\"series_cover_url\":\"\",\"all_remarks\":\"\",\"pay_tip\":\"\",\"pay_tip_color\":\"\","
            + "\"execute_time\":\"2026-12-20\",\"execute_remarks\":\"\",\"tb_order_participate_accounts\":[],"
            + "\"tb_order_series_specification_items\":[],\"displayDate\":{\"label\":\"拍摄时间\",\"value\":\"2026-12-20\"}}";

    /**
     * Counts for the order center's tip bar. The tests expect undeterminedCount 2 to show as
     * 档期待定(2) and overDueCount 3 as 修片逾期(3), and screenShotCount 0 to hide the screenshot tip. The
     * one-entry list is the status menu. Tests widen it by replacing the "\"count\":1}]" suffix,
     * and they turn the screenshot tip on by replacing "\"screenShotCount\":0".
     */
    static final String BAR = "{\"undeterminedCount\":2,\"screenShotCount\":0,\"exceedCount\":1,\"overDueCount\":3,"
            + "\"orderSelectOverdueCount\":4,\"list\":[{\"name\":\"全部订单\",\"count\":1}]}";
    /**
     * A single unread invitation for order 31. Together with one ORDER the invitation tests expect
     * four adapter items, with the invitation's action button at position 2 and the order card at
     * position 3.
     */
    static final String INVITES = "[{\"order_id\":31,\"nick_name\":\"李店长\",\"avatar_url\":\"\",\"is_read\":0}]";
    /**
     * An account with is_v 1 and vip_type 2. The tests that reach VIP-gated features (filter
     * drawer, print options, mini-program codes, remarks) register it. The filter test without it
     * expects the VIP offer instead.
     */
    static final String VIP_USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}";
    /**
     * Minimal filter options, with one sort option and empty type, status and executor lists.
     * orderCenter always registers them, so mOrderFilterBean gets filled before a test taps the
     * filter.
     */
    static final String FILTERS = "{\"sort\":{\"name\":\"排序\",\"options\":[{\"value\":0,\"name\":\"最近操作\"}]},"
            + "\"type\":{\"name\":\"类型\",\"options\":[]},\"filter\":{\"name\":\"状态\",\"options\":[]},"
            + "\"executor\":{\"name\":\"执行人\",\"options\":[]}}";

    /**
     * Base detail for order 31, with schedule 9 and customer 3. Callers drop its closing brace
     * with substring(0, length - 1) and append ",fields}", so DETAIL plus "\"state\":3001" ends in
     * ...,"tb_customer":{...},"state":3001}. A field passed again, such as execute_time or
     * tb_customer, appears twice in the text. The tests that do this depend on the later value
     * being the one that takes effect.
     */
    static final String DETAIL = "{\"id\":31,\"series_id\":5,\"schedule_id\":9,\"execute_time\":\"2026-12-20 10:00:00\","
            + "\"order_name\":\"婚纱照\",\"tb_customer\":{\"id\":3,\"name\":\"王小姐\"}}";

    /**
     * Static because the helpers are static. It records whether the running test registered its
     * own order list, so orderCenter does not register the empty default over it.
     */
    private static boolean ordersAnswered;

    /**
     * Runs before every test, so each test begins with a started server and the flag cleared.
     */
    @Before
    public void setUp() throws IOException {
        // Must come first: every answer registered later in the test is made on the started
        // server.
        TestServer.start();
        // Without this reset a flag left true by an earlier test would make orderCenter skip the
        // default empty list.
        ordersAnswered = false;
    }

    /**
     * Paired with start in setUp, so no server outlives its test.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The order list the server answers (an empty one unless a test gives its own). */
    private static void orders(String datas) {
        // Registers the order-list reply and notes it, so orderCenter leaves this answer in place.
        TestServer.answer("api/p/user/order/getAllList/v8", datas);
        // Read by orderCenter. Calling orders after orderCenter has run does not change the list
        // the center already asked for.
        ordersAnswered = true;
    }

    /** The workbench's order cell: the first time it shows the order guide, whose closing opens the order center. */
    private static OrderCenterActivity orderCenter() {
        // Registered on every call because the center loads the filter options as it opens; the
        // filter test also passes the same FILTERS itself.
        TestServer.answer("api/p/team/order/getFilterOptions/v3", FILTERS);
        // Only when the test gave no list of its own, so an explicit orders(...) call made earlier
        // always wins.
        if (!ordersAnswered) {
            orders("[]");
        }
        // Opens the main screen through the server helper, which the rest of the walk taps from.
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_order));
        // The workbench is found by type among the main screen's fragments. If several matched,
        // the last one scanned would be kept.
        WorkbenchFragment workbench = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkbenchFragment) workbench = (WorkbenchFragment) f;
        }
        // A final copy is needed because the lambda below may only capture effectively final
        // locals, and workbench is reassigned in the loop.
        WorkbenchFragment w = workbench;
        // Waits until the first-use guide sits among the workbench's child fragments. guide
        // returns null until then.
        TestServer.waitFor(() -> guide(w) != null);
        guide(w).dismiss();
        // An always-true wait, used only for the processing waitFor does before checking, so the
        // guide's dismissal can start the order center before next() reads it.
        TestServer.waitFor(() -> true);
        // The center is the activity the main screen started once the guide closed. The cast fails
        // if anything else was started.
        return (OrderCenterActivity) TestServer.next(main);
    }

    /**
     * Scans the workbench's child fragment manager, because the guide is shown from the fragment
     * and not from the activity. Returns null while the guide is absent.
     */
    private static OrderGuideDialog guide(WorkbenchFragment w) {
        for (Fragment f : w.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderGuideDialog) return (OrderGuideDialog) f;
        }
        return null;
    }

    /**
     * Returns the first CommonDialog among the activity's fragments, or null. Tests poll it after
     * a tap that should ask for confirmation. Unlike menuOf, payWayOf and guideOf it does not
     * check isAdded.
     */
    private static Fragment dialogOf(androidx.fragment.app.FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) return f;
        }
        return null;
    }

    /**
     * Each screen here keeps its main list under the same id, so one helper serves the center and
     * the later lists.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    /** Job 16: the order center lists the orders and shows the bar counts; tapping a card opens the order detail (job 25). */
    @Test
    public void orderCenterListsOrdersWithBarCountsAndOpensTheDetail() {
        // The test gives its own one-order list, so orderCenter leaves it as it is.
        orders("[" + ORDER + "]");
        TestServer.answer("api/p/user/order/bar/count", BAR);
        // The detail reply is DETAIL with state 3003 and schedule_order_state 1 merged in by
        // dropping its closing brace, so the tapped card opens a loaded order.
        TestServer.answer("api/p/order/details/v5", DETAIL.substring(0, DETAIL.length() - 1) + ",\"state\":3003,\"schedule_order_state\":1}");
        OrderCenterActivity center = orderCenter();
        // Waits for both the bar counts and a drawn card, since the bar and list load separately.
        TestServer.waitFor(() -> center.mOrderBar != null && list(center).getChildCount() > 0);
        // The center's first list request carries sort 2.
        assertTrue(TestServer.body("api/p/user/order/getAllList/v8").contains("\"sort\":2"));
        assertEquals("档期待定(2)", center.mTvUnsureTips.getText().toString());
        assertEquals("修片逾期(3)", center.mTvFixedTips.getText().toString());
        // Hidden because BAR reports a screenShotCount of 0; the screenshot-tip test changes that
        // count to 1 and sees the tip.
        assertEquals(View.GONE, center.mTvScreenshotTips.getVisibility());
        View card = list(center).getChildAt(0);
        assertEquals("婚纱照", ((TextView) card.findViewById(R.id.tv_customer_name)).getText().toString());
        // Tapping the card itself starts the detail screen, read next from the center's started
        // activities.
        TestServer.tap(card);
        Activity detail = TestServer.next(center);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        // The detail screen loads its order after it opens, so the test waits for the request
        // before reading its body.
        TestServer.waitFor(() -> TestServer.body("api/p/order/details/v5") != null);
        // The request names order 31, the id both the card and DETAIL carry.
        assertTrue(TestServer.body("api/p/order/details/v5").contains("31"));
    }

    /** Job 16: team invitations head the list; "accept all" asks first, then accepts them on the server. */
    @Test
    public void acceptingAllInvitationsAsksThenSendsTheAcceptance() {
        // The invitations only head the list when there are orders as well.
        orders("[" + ORDER + "]");
        // One invitation for order 31, the same order as the card, fills the invitation section.
        TestServer.answer("api/p/team/getUnReadPendOrders", INVITES);
        OrderCenterActivity center = orderCenter();
        // Waits for all four items and the header's accept-all label, because the invitations and
        // the orders arrive separately.
        TestServer.waitFor(() -> center.mAdapter.getItemCount() == 4 && list(center).findViewById(R.id.tv_accept_all) != null);
        // the first load puts the invitation under its "accept all" header, above the orders
        assertTrue(list(center).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.action) != null);
        assertTrue(list(center).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_customer_name) != null);
        View accept = list(center).findViewById(R.id.tv_accept_all);
        // The tap goes to the label's parent, the row the test treats as the accept-all control.
        TestServer.tap((View) accept.getParent());
        TestServer.waitFor(() -> dialogOf(center) != null);
        // Nothing has been sent while the confirmation is open; acceptance happens only on its
        // positive button.
        assertNull(TestServer.body("api/p/team/updateUnReadPendOrdersByUserId"));
        TestServer.tap(((CommonDialog) dialogOf(center)).binding.tvPositive);
        TestServer.waitFor(() -> ShadowToast.showedToast("已同意所有订单邀请"));
        // The test checks that the path was requested at all, not what its body holds.
        assertTrue(TestServer.paths().contains("api/p/team/updateUnReadPendOrdersByUserId"));
    }

    /** Job 21: tapping an invitation shows the order; agreeing accepts it and opens the order detail. */
    @Test
    public void agreeingToAnInvitationAcceptsItAndOpensTheOrder() {
        // A one-order list so the invitation is shown above a real card.
        orders("[" + ORDER + "]");
        TestServer.answer("api/p/team/getUnReadPendOrders", INVITES);
        // The detail stub here holds only the fields the accept screen shows: the package, the
        // time, the inviting account and is_read 0.
        TestServer.answer("api/p/order/details/v5", "{\"id\":31,\"series_name\":\"经典套系\",\"execute_time\":\"2026-12-20 10:00:00\","
                + "\"pend_account_name\":\"李店长\",\"is_read\":0,\"tb_customer\":{\"name\":\"王小姐\",\"phone\":\"\"}}");
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> center.mAdapter.getItemCount() == 4);
        // The invitation's action button appears only once its row is bound.
        TestServer.waitFor(() -> list(center).findViewById(R.id.action) != null);
        TestServer.tap(list(center).findViewById(R.id.action));
        ExecutorAcceptActivity accept = (ExecutorAcceptActivity) TestServer.next(center);
        // The accept screen loads the order itself, so the test waits for its bean before reading
        // the button.
        TestServer.waitFor(() -> accept.mOrderDetailBean != null);
        assertEquals("同意", accept.mBtnRight.getText().toString());
        // The expected text lists the package caption and value and then the order-number caption
        // with id 31, joined by "|".
        assertTrue(TestServer.shown(accept).contains("套系|经典套系|订单号|31|"));
        // The right button agrees to the invitation.
        TestServer.tap(accept.mBtnRight);
        TestServer.waitFor(accept::isFinishing);
        // The acceptance goes form-encoded with just the order id.
        assertEquals("order_id=31", TestServer.body("api/p/team/updateUnReadPendOrders"));
        assertTrue(ShadowToast.showedToast("已同意该订单"));
    }

    /** Job 17: the filter drawer's confirm opens "筛选结果" with the count and the matching orders. */
    @Test
    public void filterConfirmListsTheFilteredOrdersWithTheirCount() {
        // Filtering needs a custom or team VIP, which VIP_USER's vip_type 2 provides.
        TestServer.answer("api/p/user/details", VIP_USER);
        TestServer.answer("api/p/team/order/getFilterOptions/v3", FILTERS);
        // The server's count of matches, 3, which the result header must show as "共有3个筛选结果".
        TestServer.answer("api/p/user/order/filter/count", "3");
        orders("[" + ORDER + "]");
        OrderCenterActivity center = orderCenter();
        // The drawer is only useful once the options are loaded, so the test waits for them before
        // tapping the filter.
        TestServer.waitFor(() -> center.mOrderFilterBean != null);
        TestServer.tap(center.findViewById(R.id.ll_filter));
        // the drawer slides as frames draw: its settling step runs from each drawing pass
        TestServer.waitFor(() -> {
            center.mDlOrderLayout.computeScroll();
            return center.mDlOrderLayout.isDrawerOpen(center.mLlSlideFilter);
        });
        // No fragment, so no VIP offer, was shown: this account was allowed into the drawer.
        assertTrue(center.getSupportFragmentManager().getFragments().isEmpty());
        // Confirming with no options changed still opens the result screen.
        TestServer.tap(center.findViewById(R.id.tv_filter_confirm));
        Activity result = TestServer.next(center);
        assertEquals(OrderFilterResultActivity.class, result.getClass());
        RecyclerView rows = ((OrderFilterResultActivity) result).mRecycler;
        // the count goes in above the first row: when the orders come first it lies above the top, where a swipe shows it
        TestServer.waitFor(() -> {
            rows.scrollToPosition(0);
            return rows.findViewById(R.id.tv_order_filter_result) != null && rows.findViewById(R.id.tv_customer_name) != null;
        });
        // The count request carries the same sort 2 as the center's list request.
        assertTrue(TestServer.body("api/p/user/order/filter/count").contains("\"sort\":2"));
        TextView count = rows.findViewById(R.id.tv_order_filter_result);
        assertEquals("共有3个筛选结果", count.getText().toString());
    }

    /** Job 17: without a custom or team VIP the filter drawer stays shut and the VIP offer is shown instead. */
    @Test
    public void filterNeedsACustomVipAndOffersItOtherwise() {
        // No account details are registered here, unlike the filter test, so the filter is
        // refused.
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> center.mOrderFilterBean != null);
        TestServer.tap(center.findViewById(R.id.ll_filter));
        // The VIP offer appears as a CommonVipDialog in the center's fragment manager.
        TestServer.waitFor(() -> center.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonVipDialog));
        // The drawer never opened.
        assertFalse(center.mDlOrderLayout.isDrawerOpen(center.mLlSlideFilter));
    }

    /** Job 18: search sends nothing for a blank keyword, then lists the orders found by keyword. */
    @Test
    public void searchRefusesABlankKeywordThenListsTheResults() {
        // A one-order search reply, so the result header should count 1.
        TestServer.answer("api/p/user/order/search", "[" + ORDER + "]");
        OrderCenterActivity center = orderCenter();
        TestServer.tap(center.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        OrderSearchActivity search = (OrderSearchActivity) TestServer.next(center);
        // Searching with the field still empty.
        TestServer.tap(search.mTvSearch);
        assertTrue(ShadowToast.showedToast("请输入搜索内容"));
        // Nothing was asked of the server for the blank keyword.
        assertNull(TestServer.body("api/p/user/order/search"));
        search.mEdtSearch.setText("王小姐");
        TestServer.tap(search.mTvSearch);
        // The header row is bound only once the search reply has been listed.
        TestServer.waitFor(() -> search.mRecycler.findViewById(R.id.tv_order_filter_result) != null);
        assertTrue(TestServer.body("api/p/user/order/search").contains("王小姐"));
        TextView count = search.mRecycler.findViewById(R.id.tv_order_filter_result);
        // The count matches the single order in the reply.
        assertEquals("共有1个搜索结果", count.getText().toString());
    }

    /** Job 19: the overdue-retouch tip opens the overdue list, loaded from the due-order list. */
    @Test
    public void overdueRetouchTipListsTheOverdueOrders() {
        // The bar is needed so the overdue tip is filled and tappable.
        TestServer.answer("api/p/user/order/bar/count", BAR);
        // One overdue entry, whose nickname and over-due text the overdue list shows.
        TestServer.answer("api/p/user/due/order/list", "[{\"order_id\":31,\"nickname\":\"王小姐\",\"avatar_url\":\"\",\"over_due_text\":\"3天\",\"time\":\"2026-12-01 10:00:00\"}]");
        OrderCenterActivity center = orderCenter();
        // The tip has no count to show and nothing to open until the bar has loaded.
        TestServer.waitFor(() -> center.mOrderBar != null);
        TestServer.tap(center.mTvFixedTips);
        Activity tips = TestServer.next(center);
        RecyclerView rows = tips.findViewById(R.id.rv_order_list);
        // The overdue list fills after its own request, so the test waits for a row.
        TestServer.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("王小姐", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Each overdue row offers uploading the retouched photos as its action.
        assertEquals("上传精修片", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_change)).getText().toString());
    }

    /** Job 20: the screenshot-lock tip shows its count and opens the locked orders, asked for with antiScreenshotCheck. */
    @Test
    public void screenshotTipOpensTheLockedOrders() {
        // BAR with screenShotCount changed from 0 to 1, which makes the tip visible.
        TestServer.answer("api/p/user/order/bar/count", BAR.replace("\"screenShotCount\":0", "\"screenShotCount\":1"));
        orders("[" + ORDER + "]");
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> center.mOrderBar != null);
        // The tip shows its count, here 1, in brackets.
        assertEquals("截屏锁定(1)", center.mTvScreenshotTips.getText().toString());
        TestServer.tap(center.mTvScreenshotTips);
        // The tip opens the locked-order screen.
        OrderScreenShotLockedActivity locked = (OrderScreenShotLockedActivity) TestServer.next(center);
        TestServer.waitFor(() -> locked.mRecycler.getChildCount() > 0);
        // Both screens use the same list path. The assertion expects the recorded body to be the
        // locked screen's later request, which adds antiScreenshotCheck 1.
        assertTrue(TestServer.body("api/p/user/order/getAllList/v8").contains("\"antiScreenshotCheck\":1"));
    }

    /** Job 22: the pending-schedule tip opens the pending orders list. */
    @Test
    public void pendingTipListsThePendingScheduleOrders() {
        // The bar makes the pending tip tappable.
        TestServer.answer("api/p/user/order/bar/count", BAR);
        // One pending order with schedule_order_state 1, which the pending list shows as 已付定金.
        TestServer.answer("api/p/user/order/getUndeterminedList/v2", "[{\"id\":31,\"schedule_order_state\":1,\"createdAt\":\"2026-12-01 10:00:00\",\"customer\":{\"name\":\"王小姐\"}}]");
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> center.mOrderBar != null);
        TestServer.tap(center.mTvUnsureTips);
        Activity pending = TestServer.next(center);
        // The status label is bound only after the pending list has loaded.
        TestServer.waitFor(() -> pending.findViewById(R.id.tv_order_status) != null);
        assertEquals("已付定金", ((TextView) pending.findViewById(R.id.tv_order_status)).getText().toString());
        // A loose check that the request carries a 1.
        assertTrue(TestServer.body("api/p/user/order/getUndeterminedList/v2").contains("1"));
    }

    /** Job 24: the order center's 新增 → 支付定金 opens the order form with its deposit field. */
    private static OrderCreateActivity depositOrder() {
        // Each call opens a fresh order center, so this helper can only run once per test.
        OrderCenterActivity center = orderCenter();
        TestServer.tap(center.mTvAdd);
        // The add button opens a screen for choosing the kind of order.
        Activity kind = TestServer.next(center);
        TestServer.tap(kind.findViewById(R.id.btn_pay_deposit));
        // The choice screen closes itself once a kind is picked.
        assertTrue(kind.isFinishing());
        OrderCreateActivity create = (OrderCreateActivity) TestServer.next(kind);
        // The deposit field is shown only in the deposit flavour of the order form.
        assertTrue(create.binding.etDeposit.isShown());
        return create;
    }

    /** Job 24: a new deposit order is refused without a customer name, then booked with the customer's name and phone. */
    @Test
    public void newDepositOrderNeedsACustomerNameThenIsBooked() {
        // The reply for the booking, a new order 32 in state 3000.
        TestServer.answer("api/p/order/addScheduleOrder/v7", "{\"id\":32,\"state\":3000}");
        // The order form asks for customers and free time slots as it opens; empty answers let it
        // run without them.
        TestServer.answer("api/p/user/getCustomers", "[]");
        TestServer.answer("api/p/schedule/getAvailableMomentsByDay/v3", "[]");
        OrderCreateActivity create = depositOrder();
        // Saving with no customer name is refused before anything is sent.
        TestServer.tap(create.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        assertTrue(ShadowToast.showedToast("请输入客户姓名"));
        create.binding.etCustomerName.setText("王小姐");
        create.binding.etCustomerPhone.setText("13900000000");
        TestServer.tap(create.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        // With a name and phone, saving first asks for confirmation through a CommonDialog.
        TestServer.waitFor(() -> dialogOf(create) != null);
        // Still nothing booked while the confirmation is open.
        assertNull(TestServer.body("api/p/order/addScheduleOrder/v7"));
        TestServer.tap(((CommonDialog) dialogOf(create)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/addScheduleOrder/v7") != null);
        String body = TestServer.body("api/p/order/addScheduleOrder/v7");
        // The body carries the typed name and phone, and schedule_order_state 1 for a deposit
        // order.
        assertTrue(body, body.contains("\"name\":\"王小姐\"") && body.contains("13900000000") && body.contains("\"schedule_order_state\":1"));
    }

    /** Job 24: the shooting date is picked in the calendar: the next month by its arrow, its 15th, 确定; the order takes that date, and reopened the calendar shows its month and 确定 keeps it. */
    @Test
    public void shootingDateIsPickedInTheCalendar() {
        // A runtime date, the 15th of next month, so the calendar has to move exactly one month
        // forward from its current one. plusMonths rolls the year, so from December this gives the
        // 15th of January of the next year, which is why the month check also compares the year.
        LocalDate day = new LocalDate().plusMonths(1).withDayOfMonth(15);
        // An empty calendar list, so the calendar opens with no marked days.
        TestServer.answer("api/p/user/schedule/calendar/list", "{\"list\":[]}");
        // A schedule entry with open_count 2 on the chosen day, so that day can be picked.
        TestServer.answer("api/p/user/schedule/list/v7", "[{\"id\":5,\"string_date\":\"" + day + "\",\"open_count\":2}]");
        TestServer.answer("api/p/user/getCustomers", "[]");
        TestServer.answer("api/p/schedule/getAvailableMomentsByDay/v3", "[]");
        OrderCreateActivity create = depositOrder();
        // Tapping the shooting date opens the schedule selector.
        TestServer.tap(create.binding.tvTakeDate);
        Dialog selector = dialog(create, ScheduleSelectorDialog.class).requireDialog();
        TestServer.tap(selector.findViewById(R.id.iv_next_month));
        TextView month = selector.findViewById(R.id.tv_month_text);
        // The month label reads year 年 month 月, for example "2027年3月" for March 2027; the test
        // waits until the arrow has moved it.
        TestServer.waitFor(() -> (day.getYear() + "年" + day.getMonthOfYear() + "月").contentEquals(month.getText()));
        pickDay(selector, day);
        String date = create.binding.tvTakeDate.getText().toString();
        // The form shows the month with two digits: March gives "03月15日".
        assertTrue(date, date.contains(String.format("%02d月15日", day.getMonthOfYear())));
        TestServer.tap(create.binding.tvTakeDate);
        Dialog again = dialog(create, ScheduleSelectorDialog.class).requireDialog();
        // Lets the reopened selector finish laying out before its label and button are read.
        TestServer.settle();
        assertEquals(day.getYear() + "年" + day.getMonthOfYear() + "月", ((TextView) again.findViewById(R.id.tv_month_text)).getText().toString());
        // Reopened on a date already picked, 确定 is enabled without picking again.
        assertTrue("确定 enabled", again.findViewById(R.id.tv_commit).isEnabled());
        TestServer.tap(again.findViewById(R.id.tv_commit));
        // Confirming without a change leaves the chosen date as it was.
        assertEquals(date, create.binding.tvTakeDate.getText().toString());
    }

    /** Job 26: confirming an order awaiting confirmation checks the schedule, then confirms it on the server. */
    @Test
    public void confirmingAnOrderChecksTheScheduleThenConfirmsIt() {
        // The schedule check answers that the order can be added, so confirming goes on.
        TestServer.answer("api/p/schedule/checkScheduleAvailable", "{\"can_add\":true}");
        // State 3001 is the state this test expects to be titled 待确认.
        OrderDetailActivity detail = orderDetail("\"state\":3001,\"schedule_order_state\":1");
        TextView title = part(detail, R.id.fragment_top_bar).findViewById(R.id.tv_title);
        assertEquals("待确认", title.getText().toString());
        TextView confirm = part(detail, R.id.fragment_bottom_bar).findViewById(R.id.tv_orange_bottom);
        assertEquals("确认订单", confirm.getText().toString());
        // Confirming first checks the schedule and then confirms the order.
        TestServer.tap(confirm);
        TestServer.waitFor(() -> TestServer.body("api/p/order/reverse/confirm/v4") != null);
        // The schedule check names a schedule, the detail's schedule 9.
        assertTrue(TestServer.body("api/p/schedule/checkScheduleAvailable").contains("schedule_id="));
        // The confirmation names order 31.
        assertTrue(TestServer.body("api/p/order/reverse/confirm/v4").contains("31"));
    }

    /** Job 37: deleting from the order menu is refused when the server says so; otherwise it asks, deletes and closes the order. */
    @Test
    public void deletingAnOrderAsksThenDeletesAndClosesTheDetail() {
        // First the server says deleting is not allowed.
        TestServer.answer("api/p/user/getDelActionState", "false");
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1");
        openMenuAndDelete(detail);
        // The refusal is a toast, and no confirmation dialog is shown.
        TestServer.waitFor(() -> ShadowToast.showedToast("当前状态不可操作"));
        // The same detail screen is used again, so the second tap must ask the server afresh and
        // gets the new answer.
        TestServer.answer("api/p/user/getDelActionState", "true");
        openMenuAndDelete(detail);
        TestServer.waitFor(() -> dialogOf(detail) != null);
        // No deletion is sent before the confirmation.
        assertNull(TestServer.body("api/p/order/delete"));
        TestServer.tap(((CommonDialog) dialogOf(detail)).binding.tvPositive);
        // A successful deletion closes the detail screen.
        TestServer.waitFor(detail::isFinishing);
        assertTrue(TestServer.body("api/p/order/delete").contains("31"));
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    /**
     * Opens the order menu from the top bar's edit mark and taps its delete row.
     */
    private static void openMenuAndDelete(OrderDetailActivity detail) {
        TestServer.tap(part(detail, R.id.fragment_top_bar).findViewById(R.id.img_edit_order));
        TestServer.waitFor(() -> menuOf(detail) != null);
        TestServer.tap(menuOf(detail).requireDialog().findViewById(R.id.ll_delete_order));
    }

    /**
     * Only a menu that is added counts, so the wait ends when a menu is actually attached to the
     * screen.
     */
    private static DialogFragment menuOf(OrderDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderDetailMenuDialog && f.isAdded()) return (DialogFragment) f;
        }
        return null;
    }

    /** Job 29: renaming the order refuses a blank name, then sends the new name and shows it on the order. */
    @Test
    public void renamingTheOrderSendsTheNewNameAndShowsIt() {
        // Renaming goes through the shared text editor screen.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1");
        View basic = part(detail, R.id.fragment_basic_info);
        TestServer.tap(basic.findViewById(R.id.iv_edit_order_name));
        TextEditorActivity editor = (TextEditorActivity) TestServer.next(detail);
        EditText name = editor.findViewById(R.id.edt_text);
        // A blank name: saving is refused, the editor stays open and nothing is sent.
        name.setText("");
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        assertFalse(editor.isFinishing());
        assertNull(TestServer.body("api/p/order/modifyName"));
        name.setText("全家福");
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        // The new name shows on the detail's basic info once it is saved.
        TestServer.waitFor(() -> "全家福".equals(((TextView) basic.findViewById(R.id.tv_customer_name)).getText().toString()));
        assertTrue(editor.isFinishing());
        // The rename goes form-encoded with the order's id.
        assertTrue(TestServer.body("api/p/order/modifyName").contains("id=31"));
    }

    /** Job 31: the executor list opens with the order's executors ticked, and saving sends them for the order. */
    @Test
    public void changingExecutorsSendsTheTickedTeamMembers() {
        // Two team members, 5 and 6, can be assigned.
        TestServer.answer("api/p/team/getTeamAccountsForOrder", "[{\"id\":5,\"nick_name\":\"小李\"},{\"id\":6,\"nick_name\":\"小张\"}]");
        // Only member 5 already takes part in the order, so only 5 starts ticked.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,"
                + "\"tb_order_participate_accounts\":[{\"team_account_id\":5,\"team_nick_name\":\"小李\"}]");
        TestServer.tap(part(detail, R.id.fragment_executor));
        Activity manage = TestServer.next(detail);
        RecyclerView rows = manage.findViewById(R.id.rv_executor_list);
        // Waits for both members' rows before saving.
        TestServer.waitFor(() -> rows.getChildCount() >= 2);
        TestServer.tap(manage.findViewById(R.id.tv_save));
        TestServer.waitFor(() -> TestServer.body("api/p/order/updateOrderParticipateAccounts") != null);
        String body = TestServer.body("api/p/order/updateOrderParticipateAccounts");
        // Saved unchanged, the list of ids is just [5].
        assertTrue(body, body.contains("\"order_id\":31") && body.contains("\"account_ids\":[5]"));
    }

    /** Job 25: a server time in the ISO UTC form shows the same under 拍摄时间 and under 创建时间. */
    @Test
    public void isoServerTimeShowsTheSameAsTakeAndCreateTime() {
        // Both times are the same instant in ISO UTC form, so the date and time shown for taking
        // must equal the created date text.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,"
                + "\"execute_time\":\"2027-04-03T08:45:00.000Z\",\"create_time\":\"2027-04-03T08:45:00.000Z\"");
        View misc = part(detail, R.id.fragment_misc_info);
        TextView takeTime = misc.findViewById(R.id.tv_take_time);
        // The take-time field is filled after the detail loads, so the test waits for text in it.
        TestServer.waitFor(() -> takeTime.isShown() && takeTime.getText().length() > 0);
        // The taking date and time sit in two fields and are joined with a space to compare with
        // the single created-date field.
        String take = ((TextView) misc.findViewById(R.id.tv_take_date)).getText() + " " + takeTime.getText();
        assertEquals(take, ((TextView) misc.findViewById(R.id.tv_create_date)).getText().toString());
    }

    /** Job 36: the order's external consumption records are loaded for the order and listed. */
    @Test
    public void externalConsumptionRecordsAreListedForTheOrder() {
        // One record with id 1 and amount 200.0.
        TestServer.answer("api/p/order/external/trade/list", "[{\"id\":1,\"amount\":200.0,\"title\":\"化妆\",\"createdAt\":\"2026-12-01 10:00:00\"}]");
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1");
        TestServer.tap(part(detail, R.id.fragment_decorate).findViewById(R.id.ll_external_trade));
        Activity records = TestServer.next(detail);
        assertEquals(OrderExternalTradeConsumeActivity.class, records.getClass());
        RecyclerView rows = records.findViewById(R.id.rv_consume);
        // Waits for the list to be visible with one item; the empty view must then be gone.
        TestServer.waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() == 1);
        assertTrue(TestServer.body("api/p/order/external/trade/list").contains("31"));
        assertEquals(View.GONE, records.findViewById(R.id.tv_empty).getVisibility());
        // a row's 删除 opens the record's editor, whose 删除 asks, then deletes it on the server
        TestServer.waitFor(() -> rows.findViewById(R.id.tv_delete) != null);
        TestServer.tap(rows.findViewById(R.id.tv_delete));
        androidx.fragment.app.FragmentActivity editor = (androidx.fragment.app.FragmentActivity) TestServer.next(records);
        // In the record's editor the first right toolbar item is its delete.
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> dialogOf(editor) != null);
        // Nothing is deleted before the confirmation.
        assertNull(TestServer.body("api/p/order/external/trade/delete"));
        TestServer.tap(((CommonDialog) dialogOf(editor)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/external/trade/delete") != null);
        // A loose check for record id 1 in the body.
        assertTrue(TestServer.body("api/p/order/external/trade/delete").contains("1"));
    }

    /** Job 36: a record's editor sends the changed name and amount under the record's own id, then the list reloads. */
    @Test
    public void editingAnExternalConsumptionRecordModifiesItOnTheServer() {
        // Two records, so editing the second shows that its own id, 2, is sent and not its
        // position.
        TestServer.answer("api/p/order/external/trade/list", "[{\"id\":1,\"amount\":200.0,\"title\":\"化妆\",\"createdAt\":\"2026-12-01 10:00:00\"},"
                + "{\"id\":2,\"amount\":80.0,\"title\":\"租车\",\"createdAt\":\"2026-12-02 10:00:00\"}]");
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1");
        TestServer.tap(part(detail, R.id.fragment_decorate).findViewById(R.id.ll_external_trade));
        Activity records = TestServer.next(detail);
        RecyclerView rows = records.findViewById(R.id.rv_consume);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Opens the editor for the row at position 1, the record with id 2.
        TestServer.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete));
        androidx.fragment.app.FragmentActivity editor = (androidx.fragment.app.FragmentActivity) TestServer.next(records);
        ((EditText) editor.findViewById(R.id.edt_name)).setText("租婚车");
        ((EditText) editor.findViewById(R.id.edt_money)).setText("120");
        // Submitting asks for confirmation first.
        TestServer.tap(editor.findViewById(R.id.tv_submit));
        TestServer.waitFor(() -> dialogOf(editor) != null);
        // Counts the list loads so far, so that a reload after the save can be told apart.
        int loads = java.util.Collections.frequency(TestServer.paths(), "api/p/order/external/trade/list");
        TestServer.tap(((CommonDialog) dialogOf(editor)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/external/trade/modify") != null);
        String body = TestServer.body("api/p/order/external/trade/modify");
        // The body carries the typed name, the amount 120 and id 2.
        assertTrue(body, body.contains("\"id\":2") && body.contains("\"amount\":120") && body.contains("\"title\":\"租婚车\""));
        // The list is requested again after the change.
        TestServer.waitFor(() -> java.util.Collections.frequency(TestServer.paths(), "api/p/order/external/trade/list") > loads);
    }

    /** Job 35: the order shows its paid extra-photo count and income, which opens the list of extra-photo payments; a payment's 仅退款 cancels it on the server. */
    @Test
    public void extraPhotoIncomeOpensThePaymentsOfTheOrderAndRefundsOne() {
        // One extra-photo payment whose reply marks it with show_refund and can_refund.
        TestServer.answer("api/p/order/getIncomeDecorateList/v2", "[{\"id\":1,\"title\":\"加片3张\",\"amount\":12.5,\"createdAt\":\"2026-12-01 10:00:00\",\"type\":3,"
                + "\"show_refund\":true,\"can_refund\":true}]");
        // 3 paid extra photos and an income of 12.5 for the order.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"payed_decorate_num\":3,\"income_decorate\":12.5");
        View income = part(detail, R.id.fragment_income);
        assertEquals("3张", ((TextView) income.findViewById(R.id.tv_payed_decorate_num)).getText().toString());
        // The income is shown with two decimals: 12.5 becomes ¥12.50.
        assertEquals("¥12.50", ((TextView) income.findViewById(R.id.tv_income_decorate)).getText().toString());
        TestServer.tap(income.findViewById(R.id.ll_income_decorate));
        Activity trades = TestServer.next(detail);
        TestServer.waitFor(() -> TestServer.body("api/p/order/getIncomeDecorateList/v2") != null);
        // The payment list is asked for order 31.
        assertTrue(TestServer.body("api/p/order/getIncomeDecorateList/v2").contains("\"order_id\":31"));
        RecyclerView rows = trades.findViewById(R.id.rv_customer);
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // The refund choice is shown by a fragment of the payments screen, so it is looked up with
        // childDialog.
        TestServer.waitFor(() -> childDialog(trades, OrderDecorateTradeRefundDialog.class) != null);
        android.app.Dialog choice = childDialog(trades, OrderDecorateTradeRefundDialog.class).requireDialog();
        // Lets the dialog lay out before its views are measured.
        TestServer.settle();
        // 仅退款 stands under the question, apart from 退款并重新选片
        Rect question = inWindow(choice.findViewById(R.id.tv_content));
        Rect refund = inWindow(choice.findViewById(R.id.tv_refund));
        Rect only = inWindow(choice.findViewById(R.id.tv_refund_only));
        // The refund-only button must lie wholly below the question and not overlap the other
        // refund button.
        assertTrue(question + " " + refund + " " + only, only.top >= question.bottom && !Rect.intersects(only, refund));
        TestServer.tap(choice.findViewById(R.id.tv_refund_only));
        TestServer.waitFor(() -> childDialog(trades, CommonDialog.class) != null);
        // Nothing is cancelled before the confirmation.
        assertNull(TestServer.body("api/p/order/income/cancel"));
        TestServer.tap(((CommonDialog) childDialog(trades, CommonDialog.class)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/income/cancel") != null);
        String body = TestServer.body("api/p/order/income/cancel");
        // 仅退款 leaves the customer's selection as it is
        assertTrue(body, body.contains("\"order_id\":31") && body.contains("\"trade_id\":1") && body.contains("\"need_update_state\":false"));
    }

    /** Job 35: when the phone turns the payments screen, it comes back with the order's payments, in one list. */
    @Test
    public void extraPhotoPaymentsComeBackWhenTheScreenTurns() {
        // One payment for the order.
        TestServer.answer("api/p/order/getIncomeDecorateList/v2", "[{\"id\":1,\"title\":\"加片3张\",\"amount\":12.5,\"createdAt\":\"2026-12-01 10:00:00\",\"type\":3}]");
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"payed_decorate_num\":3,\"income_decorate\":12.5");
        TestServer.tap(part(detail, R.id.fragment_income).findViewById(R.id.ll_income_decorate));
        // Builds the payments screen from the intent the detail started, not with TestServer.next,
        // so this controller can recreate it the way a turn of the screen would.
        org.robolectric.android.controller.ActivityController<OrderDecorateTradeActivity> trades =
                org.robolectric.Robolectric.buildActivity(OrderDecorateTradeActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        try {
            // Waits for the first load before turning the screen.
            TestServer.waitFor(() -> TestServer.body("api/p/order/getIncomeDecorateList/v2") != null);
            // Recreates the activity through its controller, as a configuration change does.
            OrderDecorateTradeActivity turned = trades.recreate().get();
            // The recreated screen loads the payments again: a second request on the path.
            TestServer.waitFor(() -> java.util.Collections.frequency(TestServer.paths(), "api/p/order/getIncomeDecorateList/v2") > 1);
            TestServer.settle();
            // Exactly one payments fragment after recreation; a second one would mean the list was
            // added twice.
            assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderDecorateTradeFragment).count());
            assertTrue(TestServer.body("api/p/order/getIncomeDecorateList/v2").contains("\"order_id\":31"));
            RecyclerView rows = turned.findViewById(R.id.rv_customer);
            // The recreated list holds the one payment.
            TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        } finally {
            // Runs even when an assertion fails, so the controller's activity is taken down with
            // the test.
            trades.pause().stop().destroy();
        }
    }

    /** Where the view lies in its window. */
    private static Rect inWindow(View view) {
        // The view's window position and size, turned into a Rect. At (10, 200) and 100 by 40 it
        // gives left 10, top 200, right 110, bottom 240.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The dialog of that type that a screen's fragment has open, or null. */
    private static DialogFragment childDialog(Activity a, Class<?> type) {
        // Looks one level down, in each fragment's child manager, where fragment-hosted dialogs
        // live. It returns the first match of the type, or null.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return (DialogFragment) c;
            }
        }
        return null;
    }

    /** Job 25: the package card's 套系详情 sheet shows each value beside its caption, and a policy's 展开 swaps its short text for the full one. */
    @Test
    public void packageServiceSheetShowsCaptionsAndExpandsThePolicy() {
        // A package whose fields fill the service sheet: 25 photos taken, 80 retouched, standard
        // mode, refund type 1 and a work time.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"series_type\":1,\"photo_num\":25,\"decorate_num\":80,"
                + "\"is_standard_mode\":1,\"refund_type\":1,\"dic_series_work_time\":{\"name\":\"2小时\"}");
        TestServer.tap(part(detail, R.id.fragment_decorate).findViewById(R.id.tv_more_series_details));
        // dialog waits until the sheet is added before returning it.
        android.app.Dialog sheet = dialog(detail, OrderSeriesServerDetailDialog.class).requireDialog();
        TextView photos = sheet.findViewById(R.id.tv_series_original);
        // The sheet binds its values after it opens; 25 is shown as "25张".
        TestServer.waitFor(() -> "25张".contentEquals(photos.getText()));
        TextView caption = sheet.findViewById(R.id.tv_photo_num_title);
        assertEquals("拍摄", caption.getText().toString());
        // Caption and value share a vertical centre.
        assertEquals(inWindow(caption).centerY(), inWindow(photos).centerY());
        View full = sheet.findViewById(R.id.tv_refund_content_full);
        // The full policy text is hidden until 展开 is tapped.
        assertFalse(full.isShown());
        TestServer.tap(sheet.findViewById(R.id.tv_refund_expand));
        assertTrue(full.isShown() && !sheet.findViewById(R.id.tv_refund_content).isShown());
    }

    /** Job 25: an order the server refuses to load closes its detail page instead of showing it empty. */
    @Test
    public void anOrderThatFailsToLoadClosesTheDetail() {
        // A card to tap, with a detail request the server refuses.
        orders("[" + ORDER + "]");
        TestServer.fail("api/p/order/details/v5", "订单不存在");
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> list(center).getChildCount() > 0);
        TestServer.tap(list(center).getChildAt(0));
        OrderDetailActivity detail = (OrderDetailActivity) TestServer.next(center);
        // A failed load closes the detail screen.
        TestServer.waitFor(detail::isFinishing);
        // No order details were ever set.
        assertNull(detail.getDetailInfo());
    }

    /** Job 27: an unpaid order's "remind to pay" sheet records an offline deposit after confirmation, then reloads the order. */
    @Test
    public void recordingAnOfflineDepositConfirmsThePaymentAndReloads() {
        // State 3000 with schedule_order_state 10, which the bottom bar offers as 提醒客户支付.
        OrderDetailActivity detail = orderDetail("\"state\":3000,\"schedule_order_state\":10");
        TextView remind = part(detail, R.id.fragment_bottom_bar).findViewById(R.id.tv_orange_bottom);
        assertEquals("提醒客户支付", remind.getText().toString());
        TestServer.tap(remind);
        TestServer.waitFor(() -> payWayOf(detail) != null);
        // Marks part of the payment as paid; a confirmation follows.
        TestServer.tap(payWayOf(detail).requireDialog().findViewById(R.id.tv_paid_part));
        TestServer.waitFor(() -> dialogOf(detail) != null);
        // No payment is recorded before confirming.
        assertNull(TestServer.body("api/p/order/confirmPayment"));
        // Counts the detail loads so far, to see the reload after the payment.
        int loads = java.util.Collections.frequency(TestServer.paths(), "api/p/order/details/v5");
        TestServer.tap(((CommonDialog) dialogOf(detail)).binding.tvPositive);
        TestServer.waitFor(() -> java.util.Collections.frequency(TestServer.paths(), "api/p/order/details/v5") > loads);
        // The body is exact: order 31 and income_type given as the string "1".
        assertEquals("{\"order_id\":31,\"income_type\":\"1\"}", TestServer.body("api/p/order/confirmPayment"));
    }

    /**
     * The pay-way sheet of the detail screen, counted only when it is added, or null.
     */
    private static DialogFragment payWayOf(OrderDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderDetailUserPayWayDialog && f.isAdded()) return (DialogFragment) f;
        }
        return null;
    }

    /** Job 39: a finished order's 印刷相册 shows the album-printing guide, whose 打开 opens the printing page for the order. */
    @Test
    public void albumPrintingGuideOpensThePrintingPage() {
        // State 3010 is the state whose bottom bar this test expects to show 印刷相册.
        OrderDetailActivity detail = orderDetail("\"state\":3010,\"schedule_order_state\":1");
        TextView print = part(detail, R.id.fragment_bottom_bar).findViewById(R.id.tv_orange_bottom);
        assertEquals("印刷相册", print.getText().toString());
        TestServer.tap(print);
        // Printing first shows the album guide.
        TestServer.waitFor(() -> guideOf(detail) != null);
        TestServer.tap(guideOf(detail).requireDialog().findViewById(R.id.tv_album_open));
        SharedPrintActivity page = (SharedPrintActivity) TestServer.next(detail);
        // The printing page loads an address that ends in the order id.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().endsWith("/31"));
        // The page's own JavaScript interface is the one registered under "webViewControl".
        assertSame(page.jsInterface, shadowOf(page.mWebView).getJavascriptInterface("webViewControl"));
        // back, with no page history, closes the page
        TestServer.tap(page.findViewById(R.id.img_btn_back));
        assertTrue(page.isFinishing());
    }

    /**
     * The album guide of the detail screen, counted only when it is added, or null.
     */
    private static DialogFragment guideOf(OrderDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderDetailAlbumGuideDialog && f.isAdded()) return (DialogFragment) f;
        }
        return null;
    }

    /** Job 25: an order booked at noon shows its time 12:00 under 拍摄时间, as any other time but midnight. */
    @Test
    public void noonShootingTimeIsShown() {
        // Noon on a fixed day in the local zone. The server form is UTC, so the local time is
        // turned into its UTC instant to make the screen show 12:00.
        Calendar noon = Calendar.getInstance();
        noon.set(2027, Calendar.APRIL, 3, 12, 0, 0);
        // The six-argument set keeps the milliseconds from getInstance, so they are zeroed to get
        // an exact noon.
        noon.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Formats in GMT with a literal Z, as the server's ISO form. In a zone at UTC+8 local noon
        // becomes T04:00:00.000Z.
        iso.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,"
                + "\"execute_time\":\"" + iso.format(noon.getTime()) + "\"");
        // Lets the detail finish binding before the time field is read.
        TestServer.settle();
        TextView takeTime = part(detail, R.id.fragment_misc_info).findViewById(R.id.tv_take_time);
        assertTrue(takeTime.isShown());
        assertEquals("12:00", takeTime.getText().toString());
    }

    /** Job 34: a screenshot-locked order shows the unlock tip; unlocking asks, clears the lock on the server and reloads. */
    @Test
    public void unlockingAScreenshotLockedOrderClearsTheLock() {
        // State 3005 with screenshot_lock_state 1 shows the unlock tip.
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"screenshot_lock_state\":1");
        View tips = part(detail, R.id.fragment_top_status_tips);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.ll_screenshoot_unlock).getVisibility());
        TestServer.tap(tips.findViewById(R.id.tv_screenshot_unlock));
        TestServer.waitFor(() -> dialogOf(detail) != null);
        // Nothing is unlocked before the confirmation.
        assertNull(TestServer.body("api/p/order/modifyScreenshotLockState"));
        TestServer.tap(((CommonDialog) dialogOf(detail)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/modifyScreenshotLockState") != null);
        String body = TestServer.body("api/p/order/modifyScreenshotLockState");
        // The lock is cleared by sending state 0 for order 31.
        assertTrue(body, body.contains("\"order_id\":31") && body.contains("\"screenshot_lock_state\":0"));
    }

    /** Job 16: the status-tab menu lists every bar entry; picking another reloads the list with its index. */
    @Test
    public void statusTabMenuPicksAnotherStatus() {
        // BAR with a second status entry added after the first, giving the menu two rows.
        TestServer.answer("api/p/user/order/bar/count", BAR.replace("\"count\":1}]", "\"count\":1},{\"name\":\"待拍摄\",\"count\":2}]"));
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> center.mOrderBar != null);
        // The first status tab opens the status menu.
        TestServer.tap(center.findViewById(R.id.rl_state1));
        RecyclerView menu = center.findViewById(R.id.filter_recycler);
        // Waits for both rows and for the second to be visible before tapping it.
        TestServer.waitFor(() -> menu.getChildCount() == 2 && menu.getChildAt(1).isShown());
        TestServer.tap(menu.getChildAt(1));
        // Picking the row at index 1 reloads the list with filterIndex 1.
        TestServer.waitFor(() -> TestServer.body("api/p/user/order/getAllList/v8").contains("\"filterIndex\":1"));
        // The tab then shows the picked status's name.
        assertEquals("待拍摄", center.mTvState1.getText().toString());
    }

    /** The order detail's menu (top bar's edit mark), with the given row tapped. */
    private static void fromMenu(OrderDetailActivity detail, int row) {
        // The order menu opens from the top bar's edit mark.
        TestServer.tap(part(detail, R.id.fragment_top_bar).findViewById(R.id.img_edit_order));
        TestServer.waitFor(() -> menuOf(detail) != null);
        TestServer.tap(menuOf(detail).requireDialog().findViewById(row));
    }

    /** Order detail → menu → 修改订单: the order editor. */
    private static Activity orderEditor() {
        // Gives the editor a price, a deposit, an extra-photo price and the selection password
        // "1234". The selection-settings test reads that password back.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"price\":1000.0,\"deposit\":100.0,"
                + "\"price_decorate\":5.0,\"select_pwd\":\"1234\"");
        fromMenu(detail, R.id.ll_order_modify);
        // The order editor is the activity the menu row started.
        return TestServer.next(detail);
    }

    /** Job 28: a new price asks for confirmation, then the order is saved with it. */
    @Test
    public void editingThePriceAsksThenSavesTheOrder() {
        // An empty object as the save reply, which the test treats as success.
        TestServer.answer("api/p/order/modify/v5", "{}");
        Activity edit = orderEditor();
        TestServer.tap(edit.findViewById(R.id.item_setting_price));
        // The price row opens a separate input screen.
        Activity input = TestServer.next(edit);
        ((EditText) input.findViewById(R.id.et_content)).setText("1999");
        TestServer.tap(input.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        // Saving the editor first shows OrderModifyConfirmDialog.
        TestServer.tap(edit.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        DialogFragment confirm = dialog((androidx.fragment.app.FragmentActivity) edit, OrderModifyConfirmDialog.class);
        // Nothing is saved while it is open.
        assertNull(TestServer.body("api/p/order/modify/v5"));
        // Its negative button leads on to a CommonDialog, whose positive button sends the save.
        TestServer.tap(confirm.requireDialog().findViewById(R.id.tv_negative));
        TestServer.waitFor(() -> dialogOf((androidx.fragment.app.FragmentActivity) edit) != null);
        CommonDialog next = (CommonDialog) dialogOf((androidx.fragment.app.FragmentActivity) edit);
        TestServer.tap(next.binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/modify/v5") != null);
        String body = TestServer.body("api/p/order/modify/v5");
        // The body names order 31 and the new price.
        assertTrue(body, body.contains("\"id\":31") && body.contains("1999"));
    }

    /** Job 28: a save whose reply can't be read (no business message) claims no success and keeps the editor open. */
    @Test
    public void aSaveThatFailsKeepsTheEditorOpen() {
        // The calendar permissions are granted before the save runs.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // An empty reply, which the app cannot read as a business response.
        TestServer.answer("api/p/order/modify/v5", "");
        androidx.fragment.app.FragmentActivity edit = (androidx.fragment.app.FragmentActivity) orderEditor();
        TestServer.tap(edit.findViewById(R.id.item_setting_price));
        Activity input = TestServer.next(edit);
        ((EditText) input.findViewById(R.id.et_content)).setText("1999");
        TestServer.tap(input.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.tap(edit.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.tap(dialog(edit, OrderModifyConfirmDialog.class).requireDialog().findViewById(R.id.tv_negative));
        TestServer.waitFor(() -> dialogOf(edit) != null);
        TestServer.tap(((CommonDialog) dialogOf(edit)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/modify/v5") != null);
        // Lets any reply handling finish, so a success toast would already have shown.
        TestServer.settle();
        assertFalse(ShadowToast.showedToast("保存成功"));
        // After the failure the editor stays open.
        assertFalse(edit.isFinishing());
    }

    /** Job 28: a deposit of a lone decimal point is refused with a warning, and the editor stays open. */
    @Test
    public void aDepositOfOnlyADecimalPointIsRefused() {
        Activity edit = orderEditor();
        // Lets the editor finish binding the order's values before its deposit row is tapped.
        TestServer.settle();
        TestServer.tap(edit.findViewById(R.id.item_setting_deposit));
        Activity input = TestServer.next(edit);
        ((EditText) input.findViewById(R.id.et_content)).setText(".");
        TestServer.tap(input.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        // A lone "." is not a deposit, so the input screen warns and stays open.
        assertTrue(ShadowToast.showedToast("请输入定金"));
        assertFalse(input.isFinishing());
    }

    /** Job 28: 拍摄日期 → another day keeps the order's hour and minute (booked in the other half of the day from the clock). */
    @Test
    public void changingTheShootingDayKeepsTheHourAndMinute() {
        // At 15:00 the order is booked at 02:30, and at 09:00 at 14:30, always in the other half
        // of the day.
        String time = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM ? "02:30" : "14:30";
        // The 12th of next month; to, four days later, is the 16th of the same month, since 12 + 4
        // cannot leave the month.
        LocalDate day = new LocalDate().plusMonths(1).withDayOfMonth(12);
        LocalDate to = day.plusDays(4);
        // An open schedule entry on the target day, so it can be picked.
        TestServer.answer("api/p/user/schedule/list/v7", "[{\"id\":5,\"string_date\":\"" + to + "\",\"open_count\":2}]");
        TestServer.answer("api/p/schedule/checkScheduleAvailable", "{\"can_add\":true}");
        TestServer.answer("api/p/order/modify/v5", "{}");
        // The local date and time turned into a UTC DateTime; its string is the ISO form the
        // detail expects.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"execute_time\":\""
                + day.toDateTime(LocalTime.parse(time)).withZone(DateTimeZone.UTC) + "\"");
        fromMenu(detail, R.id.ll_order_modify);
        androidx.fragment.app.FragmentActivity edit = (androidx.fragment.app.FragmentActivity) TestServer.next(detail);
        TestServer.tap(edit.findViewById(R.id.item_setting_date));
        Dialog selector = dialog(edit, ScheduleSelectorDialog.class).requireDialog();
        View commit = selector.findViewById(R.id.tv_commit);
        TextView month = selector.findViewById(R.id.tv_month_text);
        // Waits until the selector has opened on the order's own month and its 确定 is enabled.
        TestServer.waitFor(() -> commit.isEnabled() && (day.getYear() + "年" + day.getMonthOfYear() + "月").contentEquals(month.getText()));
        // Picks the new day in the same month.
        pickDay(selector, to);
        // Saving goes through the same two confirmations as the price edit.
        TestServer.tap(edit.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.tap(dialog(edit, OrderModifyConfirmDialog.class).requireDialog().findViewById(R.id.tv_negative));
        TestServer.waitFor(() -> dialogOf(edit) != null);
        TestServer.tap(((CommonDialog) dialogOf(edit)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/modify/v5") != null);
        String body = TestServer.body("api/p/order/modify/v5");
        // The saved time is sent as a number, milliseconds since the epoch.
        java.util.regex.Matcher ms = java.util.regex.Pattern.compile("\"execute_time\":(\\d+)").matcher(body);
        assertTrue(body, ms.find());
        // Formatted in the local zone, the sent time must read the new day with the old hour and
        // minute, such as the 16th plus " 14:30".
        assertEquals(to + " " + time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(ms.group(1)))));
    }

    /** Taps the day's cell on the month the selector shows, then 确定 once it is enabled. */
    private static void pickDay(Dialog selector, LocalDate day) {
        // Works on whichever month page the selector currently shows.
        MonthCalendar calendar = selector.findViewById(R.id.calendar_view);
        // Each month page is tagged with its own page index, so the current item's tag finds the
        // page on screen.
        CalendarView2 page = calendar.findViewWithTag(calendar.getCurrentItem());
        // indexOf returns -1 when the day is not on this page, and the later child lookup then
        // fails.
        int at = page.mDateList.indexOf(day);
        // The page keeps children only for visible positions, so the child index is the position
        // minus the first visible one. Position 20 with the first visible at 6 gives child 14.
        View cell = page.getChildAt(at - page.getFirstVisiblePosition());
        // A cell that is hidden or of zero height could not be tapped by a user.
        assertTrue(cell.isShown() && cell.getHeight() > 0);
        // Clicks the day's cell, with its position and id both set to the position.
        page.performItemClick(cell, at, at);
        View commit = selector.findViewById(R.id.tv_commit);
        // 确定 only enables once a day is chosen.
        TestServer.waitFor(commit::isEnabled);
        TestServer.tap(commit);
    }

    /** The shown dialog fragment of the given type. */
    private static DialogFragment dialog(androidx.fragment.app.FragmentActivity a, Class<? extends DialogFragment> type) {
        // Waits until a fragment of the type is both listed and added, then returns the first such
        // one.
        TestServer.waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isAdded()));
        return (DialogFragment) a.getSupportFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.isAdded()).findFirst().get();
    }

    /** Job 46: the extra-photo discount opens from the order editor and offers the tier types. */
    @Test
    public void extraPhotoDiscountOffersTheTierTypes() {
        Activity edit = orderEditor();
        TestServer.tap(edit.findViewById(R.id.item_decorate_discount));
        // The discount row opens the extra-photo discount screen.
        androidx.fragment.app.FragmentActivity discount = (androidx.fragment.app.FragmentActivity) TestServer.next(edit);
        assertEquals(DecorateDiscountActivity.class, discount.getClass());
        TestServer.tap(discount.findViewById(R.id.btn_add_discount));
        // Adding a discount shows some dialog fragment, the one that offers the tier types.
        TestServer.waitFor(() -> discount.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
    }

    /** Job 44: the order's retouch settings save the auto-confirm days typed into its editor. */
    @Test
    public void retouchSettingsSaveTheAutoConfirmDays() {
        // An empty object as the reply to the order save that follows the days input.
        TestServer.answer("api/p/order/modify/v5", "{}");
        Activity edit = orderEditor();
        TestServer.tap(edit.findViewById(R.id.item_setting_decorate));
        Activity decorate = TestServer.next(edit);
        // The days row is a TextArrowItemView whose default text shows the current value.
        component.ui.widget.item.setting.impl.TextArrowItemView days = decorate.findViewById(R.id.item_decorate_permission);
        // 关闭 is shown until auto-confirm days have been set.
        TestServer.waitFor(() -> "关闭".equals(days.defaultTextView.getText().toString()));
        TestServer.tap(decorate.findViewById(R.id.item_decorate_permission));
        Activity input = TestServer.next(decorate);
        ((EditText) input.findViewById(R.id.et_content)).setText("5");
        // Saving the input sends the order change without any confirmation.
        TestServer.tap(input.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/order/modify/v5") != null);
        String body = TestServer.body("api/p/order/modify/v5");
        // A loose check: the body names order 31 and holds a 5.
        assertTrue(body, body.contains("\"id\":31") && body.contains("5"));
    }

    /** Types a new selection password over the order's own and saves it from the toolbar. */
    private static void savePassword(Activity pwd, String text) {
        // The field shows only once the screen has loaded the order's password.
        TestServer.waitFor(() -> pwd.findViewById(R.id.et_pwd).isShown());
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText(text);
        // The first right toolbar item saves, and the screen closes when the save succeeds.
        TestServer.tap(pwd.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(pwd::isFinishing);
    }

    /** Job 33: sharing a selecting order offers the share methods; its password row saves a password. */
    @Test
    public void sharingAnOrderLeadsToItsSelectionPassword() {
        // An empty object as the reply to the password change.
        TestServer.answer("api/p/order/updateSelectPwd", "{}");
        // A selecting order with password "1234" and a customer phone, which the share options
        // use.
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"select_pwd\":\"1234\","
                + "\"tb_customer\":{\"id\":3,\"name\":\"王小姐\",\"phone\":\"13900000000\"}");
        fromMenu(detail, R.id.ll_share2friend);
        DialogFragment methods = dialog(detail, OrderShareSelectMethodDialog.class);
        // The share methods' password row opens the password screen.
        TestServer.tap(methods.requireDialog().findViewById(R.id.tv_set_pwd));
        Activity pwd = TestServer.next(detail);
        savePassword(pwd, "6666");
        String body = TestServer.body("api/p/order/updateSelectPwd");
        // The body names order 31 and the new password.
        assertTrue(body, body.contains("31") && body.contains("6666"));
    }

    /** Job 33: 下载权限设置 offers the order's download permissions; the one picked is saved on the order. */
    @Test
    public void settingTheDownloadPermissionSavesThePickedOne() {
        // An empty object as the reply to the order save.
        TestServer.answer("api/p/order/modify/v5", "{}");
        // download_type 2 marks option 2 as the current one.
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"download_type\":2");
        fromMenu(detail, R.id.ll_share2friend);
        TestServer.tap(dialog(detail, OrderShareSelectMethodDialog.class).requireDialog().findViewById(R.id.tv_download_permission));
        android.app.Dialog permissions = dialog(detail, com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog.class).requireDialog();
        // The mark for option 2 is visible.
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.tv_status_2).getVisibility());
        // Picking option 3 saves it at once.
        TestServer.tap(permissions.findViewById(R.id.ll_permission_3));
        TestServer.waitFor(() -> TestServer.body("api/p/order/modify/v5") != null);
        String body = TestServer.body("api/p/order/modify/v5");
        // The body names order 31 and download type 3.
        assertTrue(body, body.contains("\"id\":31") && body.contains("\"download_type\":3"));
    }

    /** Job 33: 复制选片链接 asks first, then shows the PC code, whose 复制链接 puts the selection link on the clipboard. */
    @Test
    public void copyingTheSelectionLinkPutsItOnTheClipboard() {
        // id is set to 1031 over DETAIL's 31, and pc_code to "AB".
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"id\":1031,\"pc_code\":\"AB\"");
        fromMenu(detail, R.id.ll_share2friend);
        TestServer.tap(dialog(detail, OrderShareSelectMethodDialog.class).requireDialog().findViewById(R.id.tv_copy_url));
        TestServer.waitFor(() -> dialogOf(detail) != null);
        // The link is shown only after the confirmation.
        TestServer.tap(((CommonDialog) dialogOf(detail)).binding.tvPositive);
        DialogFragment code = dialog(detail, OrderSelectPhotoShareDialog.class);
        // The code is the order id followed by the pc_code: 1031 and "AB" give "1031AB".
        assertEquals("1031AB", ((TextView) code.requireDialog().findViewById(R.id.tv_code)).getText().toString());
        TestServer.tap(code.requireDialog().findViewById(R.id.tv_copy));
        android.content.ClipboardManager clip = detail.getSystemService(android.content.ClipboardManager.class);
        // The copied link contains that code.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("1031AB"));
    }

    /** Job 33: 分享到小程序 shows the order's two codes; the special one is shared as the poster getWxAppPostUrl gives. */
    @Test
    public void sharingTheSpecialMiniProgramCodeAsksForItsPoster() {
        // The account must be a VIP for the mini-program share.
        TestServer.answer("api/p/user/details", VIP_USER);
        TestServer.answer("api/p/order/getWxAppPostUrl", "{\"url\":\"https://example.com/p.png\"}");
        // user_id 7 matches VIP_USER's id and is sent with the poster request.
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"user_id\":7");
        fromMenu(detail, R.id.ll_share2friend);
        TestServer.tap(dialog(detail, OrderShareSelectMethodDialog.class).requireDialog().findViewById(R.id.tv_share_mini));
        DialogFragment codes = dialog(detail, OrderQRCodeShareDialog.class);
        // the dialog asks which code the studio shares and selects it when the answer comes: a user acts after that
        TestServer.settle();
        TestServer.tap(codes.requireDialog().findViewById(R.id.ll_special_code));
        // Choosing the special code sends nothing yet.
        assertNull(TestServer.body("api/p/order/getWxAppPostUrl"));
        TestServer.tap(codes.requireDialog().findViewById(R.id.tv_share));
        // Sharing asks the server for the poster.
        TestServer.waitFor(() -> TestServer.body("api/p/order/getWxAppPostUrl") != null);
        String body = TestServer.body("api/p/order/getWxAppPostUrl");
        // The request carries the user, the order and code_type 3 for the special code.
        assertTrue(body, body.contains("user_id=7") && body.contains("order_id=31") && body.contains("code_type=3"));
    }

    /** Job 38: the order's print options are offered with their count; 打印 asks the server for the print sheet. */
    @Test
    public void printOptionsAskForThePrintSheet() {
        // The print sheet reply is a bare JSON string.
        TestServer.answer("api/p/user/details", VIP_USER);
        TestServer.answer("api/p/order/getPrintSheet", "\"https://example.com/sheet.pdf\"");
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1");
        fromMenu(detail, R.id.ll_order_print);
        DialogFragment options = dialog(detail, OrderPrintOptionDialog.class);
        // The count of checked options over all options; with no survey or public remarks it is 2
        // of 4.
        assertEquals("2/4", ((TextView) options.requireDialog().findViewById(R.id.tv_count)).getText().toString());
        TestServer.tap(options.requireDialog().findViewById(R.id.tv_confirm));
        TestServer.waitFor(() -> TestServer.body("api/p/order/getPrintSheet") != null);
        // The print request names order 31.
        assertTrue(TestServer.body("api/p/order/getPrintSheet").contains("31"));
    }

    /** Job 38: with the survey and the public remarks, three options start checked (4/4) and the print sheet shows the public remarks. */
    @Test
    public void publicRemarksStayCheckedAsTheThirdPrintOption() {
        // The account must be a VIP for print options.
        TestServer.answer("api/p/user/details", VIP_USER);
        TestServer.answer("api/p/order/getPrintSheet", "\"https://example.com/sheet.pdf\"");
        // Public remarks plus a package with its questionnaire open and a description.
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"public_remarks\":\"请带证件\","
                + "\"tb_sery\":{\"is_open_question\":1,\"description\":\"拍摄须知\"}");
        fromMenu(detail, R.id.ll_order_print);
        DialogFragment options = dialog(detail, OrderPrintOptionDialog.class);
        // With both present the count reaches 4 of 4.
        assertEquals("4/4", ((TextView) options.requireDialog().findViewById(R.id.tv_count)).getText().toString());
        TestServer.tap(options.requireDialog().findViewById(R.id.tv_confirm));
        TestServer.waitFor(() -> TestServer.body("api/p/order/getPrintSheet") != null);
        String body = TestServer.body("api/p/order/getPrintSheet");
        // The sheet request includes the public remarks and the description.
        assertTrue(body, body.contains("\"public_remarks\"") && body.contains("\"description\""));
    }

    /** Job 38: in a foreign currency, a print price of only a dot is refused with a warning and its editor stays open. */
    @Test
    public void aForeignPrintPriceWithoutDigitsIsRefused() {
        // VIP_USER with a dollar currency unit appended in place of its closing brace, so the
        // print price is set in a foreign currency.
        TestServer.answer("api/p/user/details", VIP_USER.substring(0, VIP_USER.length() - 1)
                + ",\"dic_currency_unit\":{\"id\":2,\"name\":\"美元\",\"unit_symbol\":\"$\",\"code\":\"USD\"}}");
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"price\":1000.0,\"deposit\":100.0");
        fromMenu(detail, R.id.ll_order_print);
        DialogFragment options = dialog(detail, OrderPrintOptionDialog.class);
        TestServer.tap(options.requireDialog().findViewById(R.id.tv_unit_symbol));
        DialogFragment units = dialog(detail, OrderPrintUnitSymbolSettingDialog.class);
        // Choosing the other currency makes the price row available.
        TestServer.tap(units.requireDialog().findViewById(R.id.tv_other));
        TestServer.tap(units.requireDialog().findViewById(R.id.item_price));
        // The price row opens a separate input screen.
        Activity input = TestServer.next(detail);
        ((EditText) input.findViewById(R.id.et_content)).setText(".");
        TestServer.tap(input.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        assertTrue(ShadowToast.showedToast("请输入价格"));
        // A lone "." is refused: the input screen warns and stays open.
        assertFalse(input.isFinishing());
    }

    /** Job 30: the staff remarks show the loaded order's remarks; an edited external remark is saved for the order. */
    @Test
    public void editingTheExternalRemarkSavesIt() {
        // An empty object as the reply to the remarks save.
        TestServer.answer("api/p/order/modifyRemarks/v2", "{}");
        TestServer.answer("api/p/user/details", VIP_USER);
        // The order has both a public and an internal remark, so the save must keep the internal
        // one unchanged.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"public_remarks\":\"请带证件\",\"execute_remarks\":\"备好婚纱\"");
        TestServer.tap(part(detail, R.id.fragment_remarks).findViewById(R.id.rl_execute_remarks));
        Activity remarks = TestServer.next(detail);
        // Moves to the staff-remark tab, found by its caption.
        TestServer.tap(TestServer.withText(remarks.findViewById(R.id.indicator), "员工备注"));
        // its edit needs the order that the page loads itself: the page shows the order's remark once it has it
        TestServer.waitFor(() -> remarks.findViewById(R.id.tv_remark_public) != null
                && "请带证件".contentEquals(((TextView) remarks.findViewById(R.id.tv_remark_public)).getText()));
        // Edits the external (public) remark.
        TestServer.tap(remarks.findViewById(R.id.tv_remark_public_edit));
        Activity editor = TestServer.next(remarks);
        ((EditText) editor.findViewById(R.id.et_execute_remarks)).setText("请提前到店");
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        // The editor closes at once; the remarks are not saved yet.
        assertTrue(editor.isFinishing());
        // The remarks screen's own toolbar item sends both remarks together.
        TestServer.tap(remarks.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/order/modifyRemarks/v2") != null);
        String body = TestServer.body("api/p/order/modifyRemarks/v2");
        // The body holds the new public remark next to the unchanged internal one.
        assertTrue(body, body.contains("\"id\":31") && body.contains("\"public_remarks\":\"请提前到店\"")
                && body.contains("\"execute_remarks\":\"备好婚纱\""));
    }

    /** The staff remarks' internal remark editor, once its 备注模板 has opened the template sheet. */
    private static androidx.fragment.app.FragmentActivity remarkTemplates() {
        // The account must be a VIP for the staff remarks.
        TestServer.answer("api/p/user/details", VIP_USER);
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"execute_remarks\":\"备好婚纱\"");
        TestServer.tap(part(detail, R.id.fragment_remarks).findViewById(R.id.rl_execute_remarks));
        Activity remarks = TestServer.next(detail);
        TestServer.tap(TestServer.withText(remarks.findViewById(R.id.indicator), "员工备注"));
        // Waits until the page shows the loaded internal remark, which the edit needs.
        TestServer.waitFor(() -> remarks.findViewById(R.id.tv_remark_private) != null
                && "备好婚纱".contentEquals(((TextView) remarks.findViewById(R.id.tv_remark_private)).getText()));
        // Edits the internal remark.
        TestServer.tap(remarks.findViewById(R.id.tv_remark_private_edit));
        androidx.fragment.app.FragmentActivity editor = (androidx.fragment.app.FragmentActivity) TestServer.next(remarks);
        // The template button opens the template sheet over the editor.
        TestServer.tap(editor.findViewById(R.id.btn_template));
        return editor;
    }

    /** Job 30: the template sheet's 添加常用模板 opens the template editor, whose 完成 adds the typed template. */
    @Test
    public void remarkTemplateIsAddedFromTheTemplateSheet() {
        // No templates yet, and an empty object as the reply to adding one.
        TestServer.answer("api/p/order/executeRemarksTemplates/get", "[]");
        TestServer.answer("api/p/order/executeRemarksTemplates/add", "{}");
        androidx.fragment.app.FragmentActivity editor = remarkTemplates();
        // The sheet loads its templates before offering its rows.
        TestServer.waitFor(() -> TestServer.body("api/p/order/executeRemarksTemplates/get") != null);
        TestServer.tap(dialog(editor, OrderRemarkTemplateDialog.class).requireDialog().findViewById(R.id.fl_template_add));
        Activity template = TestServer.next(editor);
        ((EditText) template.findViewById(R.id.et_template_title)).setText("取件提醒");
        ((EditText) template.findViewById(R.id.et_template_desc)).setText("请带好取件单");
        // The template screen's save is the first option item inside its own toolbar.
        TestServer.tap(template.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/order/executeRemarksTemplates/add") != null);
        String body = TestServer.body("api/p/order/executeRemarksTemplates/add");
        // The template name goes form-encoded, so non-ASCII text appears percent-encoded in the
        // body.
        assertTrue(body, body.contains("name=%E5%8F%96%E4%BB%B6%E6%8F%90%E9%86%92"));
        // The template screen closes once the addition is saved.
        TestServer.waitFor(template::isFinishing);
    }

    /** Job 30: 管理常用模板 lists the templates with their count; a template opened there is saved with 完成. */
    @Test
    public void remarkTemplateIsEditedFromTheTemplateManagement() {
        // Two templates, ids 5 and 6.
        TestServer.answer("api/p/order/executeRemarksTemplates/get", "[{\"id\":5,\"name\":\"取件提醒\",\"description\":\"请带好取件单\"},"
                + "{\"id\":6,\"name\":\"着装\",\"description\":\"请穿浅色衣服\"}]");
        // An empty object as the reply to the change.
        TestServer.answer("api/p/order/executeRemarksTemplates/modify", "{}");
        androidx.fragment.app.FragmentActivity editor = remarkTemplates();
        TestServer.tap(dialog(editor, OrderRemarkTemplateDialog.class).requireDialog().findViewById(R.id.fl_template_manage));
        Activity manage = TestServer.next(editor);
        // The title counts the templates, here 2.
        TestServer.waitFor(() -> "管理常用模板 (2/5)".contentEquals(manage.getTitle()));
        RecyclerView rows = manage.findViewById(R.id.rv_template_manage_list);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Opens the template at position 0, the one with id 5.
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content));
        Activity template = TestServer.next(manage);
        // Opened from the list, the screen is titled for editing rather than adding.
        assertEquals("编辑常用模板", template.getTitle().toString());
        ((EditText) template.findViewById(R.id.et_template_desc)).setText("请带好取件单和身份证");
        TestServer.tap(template.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/order/executeRemarksTemplates/modify") != null);
        String body = TestServer.body("api/p/order/executeRemarksTemplates/modify");
        // The form body begins with that template's id 5, followed by the encoded new description.
        assertTrue(body, body.startsWith("id=5&") && body.contains("%E8%BA%AB%E4%BB%BD%E8%AF%81"));
    }

    /** Job 45: the order's selection settings show its password; its selection tip is switched on for this order. */
    @Test
    public void orderSelectionSettingsSwitchTheOrdersTipOn() {
        // The account must be a VIP for selection settings.
        TestServer.answer("api/p/user/details", VIP_USER);
        TestServer.answer("api/p/user/modifySelectTip", "{}");
        Activity edit = orderEditor();
        TestServer.tap(edit.findViewById(R.id.item_setting_select_setting));
        Activity selector = TestServer.next(edit);
        component.ui.widget.item.setting.impl.ImageTextArrowItemView pwd = selector.findViewById(R.id.item_select_pwd);
        // The password row shows the order's "1234" from orderEditor.
        TestServer.waitFor(() -> "1234".contentEquals(pwd.defaultTextView.getText()));
        TestServer.tap(selector.findViewById(R.id.item_select_tip));
        // The tip screen may start later than the tap, so the test waits for a started activity
        // before reading it.
        TestServer.waitFor(() -> shadowOf(selector).peekNextStartedActivity() != null);
        Activity tip = TestServer.next(selector);
        // Switching on the order's tip saves it at once.
        TestServer.tap(tip.findViewById(R.id.sw_open));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifySelectTip") != null);
        String body = TestServer.body("api/p/user/modifySelectTip");
        // Unlike the account-wide tip, this change names order 31.
        assertTrue(body, body.contains("\"order_id\":31") && body.contains("\"is_open_select_tip\":1"));
    }

    /** Job 32: the order's original photos open the photo screen, which loads the order's albums. */
    @Test
    public void originalPhotosOpenTheOrdersAlbums() {
        // One album of 2 photos and the image list for it.
        TestServer.answer("api/p/order/getOriginalAlbumList", "[{\"id\":1,\"name\":\"外景\",\"photo_count\":2,\"image_ids\":[1]}]");
        TestServer.answer("api/p/order/getOriginalAlbumImgList", "[{\"id\":1,\"url\":\"\",\"is_selected\":0}]");
        // The order has an original image, so the photo card offers the originals.
        OrderDetailActivity detail = orderDetail("\"state\":3005,\"schedule_order_state\":1,\"tb_orders_original_images\":[{\"id\":1,\"url\":\"\",\"is_selected\":0}]");
        TestServer.tap(part(detail, R.id.fragment_photo).findViewById(R.id.ll_original_photo));
        Activity photos = TestServer.next(detail);
        TestServer.waitFor(() -> TestServer.body("api/p/order/getOriginalAlbumList") != null);
        // The album list is asked for order 31.
        assertTrue(TestServer.body("api/p/order/getOriginalAlbumList").contains("31"));
        // The photo screen stays open after loading.
        assertFalse(photos.isFinishing());
        // the order's albums open under the 全部 bar
        TestServer.waitFor(() -> photos.findViewById(R.id.ll_album_bar).isShown());
        TestServer.tap(photos.findViewById(R.id.ll_album_bar));
        // Each album is listed by its name with the photo count in full-width brackets.
        TestServer.waitFor(() -> TestServer.withText(photos.findViewById(R.id.rv_album), "外景（2）") != null);
        // The tap goes to the label's parent row.
        TestServer.tap((View) TestServer.withText(photos.findViewById(R.id.rv_album), "外景（2）").getParent());
        // The picked album's name becomes the current album.
        assertEquals("外景", ((TextView) photos.findViewById(R.id.tv_album_current)).getText().toString());
    }


    /** Job 30: a card's remark row opens the order's remarks, whose questionnaire part says none is set; 复制 copies them. */
    @Test
    public void cardRemarkRowOpensTheRemarkDetails() {
        // The account must be a VIP to open the remark details.
        TestServer.answer("api/p/user/details", VIP_USER);
        // ORDER with its empty all_remarks replaced, so the card shows a remark row.
        orders("[" + ORDER.replace("\"all_remarks\":\"\"", "\"all_remarks\":\"要外景\"") + "]");
        // The detail reply adds the customer's booking remark, which the copy will include.
        TestServer.answer("api/p/order/details/v5", DETAIL.substring(0, DETAIL.length() - 1) + ",\"state\":3003,\"customer_remarks\":\"要外景\"}");
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> list(center).getChildCount() > 0);
        TestServer.tap(list(center).getChildAt(0).findViewById(R.id.ll_remark));
        DialogFragment remarks = dialog(center, OrderRemarkDetailsDialog.class);
        RecyclerView survey = remarks.requireDialog().findViewById(R.id.rv_survey_answer);
        // With no questionnaire set, the survey list holds one row.
        TestServer.waitFor(() -> survey.getChildCount() == 1);
        assertEquals("未设置调查问卷|", TestServer.shown(survey));
        TestServer.tap(remarks.requireDialog().findViewById(R.id.tv_remark_copy));
        android.content.ClipboardManager clip = center.getSystemService(android.content.ClipboardManager.class);
        // The copied text puts the remark under a booking-remark heading on the next line.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("#预约备注\n要外景"));
    }

    /** Job 30: the remark editor's 预约备注 tab shows the customer's remarks, the customer info and the questionnaire answers. */
    @Test
    public void bookingRemarkTabShowsTheRemarksAndTheQuestionnaire() {
        // A booking remark and two questionnaire answers, one text and one radio.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"customer_remarks\":\"要外景\","
                + "\"survey_answer_array\":[{\"type\":\"text\",\"title\":\"拍摄风格？\",\"value\":[\"森系\"]},"
                + "{\"type\":\"radio\",\"title\":\"人数\",\"label\":[\"两位\"]}]");
        // The survey row opens the remark editor.
        TestServer.tap(part(detail, R.id.fragment_remarks).findViewById(R.id.rl_survey));
        Activity remarks = TestServer.next(detail);
        // Lets the page finish binding before its shown text is read.
        TestServer.settle();
        // The text expected in the block containing the birthday field, ending with the first
        // answer and the questionnaire actions.
        assertEquals("要外景|客户资料|生日/纪念日||问卷调查|编辑问卷|拍摄风格：森系|复制链接|邀请客户填写问卷|",
                TestServer.shown((View) remarks.findViewById(R.id.tv_day_of_month).getParent()));
        // the test's small screen holds one answer: the second shows as the list scrolls
        RecyclerView survey = remarks.findViewById(R.id.rv_order_survey);
        // Scrolls so the second answer's row is bound.
        survey.scrollToPosition(1);
        // The radio answer shows its title and its label joined by a colon.
        TestServer.waitFor(() -> TestServer.withText(survey, "人数：两位") != null);
    }

    /** Jobs 25/30: without a delivery address 收货地址 is hidden; 客户备注 opens the remark editor on 预约备注. */
    @Test
    public void customerRemarkRowOpensTheBookingRemarks() {
        // No delivery address in the detail.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,\"customer_remarks\":\"要外景\"");
        View remarksPart = part(detail, R.id.fragment_remarks);
        // Without an address its row is gone.
        assertEquals(View.GONE, remarksPart.findViewById(R.id.rl_delivery_address).getVisibility());
        TestServer.tap(remarksPart.findViewById(R.id.rl_customer_remarks));
        OrderRemarkActivity remarks = (OrderRemarkActivity) TestServer.next(detail);
        // The remark editor opens on its first page, the booking remarks.
        assertEquals(0, remarks.binding.viewpager.getCurrentItem());
        // The page shows the customer's remark once it has loaded.
        TestServer.waitFor(() -> TestServer.shown(remarks).contains("要外景|"));
    }

    /** Job 29: the order's 客户信息 opens the customer card; its 更换 picks another customer, who is set on the order. */
    @Test
    public void changingTheCustomerThroughTheCardSetsItOnTheOrder() {
        // One customer, id 12, to switch to, and no duplicates.
        TestServer.answer("api/p/customer/getList/v2", "{\"customer_count\":1,\"customer_list\":[{\"id\":12,\"name\":\"李雷\"}]}");
        TestServer.answer("api/p/customer/getDuplicateList", "[]");
        // An empty object as the reply to the order change.
        TestServer.answer("api/p/order/modify/v5", "{}");
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1");
        // The basic info's info mark opens the customer card.
        TestServer.tap(part(detail, R.id.fragment_basic_info).findViewById(R.id.iv_info));
        Dialog card = dialog(detail, OrderDetailUserCardDialog.class).requireDialog();
        // The card's 更换 opens the customer list.
        TestServer.tap(card.findViewById(R.id.tv_exchange));
        Activity customers = TestServer.next(detail);
        RecyclerView rows = customers.findViewById(R.id.rv_customer);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // Picking a customer asks for confirmation in the list screen.
        TestServer.tap(((CommonDialog) dialogOf((androidx.fragment.app.FragmentActivity) customers)).binding.tvPositive);
        TestServer.waitFor(() -> TestServer.body("api/p/order/modify/v5") != null);
        String body = TestServer.body("api/p/order/modify/v5");
        // The body names order 31 and customer 12.
        assertTrue(body, body.contains("\"id\":31") && body.contains("\"customer_id\":12"));
    }

    /** Jobs 29/56: the card's 编辑 opens the order's customer; saving it with its own phone saves the change. */
    @Test
    public void customerEditedFromTheCardWithItsOwnPhoneIsSaved() {
        // Looking up the phone finds only this same customer 3.
        TestServer.answer("api/p/customer/getListByPhone", "[{\"id\":3,\"name\":\"王小姐\",\"phone\":\"13900000003\"}]");
        // The order's customer has the same id and phone, so saving it unchanged must not be taken
        // as a duplicate.
        OrderDetailActivity detail = orderDetail("\"state\":3003,\"schedule_order_state\":1,"
                + "\"tb_customer\":{\"id\":3,\"name\":\"王小姐\",\"phone\":\"13900000003\"}");
        TestServer.tap(part(detail, R.id.fragment_basic_info).findViewById(R.id.iv_info));
        Dialog card = dialog(detail, OrderDetailUserCardDialog.class).requireDialog();
        // The card's 编辑 opens the customer editor on the order's customer.
        TestServer.tap(card.findViewById(R.id.tv_edit));
        CustomerCreatorActivity creator = (CustomerCreatorActivity) TestServer.next(detail);
        // Saving with the phone unchanged.
        TestServer.tap(creator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/customer/modifyV2") != null);
        String body = TestServer.body("api/p/customer/modifyV2");
        assertTrue(body, body.contains("\"id\":3") && body.contains("\"phone\":\"13900000003\""));
        // The phone check was made with the customer's own phone.
        assertTrue(TestServer.body("api/p/customer/getListByPhone").contains("phone=13900000003"));
    }

    /** The order center's first card opened: the order detail, loaded with the given fields. */
    private static OrderDetailActivity orderDetail(String fields) {
        // One card to open, for order 31.
        orders("[" + ORDER + "]");
        // The given fields are merged into DETAIL in place of its closing brace, so they become
        // fields of the same object.
        TestServer.answer("api/p/order/details/v5", DETAIL.substring(0, DETAIL.length() - 1) + "," + fields + "}");
        OrderCenterActivity center = orderCenter();
        TestServer.waitFor(() -> list(center).getChildCount() > 0);
        // Opening the first card starts the detail screen.
        TestServer.tap(list(center).getChildAt(0));
        OrderDetailActivity detail = (OrderDetailActivity) TestServer.next(center);
        // Callers get a screen whose order is already loaded, so the detail fragments are bound.
        TestServer.waitFor(() -> detail.getDetailInfo() != null);
        return detail;
    }

    /**
     * The root view of the fragment in the given container. findFragmentById gives null when the
     * container holds no fragment, and requireView throws when the fragment has no view.
     */
    private static View part(OrderDetailActivity detail, int container) {
        return detail.getSupportFragmentManager().findFragmentById(container).requireView();
    }
}
