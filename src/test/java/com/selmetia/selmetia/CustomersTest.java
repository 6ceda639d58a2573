/*
 * Robolectric tests drive the customer screens end to end against TestServer. Tests register JSON
 * replies for the API paths they will reach, open screens by tapping through the UI, wait on
 * asynchronous loads with waitFor, and then check both the views shown and the request bodies
 * sent. The helpers build on one another: customerList opens the list from the main screen,
 * firstCustomer goes on to the first customer's details, and balancePage and walletPage go further
 * still. chooseFromMenu and editText work the bottom menus and the text editor that these screens
 * open. A test that needs a different reply calls answer before the helper whose screen sends that
 * request.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.app.workbench.customer.CustomerLevelDateActivity;
import com.selmetia.selmetia.pages.customer.CustomerChannelsManageActivity;
import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity;
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity;
import com.selmetia.selmetia.pages.customer.CustomerWalletActivity;
import com.selmetia.selmetia.pages.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Customers (jobs.md F): the list, creation, details, channels, levels, wallet, duplicates. */
@RunWith(AppTestRunner.class)
public class CustomersTest {

    /**
     * Two customers, ids 11 and 12, plus a special_date_count of 3; the list tests wait for
     * exactly 2 adapter items and expect the tips text to carry that 3.
     */
    private static final String CUSTOMERS = "{\"customer_count\":2,\"member_customer_count\":1,\"special_date_count\":3,"
            + "\"customer_list\":[{\"id\":11,\"name\":\"王芳\",\"phone\":\"13900000001\",\"order_count\":2},"
            + "{\"id\":12,\"name\":\"李雷\",\"phone\":\"13900000002\"}]}";

    @Before
    public void setUp() throws IOException {
        // Each test gets a server started here and stopped in tearDown, so answers given in one
        // test don't carry into the next.
        TestServer.start();
        // The duplicate list starts out empty for every test;
        // duplicatePhoneOpensTheCustomersSharingIt answers the path again to get a non-empty one.
        TestServer.answer("api/p/customer/getDuplicateList", "[]");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** A studio on the custom VIP tier, which creating customers and their wallets ask for. */
    private static final String CUSTOM_VIP = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}";
    /**
     * Customer 11 has a wallet_balance of 12.5, which the details show as "12.50", and an empty
     * expiry and level name. memberExpiryIsSetToPermanent builds its reply by replacing that exact
     * substring, so the order and spacing of those two fields must stay as written or the replace
     * changes nothing.
     */
    private static final String DETAILS = "{\"id\":11,\"name\":\"王芳\",\"phone\":\"13900000001\",\"wallet_balance\":12.5,\"score\":30,"
            + "\"duplicate_count\":1,\"member_expire_time\":\"\",\"member_level\":{\"name\":\"\"},"
            + "\"createdAt\":\"2026-01-05 10:00:00\",\"orders\":[]}";

    /** The workbench's "客户管理" cell opens the customer list. */
    private static CustomerManagementActivity customerList() {
        // This answer is given before the main screen opens, so every test that goes through
        // customerList sees the studio on this tier.
        TestServer.answer("api/p/user/details", CUSTOM_VIP);
        MainActivity main = TestServer.mainScreen();
        // The workbench's customer cell is found by its id on the main screen; next then returns
        // the screen that tap started, cast to the list.
        TestServer.tap(main.findViewById(R.id.tv_customer));
        return (CustomerManagementActivity) TestServer.next(main);
    }

    /** Job 55: the workbench's customer cell lists the studio's customers with the special-date hint; typing searches. */
    @Test
    public void customerCellListsCustomersAndSearchesByKeyword() {
        // Answered before customerList because the list asks for its customers as soon as it
        // opens.
        TestServer.answer("api/p/customer/getList/v2", CUSTOMERS);
        CustomerManagementActivity list = customerList();
        RecyclerView rv = list.findViewById(R.id.rv_customer);
        // The list fills asynchronously, so the test polls until the adapter exists and holds both
        // answered customers.
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        String first = TestServer.body("api/p/customer/getList/v2");
        // The first load asks for page 1; the assertion message is the whole body, so a failure
        // shows what was sent.
        assertTrue(first, first.contains("\"page_num\":1"));
        // The count in the tips text is the special_date_count of 3 from CUSTOMERS.
        assertEquals("3个客户的生日/纪念日要到了，打个招呼吧", ((TextView) list.findViewById(R.id.tv_tips_content)).getText().toString());
        ((EditText) list.findViewById(R.id.edt_search)).setText("王");
        // Typing into the search box sends a new list request; this passes once the latest body
        // carries the keyword.
        TestServer.waitFor(() -> TestServer.body("api/p/customer/getList/v2").contains("\"keyword\":\"王\""));
    }

