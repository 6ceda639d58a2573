package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.order.common.dialog.OrderGuideDialog;
import com.selmetia.selmetia.pages.order.setting.OrderSettingActivity;
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectPermissionActivity;
import com.selmetia.selmetia.pages.order.setting.OrderTipsRemindActivity;
import com.selmetia.selmetia.pages.order.setting.selecttip.OrderSettingSelectTipGlobalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Section D: order settings, reached from the order center's settings button (workbench "订单" cell → order center). */
@RunWith(AppTestRunner.class)
public class OrderSettingsTest {

    private static final String USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":1,\"senior_vip_type\":3,"
            + "\"overdue_notice_days\":3,\"order_photo_expire_notice_days\":0,\"order_select_overdue_days\":7,"
            + "\"confirm_decorated_days\":0,\"online_order_auto_close\":3,\"can_select_free\":0,\"is_default_select_tip\":0}";

    @Before
    public void setUp() throws IOException {
        TestServer.start();
        TestServer.answer("api/p/user/details", USER);
        TestServer.fail("api/p/team/order/getFilterOptions/v3", "筛选项加载失败");
        TestServer.answer("api/p/user/order/getAllList/v8", "[]");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        TestServer.waitFor(() -> manager.getFragments().stream().anyMatch(type::isInstance));
        return (T) manager.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** Main screen → "订单" cell (its first-use guide closes onto the order center). */
    private static Activity orderCenter() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_order));
        FragmentManager workbench = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        shown(workbench, OrderGuideDialog.class).dismiss();
        TestServer.waitFor(() -> true);
        return TestServer.next(main);
    }

    /** Order center → settings button → the order settings hub. */
    private static OrderSettingActivity settings() {
        Activity center = orderCenter();
        TestServer.tap(center.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_2));
        return (OrderSettingActivity) TestServer.next(center);
    }

    /** The hub's second tab (selection settings), with its row's screen opened. */
    private static Activity fromSelectionTab(int row) {
        OrderSettingActivity hub = settings();
        TestServer.tap(TestServer.withText(hub.getBinding().tabLayout, "默认选片设置"));
        TestServer.waitFor(() -> hub.findViewById(row) != null && hub.findViewById(row).isShown());
        TestServer.tap(hub.findViewById(row));
        return TestServer.next(hub);
    }

    /** The hub's auto tab with the given row's screen opened. */
    private static Activity fromAutoTab(int row) {
        OrderSettingActivity hub = settings();
        TestServer.waitFor(() -> hub.findViewById(row) != null && hub.findViewById(row).isShown());
        TestServer.tap(hub.findViewById(row));
        return TestServer.next(hub);
    }

    /** Job 40: the hub's auto tab shows the account's reminder days and auto-close rule. */
    @Test
    public void hubShowsTheAccountsReminderDaysAndAutoCloseRule() {
        OrderSettingActivity hub = settings();
        TestServer.waitFor(() -> hub.findViewById(R.id.tv_day_fixed) != null
                && "3天".equals(((TextView) hub.findViewById(R.id.tv_day_fixed)).getText().toString()));
        assertEquals("关闭", ((TextView) hub.findViewById(R.id.tv_day_original)).getText().toString());
        assertEquals("7天", ((TextView) hub.findViewById(R.id.tv_day_select)).getText().toString());
        assertEquals("30分钟", ((TextView) hub.findViewById(R.id.tv_day_auto_cancel)).getText().toString());
    }

    /** Job 40: without VIP the order center's settings button offers VIP and opens nothing. */
    @Test
    public void settingsButtonOffersVipToANonVipAccount() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":0}");
        Activity center = orderCenter();
        TestServer.tap(center.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_2));
        shown(((androidx.fragment.app.FragmentActivity) center).getSupportFragmentManager(), CommonVipDialog.class);
        assertNull(shadowOf(center).getNextStartedActivity());
    }

    /** Hub's auto tab → general overdue reminder, with 5 days typed into its input dialog. */
    private static OrderTipsRemindActivity overdueReminderWithFiveDays() {
        OrderTipsRemindActivity remind = (OrderTipsRemindActivity) fromAutoTab(R.id.ll_fixed_tips);
        typeDays(remind, "5");
        return remind;
    }

    /** The screen's days row, with the days typed into the input dialog it opens. */
    private static void typeDays(androidx.fragment.app.FragmentActivity screen, String days) {
        TestServer.tap(screen.findViewById(R.id.ll_notice_day));
        Dialog input = shown(screen.getSupportFragmentManager(), DialogFragment.class).requireDialog();
        ((EditText) input.findViewById(R.id.et_editor)).setText(days);
        TestServer.tap(input.findViewById(R.id.tv_positive));
    }

    /** Job 41: the general overdue reminder saves the typed days at once when no order has its own deadline. */
    @Test
    public void overdueReminderSavesTheTypedDays() {
        TestServer.answer("api/p/user/order/overdue/count", "0");
        OrderTipsRemindActivity remind = overdueReminderWithFiveDays();
        TestServer.tap(remind.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(remind::isFinishing);
        assertTrue(TestServer.body("api/p/user/modifyOverdueNoticeDays").contains("\"notice_days\":5"));
        assertTrue(TestServer.body("api/p/user/modifyOverdueNoticeDays").contains("\"is_update\":true"));
        assertEquals(5, Session.sSession.getUserInfo().overdue_notice_days);
    }

    /** Job 41: when orders have their own deadline the user is asked first, and "不覆盖" saves without updating them. */
    @Test
    public void overdueReminderAsksBeforeOverridingOrdersOwnDeadlines() {
        TestServer.answer("api/p/user/order/overdue/count", "2");
        OrderTipsRemindActivity remind = overdueReminderWithFiveDays();
        TestServer.tap(remind.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        assertNull(TestServer.body("api/p/user/modifyOverdueNoticeDays"));
        TestServer.tap(shown(remind.getSupportFragmentManager(), CommonDialog.class).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(remind::isFinishing);
        assertTrue(TestServer.body("api/p/user/modifyOverdueNoticeDays").contains("\"is_update\":false"));
    }

    /** Job 42: selection permission for new orders is refused with a message when saving fails, then saved as free selection. */
    @Test
    public void selectionPermissionSavesFreeSelectionAndReportsAFailure() {
        OrderSettingSelectPermissionActivity permission =
                (OrderSettingSelectPermissionActivity) fromSelectionTab(R.id.item_select_permission);
        TestServer.tap(permission.findViewById(R.id.rl_not_allow_commit));
        TestServer.fail("api/p/user/modifyCanSelectFree", "网络错误");
        TestServer.tap(permission.findViewById(R.id.btn_commit_save));
        TestServer.waitFor(() -> ShadowToast.showedToast("保存失败"));
        assertFalse(permission.isFinishing());
        TestServer.answer("api/p/user/modifyCanSelectFree", "{}");
        TestServer.tap(permission.findViewById(R.id.btn_commit_save));
        TestServer.waitFor(permission::isFinishing);
        assertEquals("{\"can_select_free\":1}", TestServer.body("api/p/user/modifyCanSelectFree"));
    }

    /** Job 43: switching the global selection tip on saves it with the default text; a failed save puts the switch back. */
    @Test
    public void globalSelectionTipSwitchSavesOrRevertsOnFailure() {
        OrderSettingSelectTipGlobalActivity tip = (OrderSettingSelectTipGlobalActivity) fromSelectionTab(R.id.item_select_tip);
        CompoundButton open = tip.findViewById(R.id.sw_open);
        TestServer.fail("api/p/user/modifySelectTip", "网络错误");
        TestServer.tap(open);
        TestServer.waitFor(() -> !open.isChecked());
        assertTrue(ShadowToast.showedToast("修改失败"));
        TestServer.answer("api/p/user/modifySelectTip", "{}");
        TestServer.tap(open);
        TestServer.waitFor(() -> ShadowToast.showedToast("修改成功"));
        String body = TestServer.body("api/p/user/modifySelectTip");
        assertTrue(body.contains("\"is_open_select_tip\":1") && body.contains("感谢您选择我们的服务"));
        assertTrue(open.isChecked());
    }

    /** Job 43: with the global selection tip already on, the screen shows it on, and switching it off saves 0. */
    @Test
    public void globalSelectionTipShowsTheSavedStateAndSwitchesItOff() {
        TestServer.answer("api/p/user/details", USER.replace("\"is_default_select_tip\":0", "\"is_default_select_tip\":1"));
        OrderSettingSelectTipGlobalActivity tip = (OrderSettingSelectTipGlobalActivity) fromSelectionTab(R.id.item_select_tip);
        TestServer.settle();
        CompoundButton open = tip.findViewById(R.id.sw_open);
        assertTrue(open.isChecked());
        TestServer.answer("api/p/user/modifySelectTip", "{}");
        TestServer.tap(open);
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifySelectTip") != null);
        assertTrue(TestServer.body("api/p/user/modifySelectTip").contains("\"is_open_select_tip\":0"));
    }

    /** Job 41: the image-expiry reminder saves the typed days from its toolbar. */
    @Test
    public void imageExpiryReminderSavesTheTypedDays() {
        Activity origin = fromAutoTab(R.id.ll_original_tips);
        ((EditText) origin.findViewById(R.id.et_expire_notice_days)).setText("15");
        TestServer.tap(origin.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyOverdueNoticeDays") != null);
        assertEquals("{\"order_photo_expire_notice_days\":15}", TestServer.body("api/p/user/modifyOverdueNoticeDays"));
    }

    /** Job 41: the selection check saves the typed time limit when no order is overdue. */
    @Test
    public void selectionCheckSavesTheTypedLimit() {
        TestServer.answer("api/p/user/order/select/overdue/count", "0");
        androidx.fragment.app.FragmentActivity check = (androidx.fragment.app.FragmentActivity) fromAutoTab(R.id.ll_select_tips);
        typeDays(check, "3");
        TestServer.tap(check.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(check::isFinishing);
        String body = TestServer.body("api/p/user/modifyOverdueNoticeDays");
        assertTrue(body, body.contains("\"order_select_overdue_days\":3") && body.contains("\"is_select_update\":false"));
    }

    /** Job 41: the retouch auto-confirm saves the typed days. */
    @Test
    public void autoConfirmSavesTheTypedDays() {
        TestServer.answer("api/p/user/getSetConfirmDecorateOrderCount", "0");
        androidx.fragment.app.FragmentActivity confirm = (androidx.fragment.app.FragmentActivity) fromAutoTab(R.id.ll_auto_confirm);
        TestServer.tap(confirm.findViewById(R.id.sw_notice));
        assertTrue(confirm.findViewById(R.id.ll_notice_day).isShown());
        typeDays(confirm, "4");
        TestServer.tap(confirm.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyOverdueNoticeDays") != null);
        assertTrue(TestServer.body("api/p/user/modifyOverdueNoticeDays").contains("4"));
    }

    /** Job 23: the recycle bin, from the hub's auto tab, lists the trashed orders. */
    @Test
    public void recycleBinListsTheTrashedOrders() {
        TestServer.answer("api/p/user/order/getOrderTrashList", "[" + OrdersTest.ORDER + "]");
        Activity trash = fromAutoTab(R.id.ll_trash);
        androidx.recyclerview.widget.RecyclerView rows = trash.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("婚纱照", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_customer_name)).getText().toString());
        assertTrue(rows.isShown() && rows.getHeight() > 0);
    }

    /** Job 23: a trashed order whose schedule is undetermined and that has no state shows 档期待定. */
    @Test
    public void recycleBinShowsAnUndeterminedOrderWithoutState() {
        TestServer.answer("api/p/user/order/getOrderTrashList",
                "[" + OrdersTest.ORDER.replace("\"state\":3000,", "\"is_undetermined\":1,") + "]");
        Activity trash = fromAutoTab(R.id.ll_trash);
        androidx.recyclerview.widget.RecyclerView rows = trash.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("档期待定", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }
}