    /** Job 55: the member tab's 筛选 drops down the studio's levels; a level reloads the members of that level. */
    @Test
    public void memberFilterListsTheLevelsAndReloadsByTheChosenOne() {
        TestServer.answer("api/p/customer/getMemberLevelInfos", "[{\"id\":3,\"name\":\"金卡\",\"count\":1}]");
        CustomerManagementActivity list = customerList();
        // The tab is found by its label text, and the label's parent view is what gets tapped to
        // select the member tab.
        TestServer.tap((View) TestServer.withText(list.findViewById(R.id.indicator), "会员客户").getParent());
        ViewPager pager = list.findViewById(R.id.view_pager);
        // No frames are drawn, so computeScroll is pumped by hand until the pager reaches the
        // second page: page 1 times the width equals one full width.
        TestServer.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        // The filter reads the levels that this request loads, so the test waits for it to be sent
        // and then settles before tapping 筛选.
        TestServer.waitFor(() -> TestServer.body("api/p/customer/getMemberLevelInfos") != null);
        TestServer.settle();
        TestServer.tap(list.vipFragment.requireView().findViewById(R.id.tv_sort));
        RecyclerView levels = list.vipFragment.getFilterDialog().recyclerView;
        // The one answered level, 金卡 with a count of 1, is the row at position 1; shown joins the
        // row's texts, each followed by "|".
        assertEquals("金卡|1|", TestServer.shown(row(levels, 1)));
        TestServer.tap(row(levels, 1));
        // Picking the level reloads the list with vip_id 3 taken from the level, and also with
        // is_vip 1.
        TestServer.waitFor(() -> TestServer.body("api/p/customer/getList/v2").contains("\"vip_id\":3"));
        assertTrue(TestServer.body("api/p/customer/getList/v2").contains("\"is_vip\":1"));
    }

    /** Job 55: the channel drawer's 编辑 opens channel management; 确定 reloads the list by the checked channel. */
    @Test
    public void channelDrawerConfirmAppliesTheCheckedChannel() {
        // A single enabled channel, id 5, which becomes the second row of the drawer's list after
        // 全部.
        TestServer.answer("api/p/customer/channel/list", "[{\"id\":5,\"name\":\"抖音\",\"status\":1,\"type\":1}]");
        CustomerManagementActivity list = customerList();
        TestServer.tap(list.findViewById(R.id.tv_channel));
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        // no frames are drawn here: the drawer slides open as its computeScroll runs
        TestServer.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        TestServer.tap(list.findViewById(R.id.channel_tv_edit));
        // getNextStartedActivity removes the intent it returns, so the assertNull at the end sees
        // only screens started after the edit tap.
        assertEquals(CustomerChannelsManageActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        ListView channels = list.findViewById(R.id.lv_channel);
        // the check mark shows on the checked row alone: 全部 first, then the tapped channel
        TestServer.waitFor(() -> channels.getChildCount() == 2 && checked(channels, 0) && !checked(channels, 1));
        // This clicks the second row (position 1) the way the list itself would, firing its item
        // click listener.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        TestServer.waitFor(() -> checked(channels, 1) && !checked(channels, 0));
        TestServer.tap(list.findViewById(R.id.channel_tv_confirm));
        // Confirming reloads the list with the checked channel's id 5 and starts no screen of its
        // own.
        TestServer.waitFor(() -> TestServer.body("api/p/customer/getList/v2").contains("\"channel_id\":5"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Whether the channel row at position shows its check mark with a size. */
    private static boolean checked(ListView channels, int position) {
        // The mark must be shown and also laid out with a non-zero size, so a visible mark that
        // was measured to 0×0 counts as unchecked.
        View mark = channels.getChildAt(position).findViewById(R.id.item_checked_img);
        return mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0;
    }

    /** The row at position of a list on screen, once laid out. */
    private static View row(RecyclerView list, int position) {
        // The view holder is null until the row is laid out, so this polls for it before reading
        // itemView.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The last fragment added to the activity's own manager, or null when there is none; callers
     * test it with instanceof, which is false for null.
     */
    private static Fragment topDialog(FragmentActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Taps row `which` of the bottom menu that `activity` shows last. */
    private static void chooseFromMenu(FragmentActivity activity, int which) {
        // A dialog fragment's Dialog exists only once it has been created, so the wait requires
        // both before the menu's R.id.recycler row is tapped.
        TestServer.waitFor(() -> topDialog(activity) instanceof DialogFragment && ((DialogFragment) topDialog(activity)).getDialog() != null);
        TestServer.tap(row(((DialogFragment) topDialog(activity)).requireDialog().findViewById(R.id.recycler), which));
    }

    /** Types text into the text editor that `from` opened and confirms it. */
    private static void editText(Activity from, String text) {
        // The editor is the screen that `from` started last; OPTION_ITEM_1 confirms it, and the
        // assertion checks that confirming closed the editor and so handed the text back.
        TextEditorActivity editor = (TextEditorActivity) TestServer.next(from);
        ((EditText) editor.findViewById(R.id.edt_text)).setText(text);
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        assertTrue(editor.isFinishing());
    }

    /** Opens the details of the first customer of the list. */
    private static CustomerDetailsActivity firstCustomer() {
        return firstCustomer(DETAILS);
    }

    /**
     * Both replies are answered before the list opens, so the tap on the first row leads straight
     * into a details request for customer 11.
     */
    private static CustomerDetailsActivity firstCustomer(String detailsAnswer) {
        TestServer.answer("api/p/customer/getList/v2", CUSTOMERS);
        TestServer.answer("api/p/customer/getDetails", detailsAnswer);
        CustomerManagementActivity list = customerList();
        RecyclerView rv = list.findViewById(R.id.rv_customer);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        TestServer.tap(row(rv, 0));
        // A device draws the screen's first frame (which creates the pager's pages) before the details come
        // back; here the reply can come first, so the screen is laid out before it resumes and asks for them.
        ActivityController<CustomerDetailsActivity> controller = Robolectric.buildActivity(CustomerDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).create().start().postCreate(null).visible();
        // The screen is built up to visible and then polled until tv_name has been laid out; only
        // after that is it resumed.
        TestServer.waitFor(() -> controller.get().findViewById(R.id.tv_name) != null && controller.get().findViewById(R.id.tv_name).isLaidOut());
        CustomerDetailsActivity details = controller.resume().get();
        // Resuming sends the details request; the helper returns once it has been sent, and
        // callers wait for its fields themselves.
        TestServer.waitFor(() -> TestServer.body("api/p/customer/getDetails") != null);
        return details;
    }

    /** The details' balance figure turns the pager to the balance page. */
    private static void balancePage(CustomerDetailsActivity details) {
        // Tapping the balance figure only sets the pager's target page; the wait below completes
        // the scroll.
        TestServer.tap(details.findViewById(R.id.tv_balance));
        ViewPager pager = details.findViewById(R.id.view_pager);
        // no frames are drawn here: the pager slides to the page as its computeScroll runs
        TestServer.waitFor(() -> {
            pager.computeScroll();
            // The scroll offset must equal the page index times the width; for page 1 of a pager
            // that is 1080 pixels wide, the target is 1080.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    /** Job 56: a new customer is saved with the name and gender typed in, and the form closes. */
    @Test
    public void newCustomerIsSavedWithTheEnteredFields() {
        CustomerManagementActivity list = customerList();
        TestServer.tap(list.findViewById(R.id.tv_add));
        CustomerCreatorActivity creator = (CustomerCreatorActivity) TestServer.next(list);
        // Saving with no name shows a toast and sends nothing; the later check on addV3 proves the
        // second save went through.
        TestServer.tap(creator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        TestServer.tap(creator.findViewById(R.id.ll_name));
        editText(creator, "赵敏");
        TestServer.tap(creator.findViewById(R.id.ll_gender));
        // Row 1 of the gender menu is the choice that the body below expects to be sent as gender
        // 2.
        chooseFromMenu(creator, 1);
        TestServer.tap(creator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        // The creator closes only after the save succeeds, so waiting for isFinishing also waits
        // for the addV3 reply.
        TestServer.waitFor(creator::isFinishing);
        String body = TestServer.body("api/p/customer/addV3");
        assertTrue(body, body.contains("\"name\":\"赵敏\"") && body.contains("\"gender\":2"));
        assertTrue(ShadowToast.showedToast("保存成功"));
    }

    /** Job 56: a phone already used by a customer is not saved twice; declining the offer says so. */
    @Test
    public void newCustomerWithAUsedPhoneIsNotSaved() {
        // The lookup by phone returns customer 11 with the very phone typed below, so saving finds
        // that phone already taken.
        TestServer.answer("api/p/customer/getListByPhone", "[{\"id\":11,\"name\":\"王芳\",\"phone\":\"13900000001\"}]");
        CustomerManagementActivity list = customerList();
        TestServer.tap(list.findViewById(R.id.tv_add));
        CustomerCreatorActivity creator = (CustomerCreatorActivity) TestServer.next(list);
        TestServer.tap(creator.findViewById(R.id.ll_name));
        editText(creator, "赵敏");
        TestServer.tap(creator.findViewById(R.id.ll_phone));
        editText(creator, "13900000001");
        TestServer.tap(creator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        // The offer appears as a dialog fragment; its negative button declines it, which leads to
        // the 手机号已存在 toast.
        TestServer.waitFor(() -> topDialog(creator) instanceof DialogFragment);
        TestServer.tap(((DialogFragment) topDialog(creator)).requireDialog().findViewById(R.id.tv_negative));
        assertTrue(ShadowToast.showedToast("手机号已存在"));
        // The phone is sent as a query or form field, phone=…, not as JSON.
        assertTrue(TestServer.body("api/p/customer/getListByPhone").contains("phone=13900000001"));
        // Declining leaves addV3 never requested and the creator still open.
        assertNull(TestServer.body("api/p/customer/addV3"));
        assertFalse(creator.isFinishing());
    }

    /** Job 57: a customer's details show the name and balance; deleting asks first, then removes it and closes. */
    @Test
    public void customerDetailsShowTheCustomerAndDeleteRemovesIt() {
        CustomerDetailsActivity details = firstCustomer();
        // The balance of 12.5 is formatted to two decimals as "12.50"; the test waits for it
        // because the details load asynchronously.
        TestServer.waitFor(() -> "12.50".equals(((TextView) details.findViewById(R.id.tv_balance)).getText().toString()));
        assertEquals("王芳", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        // The details request is form-encoded and carries the id 11 of the tapped row.
        assertEquals("customer_id=11", TestServer.body("api/p/customer/getDetails"));
        TestServer.tap(details.findViewById(R.id.tv_more));
        // Row 1 of the more menu leads to a confirmation; the wait below is needed because that
        // dialog replaces the menu as the top fragment.
        chooseFromMenu(details, 1);
        TestServer.waitFor(() -> topDialog(details) instanceof DialogFragment && ((DialogFragment) topDialog(details)).getDialog() != null);
        TestServer.tap(((DialogFragment) topDialog(details)).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(details::isFinishing);
        // The remove request carries the same form-encoded id, and the screen closes afterwards.
        assertEquals("customer_id=11", TestServer.body("api/p/user/customer/remove"));
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    /** Job 58: a field edited in the details is saved for that customer alone. */
    @Test
    public void editedNameIsSavedForTheCustomer() {
        CustomerDetailsActivity details = firstCustomer();
        // The test waits for the loaded name so that the edit starts from the fetched details.
        TestServer.waitFor(() -> "王芳".equals(((TextView) details.findViewById(R.id.tv_name)).getText().toString()));
        TestServer.tap(details.findViewById(R.id.ll_name));
        editText(details, "王芳芳");
        TestServer.waitFor(() -> TestServer.body("api/p/customer/modifyV2") != null);
        String body = TestServer.body("api/p/customer/modifyV2");
        // The modify body carries both the customer's id and the new name, so the change is tied
        // to customer 11.
        assertTrue(body, body.contains("\"customer_id\":11") && body.contains("\"name\":\"王芳芳\""));
    }

    /** Job 58: the member's 会员有效期 row offers 永久有效 or a date; 永久有效 is saved for the customer. */
    @Test
    public void memberExpiryIsSetToPermanent() {
        // The replace swaps the empty expiry and level for a timestamp expiry,
        // is_member_expire_time_show 1 and a 金卡 level with a main_color.
        CustomerDetailsActivity details = firstCustomer(DETAILS.replace("\"member_expire_time\":\"\",\"member_level\":{\"name\":\"\"}",
                "\"member_expire_time\":\"2026-12-31T12:00:00.000Z\",\"is_member_expire_time_show\":1,\"member_level\":{\"name\":\"金卡\",\"main_color\":\"FFAA00\"}"));
        // The details show only the date part of the expiry timestamp.
        TestServer.waitFor(() -> "2026-12-31".equals(((TextView) details.findViewById(R.id.tv_level_date)).getText().toString()));
        // The expiry row sits on the balance page, so the pager is turned there first.
        balancePage(details);
        TestServer.tap(details.findViewById(R.id.ll_level_date));
        CustomerLevelDateActivity expiry = (CustomerLevelDateActivity) TestServer.next(details);
        assertEquals("2026-12-31", ((TextView) expiry.findViewById(R.id.tv_expire_date)).getText().toString());
        TestServer.tap(expiry.findViewById(R.id.ll_date_setting));
        // Row 0 of the date menu is 永久有效; saving then sends member_expire_time as the string
        // "null".
        chooseFromMenu(expiry, 0);
        assertEquals("永久有效", ((TextView) expiry.findViewById(R.id.tv_expire_date)).getText().toString());
        TestServer.tap(expiry.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/customer/modifyV2") != null);
        String body = TestServer.body("api/p/customer/modifyV2");
        assertTrue(body, body.contains("\"customer_id\":11") && body.contains("\"member_expire_time\":\"null\""));
    }

    /** The first customer's balance page, and the wallet screen that its button opens. */
    private static CustomerWalletActivity walletPage(int button) {
        // Any lookup by phone made on the way to the wallet finds no customers.
        TestServer.answer("api/p/customer/getListByPhone", "[]");
        CustomerDetailsActivity details = firstCustomer();
        // tv_price on the balance page shows the same 12.5 balance, formatted as "12.50".
        TestServer.waitFor(() -> "12.50".equals(((TextView) details.findViewById(R.id.tv_price)).getText().toString()));
        balancePage(details);
        TestServer.tap(details.findViewById(button));
        // The wallet screen may start asynchronously after the tap, so the test polls for it
        // before next takes it.
        TestServer.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return (CustomerWalletActivity) TestServer.next(details);
    }

    /** Job 61: the balance page's top-up asks to confirm the amount, then charges the customer's wallet. */
    @Test
    public void walletTopUpChargesTheCustomerAfterConfirming() {
        CustomerWalletActivity wallet = walletPage(R.id.tv_pay);
        ((EditText) wallet.findViewById(R.id.et_price)).setText("100");
        // The commit shows a confirmation dialog first; the charge is sent only when its positive
        // button is tapped.
        TestServer.tap(wallet.findViewById(R.id.btn_commit));
        TestServer.waitFor(() -> topDialog(wallet) instanceof DialogFragment && ((DialogFragment) topDialog(wallet)).getDialog() != null);
        TestServer.tap(((DialogFragment) topDialog(wallet)).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(wallet::isFinishing);
        // The typed "100" is sent as amount=100.0, a floating-point value, together with
        // customer_id=11.
        assertEquals("customer_id=11&amount=100.0", TestServer.body("api/p/customer/chargeWallet"));
        assertTrue(ShadowToast.showedToast("充值成功"));
    }

    /** Job 61: spending from the wallet needs a description; without one nothing is sent. */
    @Test
    public void walletSpendWithoutDescriptionIsRefused() {
        CustomerWalletActivity wallet = walletPage(R.id.tv_spent);
        // The spend button opens the same wallet screen under the title 核销.
        assertEquals("核销", ((TextView) wallet.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) wallet.findViewById(R.id.et_price)).setText("30");
        TestServer.tap(wallet.findViewById(R.id.btn_commit));
        // With an amount but no description, commit shows a toast and opens no confirmation
        // dialog.
        assertTrue(ShadowToast.showedToast("请输入描述"));
        assertNull(topDialog(wallet));
    }

    /** Job 61: a top-up of a lone decimal point is no amount: it asks for one and nothing is sent. */
    @Test
    public void walletTopUpOfALoneDecimalPointAsksForTheAmount() {
        CustomerWalletActivity wallet = walletPage(R.id.tv_pay);
        ((EditText) wallet.findViewById(R.id.et_price)).setText(".");
        TestServer.tap(wallet.findViewById(R.id.btn_commit));
        // "." has no digits to parse, so commit asks for an amount, shows no dialog and never
        // requests chargeWallet.
        assertTrue(ShadowToast.showedToast("请输入金额"));
        assertNull(topDialog(wallet));
        assertNull(TestServer.body("api/p/customer/chargeWallet"));
    }

    /**
     * Job 62: a customer sharing a phone is merged into the chosen one; one that still holds points or a
     * balance is kept, so its details reload instead of closing.
     */
    @Test
    public void duplicateWithABalanceIsMergedButKept() {
        CustomerDetailsActivity details = firstCustomer();
        TestServer.waitFor(() -> "王芳".equals(((TextView) details.findViewById(R.id.tv_name)).getText().toString()));
        // Answered only after the details have loaded, so only the merge lookup sees customer 12
        // as sharing the phone.
        TestServer.answer("api/p/customer/getListByPhone", "[{\"id\":12,\"name\":\"王芳(重复)\",\"phone\":\"13900000001\",\"createdAt\":\"2026-02-01 10:00:00\",\"tb_orders\":[]}]");
        TestServer.tap(details.findViewById(R.id.tv_more));
        // Row 0 of the more menu opens the merge dialog; the wait below also needs rv_targets,
        // which appears only once the dialog's content is in place.
        chooseFromMenu(details, 0);
        TestServer.waitFor(() -> topDialog(details) instanceof DialogFragment && ((DialogFragment) topDialog(details)).getDialog() != null
                && ((DialogFragment) topDialog(details)).requireDialog().findViewById(R.id.rv_targets) != null);
        android.app.Dialog merge = ((DialogFragment) topDialog(details)).requireDialog();
        TestServer.tap(row(merge.findViewById(R.id.rv_targets), 0));
        TestServer.tap(merge.findViewById(R.id.tv_confirm));
        // The merge is done once repeat has been requested and a getDetails request follows it;
        // that later request is the reload that shows the details were kept.
        TestServer.waitFor(() -> TestServer.paths().contains("api/p/customer/repeat")
                && TestServer.paths().lastIndexOf("api/p/customer/getDetails") > TestServer.paths().indexOf("api/p/customer/repeat"));
        String body = TestServer.body("api/p/customer/repeat");
        // The current customer 11 is the one repeated and the chosen row 12 is the target;
        // delete_customer is false because DETAILS holds a balance of 12.5 and a score of 30.
        assertTrue(body, body.contains("\"repeat_customer_id\":11") && body.contains("\"target_customer_id\":12") && body.contains("\"delete_customer\":false"));
        assertFalse(details.isFinishing());
    }

    /** Job 62: the list's duplicate hint lists the shared phones; a phone opens the customers that share it. */
    @Test
    public void duplicatePhoneOpensTheCustomersSharingIt() {
        // One shared phone, held by 2 customers: the hint counts the phone groups (1), and the
        // phone's row shows the 2.
        TestServer.answer("api/p/customer/getDuplicateList", "[{\"phone\":\"13900000001\",\"count\":2}]");
        TestServer.answer("api/p/customer/getListByPhone", "[{\"id\":11,\"name\":\"王芳\",\"phone\":\"13900000001\",\"tb_orders\":[]}]");
        CustomerManagementActivity list = customerList();
        TestServer.waitFor(() -> list.findViewById(R.id.ll_duplication).isShown());
        assertTrue(TestServer.shown(list.findViewById(R.id.ll_duplication)).startsWith("发现|1|位重复客户|"));
        TestServer.tap(list.findViewById(R.id.ll_duplication));
        Activity duplicates = TestServer.next(list);
        RecyclerView phones = duplicates.findViewById(R.id.rv_duplication);
        // The duplicates screen loads its list asynchronously; one entry matches the one group
        // answered.
        TestServer.waitFor(() -> phones.getAdapter().getItemCount() == 1);
        assertTrue(TestServer.shown(duplicates).contains("发现|1|位重复客户|"));
        assertEquals("13900000001|2|位客户|", TestServer.shown(row(phones, 0)));
        TestServer.tap(row(phones, 0));
        Activity byPhone = TestServer.next(duplicates);
        TestServer.waitFor(() -> "13900000001".equals(((TextView) byPhone.findViewById(R.id.tv_phone)).getText().toString()));
        // The row lists the customer with 0 orders, taken from the empty tb_orders, followed by
        // the 解绑 and 转移 actions.
        assertEquals("王芳|订单|0|解绑|转移|", TestServer.shown(row(byPhone.findViewById(R.id.rv_customer_by_phone), 0)));
        assertTrue(TestServer.body("api/p/customer/getListByPhone").contains("phone=13900000001"));
    }

    /** Job 60: a member level picked from the studio's levels is saved with the new customer. */
    @Test
    public void memberLevelPickedFromTheLevelsIsSavedWithTheCustomer() {
        // Two levels with two matching dictionary entries; the levels screen then lists 3 items,
        // and 钻石卡, level_id 2, is at position 1.
        TestServer.answer("api/p/customer/getMemberLevelSettings", "[{\"level_id\":1,\"name\":\"金卡\"},{\"level_id\":2,\"name\":\"钻石卡\"}]");
        TestServer.answer("api/p/customer/getMemberLevelDictionary", "[{\"id\":1,\"icon_url\":\"\"},{\"id\":2,\"icon_url\":\"\"}]");
        CustomerManagementActivity list = customerList();
        TestServer.tap(list.findViewById(R.id.tv_add));
        CustomerCreatorActivity creator = (CustomerCreatorActivity) TestServer.next(list);
        TestServer.tap(creator.findViewById(R.id.ll_level));
        Activity levels = TestServer.next(creator);
        RecyclerView rv = levels.findViewById(R.id.rv_level);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("钻石卡", ((TextView) row(rv, 1).findViewById(R.id.tv_level_name)).getText().toString());
        TestServer.tap(row(rv, 1).findViewById(R.id.fl_root_view));
        // Tapping the level closes the levels screen and fills the creator's level field in the
        // same step.
        assertTrue(levels.isFinishing());
        assertEquals("钻石卡", ((TextView) creator.findViewById(R.id.tv_level)).getText().toString());
        TestServer.tap(creator.findViewById(R.id.ll_name));
        editText(creator, "赵敏");
        TestServer.tap(creator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/customer/addV3") != null);
        // The picked level's id 2 is sent with the new customer.
        assertTrue(TestServer.body("api/p/customer/addV3").contains("\"level_id\":2"));
    }

    /** Job 60: in the levels' edit mode a level opens its editor, which saves the level's name and benefits. */
    @Test
    public void levelEditedFromTheLevelsIsSaved() {
        Activity editor = levelEditor();
        // The editor opens pre-filled with the level's name, so the test waits for 金卡 before
        // editing.
        TestServer.waitFor(() -> "金卡".equals(((EditText) editor.findViewById(R.id.et_name)).getText().toString()));
        ((EditText) editor.findViewById(R.id.et_description)).setText("九折");
        TestServer.tap(editor.findViewById(R.id.tv_save));
        TestServer.waitFor(editor::isFinishing);
        String body = TestServer.body("api/p/customer/saveMemberLevelSetting");
        // Saving sends the edited description together with the level's id 1.
        assertTrue(body, body.contains("\"level_id\":1") && body.contains("\"description\":\"九折\""));
    }

    /** Job 60: a level's discount, packages picked first and then a rate typed, shows the packages' discounted price. */
    @Test
    public void discountRateTypedAfterThePackagesShowsTheirDiscountedPrice() {
        // One category and one package priced 1000, which the series picker offers.
        TestServer.answer("api/p/series/categories/v2", "[{\"id\":0,\"name\":\"全部\",\"count\":1}]");
        TestServer.answer("api/p/series/getListForOrder/v3", "[{\"id\":11,\"name\":\"婚纱套系\",\"price\":1000}]");
        FragmentActivity editor = (FragmentActivity) levelEditor();
        // Turning on the discount switch first asks for confirmation; its positive button opens
        // the discount screen.
        TestServer.tap(editor.findViewById(R.id.sw_vip_discount));
        TestServer.waitFor(() -> topDialog(editor) instanceof DialogFragment && ((DialogFragment) topDialog(editor)).getDialog() != null);
        TestServer.tap(((DialogFragment) topDialog(editor)).requireDialog().findViewById(R.id.tv_positive));
        FragmentActivity discount = (FragmentActivity) TestServer.next(editor);
        TestServer.tap(discount.findViewById(R.id.ll_discount_series));
        TestServer.waitFor(() -> topDialog(discount) instanceof DialogFragment && ((DialogFragment) topDialog(discount)).getDialog() != null
                && ((DialogFragment) topDialog(discount)).requireDialog().findViewById(R.id.cb_series) != null);
        android.app.Dialog selector = ((DialogFragment) topDialog(discount)).requireDialog();
        // The package is checked in the selector, and then 确认 is found by its text and tapped.
        TestServer.tap(selector.findViewById(R.id.cb_series));
        TestServer.tap(TestServer.withText(selector.getWindow().getDecorView(), "确认"));
        RecyclerView rows = discount.findViewById(R.id.rv_discount_series);
        // The test waits until the picked package is listed before a rate is typed.
        TestServer.waitFor(() -> TestServer.withText(rows, "婚纱套系") != null);
        ((EditText) discount.findViewById(R.id.et_discount_rate)).setText("8");
        // A rate of 8 applied to the price 1000 gives 1000 × 8 ÷ 10 = 800, shown as "折后 ¥800".
        TestServer.waitFor(() -> TestServer.withText(rows, "折后 ¥800") != null);
    }

    /** The new customer's 会员等级 → edit mode → the one level 金卡: its editor. */
    private static Activity levelEditor() {
        // A single level 金卡, id 1, with no member discounts, so its editor opens with empty
        // discounts.
        TestServer.answer("api/p/customer/getMemberLevelSettings", "[{\"level_id\":1,\"name\":\"金卡\"}]");
        TestServer.answer("api/p/customer/getMemberLevelDictionary", "[{\"id\":1,\"icon_url\":\"\"}]");
        TestServer.answer("api/p/customer/member/discounts", "[]");
        CustomerManagementActivity list = customerList();
        TestServer.tap(list.findViewById(R.id.tv_add));
        CustomerCreatorActivity creator = (CustomerCreatorActivity) TestServer.next(list);
        TestServer.tap(creator.findViewById(R.id.ll_level));
        Activity levels = TestServer.next(creator);
        RecyclerView rv = levels.findViewById(R.id.rv_level);
        // Outside edit mode the list holds 2 items for this one level; in edit mode it holds 1,
        // and the wait below confirms the mode changed.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        TestServer.tap(levels.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // In edit mode, tapping the level's root view opens its editor instead of picking it.
        TestServer.tap(row(rv, 0).findViewById(R.id.fl_root_view));
        return TestServer.next(levels);
    }

    /** Job 59: a disabled channel can't be picked; an enabled one goes back to the new customer and is saved with it. */
    @Test
    public void pickedChannelIsSavedWithTheCustomerButADisabledOneIsRefused() {
        // One enabled channel, id 5, and one disabled, id 6 with status 0, which lands in the
        // disabled list.
        TestServer.answer("api/p/customer/channel/list", "[{\"id\":5,\"name\":\"抖音\",\"status\":1,\"type\":1,\"icon_url\":\"\"},"
                + "{\"id\":6,\"name\":\"转介绍\",\"status\":0,\"type\":1,\"icon_url\":\"\"}]");
        CustomerManagementActivity list = customerList();
        TestServer.tap(list.findViewById(R.id.tv_add));
        CustomerCreatorActivity creator = (CustomerCreatorActivity) TestServer.next(list);
        TestServer.tap(creator.findViewById(R.id.ll_channels));
        // The for-result intent is peeked before next removes it, because receiveResult below
        // needs the same intent to hand back the picked channel.
        android.content.Intent started = shadowOf(creator).peekNextStartedActivityForResult().intent;
        Activity channels = TestServer.next(creator);
        RecyclerView disabled = channels.findViewById(R.id.rv_disable_channels);
        TestServer.waitFor(() -> disabled.getAdapter() != null && disabled.getAdapter().getItemCount() == 1);
        // Tapping a disabled channel only shows a toast; the channels screen stays open.
        TestServer.tap(row(disabled, 0));
        assertTrue(ShadowToast.showedToast("该渠道已停用，请在启用后再使用"));
        assertFalse(channels.isFinishing());
        TestServer.tap(row(channels.findViewById(R.id.rv_enable_channels), 0));
        assertTrue(channels.isFinishing());
        // Robolectric doesn't pass a finished activity's result back to the caller on its own, so
        // the result code and intent are delivered to the creator here.
        shadowOf(creator).receiveResult(started, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        assertEquals("抖音", ((TextView) creator.findViewById(R.id.tv_channels)).getText().toString());
        TestServer.tap(creator.findViewById(R.id.ll_name));
        editText(creator, "赵敏");
        TestServer.tap(creator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/customer/addV3") != null);
        // The channel picked on the channels screen, id 5, is sent with the new customer.
        assertTrue(TestServer.body("api/p/customer/addV3").contains("\"channel_id\":5"));
    }
}
