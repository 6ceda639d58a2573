/*
 * Walks the wallet and team sub-account screens end to end. Each test queues replies on TestServer
 * and enters through TestServer.mainScreen, which logs in with a stored account. It taps a
 * workbench cell and follows each started screen with TestServer.next. Checks read shown texts,
 * toasts, started intents and the last body the server got for a path. wallet() and team() open
 * the two entry screens and wait for their first data, and roleRow finds a row in the role list.
 * mainScreen keeps a details reply already queued, while team() overwrites details, team accounts
 * and seat stock.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetia.selmetia.app.team.TeamAccountCreateNewActivity;
import com.selmetia.selmetia.app.team.TeamRoleEditActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.wallet.WalletActivity;
import com.selmetia.selmetia.pages.wallet.WalletTradeActivity;
import com.selmetia.selmetia.pages.wallet.WalletWithdrawRecordActivity;
import com.selmetia.selmetia.pages.wallet.WalletWithdrawTypeActivity;
import com.selmetia.selmetia.pages.wallet.dialog.WithdrawVerifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Sections P (wallet) and Q (team sub-accounts), reached from the workbench. */
@RunWith(AppTestRunner.class)
public class WalletTeamTest {

    /**
     * Wallet overview path: wallet() waits for a request on it, and tests queue its reply through
     * the wallet(int, String) builder.
     */
    private static final String WALLET_PATH = "api/p/user/wallet/sft/v2";

    /**
     * start resets the app's static state and the server's queued replies, so every reply a test
     * needs is queued inside that test.
     */
    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    /**
     * stop closes the screens opened through mainScreen and next, and waits up to five seconds for
     * open requests before idling the looper once more.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Builds the wallet reply: sysacc fills is_only_use_sysacc, and more is pasted right before
     * the closing brace, so it must be empty or start with a comma. Keys in more can repeat base
     * keys: a second withdraw_list with two entries gives a reply with that key twice, and job 134
     * expects 2 pending, so the later list is the one read.
     */
    private static String wallet(int sysacc, String more) {
        return "{\"new_finish_income\":123.4,\"offline_income\":5,\"is_only_use_sysacc\":" + sysacc
                + ",\"top_banner\":{\"banner_text\":\"\"},\"audit_detail\":[],\"withdraw_list\":[]" + more + "}";
    }

    /** The wallet, opened from the workbench's balance cell, once its data has come. */
    private static WalletActivity wallet() {
        // mainScreen keeps a test's own login and details replies if they were queued before this
        // call.
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.layout_wallet));
        // next takes the main screen's started intent, so the tap above must have started the
        // wallet.
        WalletActivity wallet = (WalletActivity) TestServer.next(main);
        // The balance is checked only after the overview request has gone out and the field is
        // non-empty, so later asserts see loaded data rather than the bare layout.
        TestServer.waitFor(() -> TestServer.body(WALLET_PATH) != null);
        TestServer.waitFor(() -> !((TextView) wallet.findViewById(R.id.tv_wallet_balance)).getText().toString().isEmpty());
        return wallet;
    }

    /**
     * Reads a TextView's text as a String; a ClassCastException here means the id belongs to
     * another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 134: the overview shows the balance, offline income, pending withdrawals and the merchant state. */
    @Test
    public void walletOverviewShowsBalanceWithdrawalsAndMerchantState() {
        // sft_step_code 2 is expected to give the merchant state text asserted below;
        // withdraw_crash_num 1 and a two-entry withdraw_list give the progress line's counts.
        TestServer.answer(WALLET_PATH, wallet(2, ",\"sft_step_code\":2,\"withdraw_crash_num\":1,\"withdraw_list\":[{},{}]"));
        WalletActivity wallet = wallet();
        // new_finish_income 123.4 is shown with two decimals, and offline_income 5 likewise as
        // 5.00.
        assertEquals("123.40", text(wallet, R.id.tv_wallet_balance));
        assertEquals("5.00", text(wallet, R.id.tv_line_revenue));
        // The 2 comes from the two-entry withdraw_list, the 1 from withdraw_crash_num.
        assertEquals("有 2 笔提现正在处理中，其中 1 笔提现存在异常", text(wallet, R.id.tv_withdraw_progress));
        assertEquals("审核中", text(wallet, R.id.tv_is_set_withdraw));
        // Tapping the title masks the balance as four asterisks.
        TestServer.tap(wallet.findViewById(R.id.tv_wallet_title));
        assertEquals("****", text(wallet, R.id.tv_wallet_balance));
    }


    /** Job 135: the transactions row opens the transaction list, which loads the wallet and its trades. */
    @Test
    public void tradesRowOpensTheTransactionList() {
        TestServer.answer(WALLET_PATH, wallet(2, ",\"pending_complaint_num\":3"));
        // One month group with a single trade of amount 300 and fee 1.8, trade_type 0.
        TestServer.answer("api/p/user/trade/personal/list/v4", "[{\"name\":\"2026年3月\",\"online_sum\":300,\"offline_sum\":0,"
                + "\"trades\":[{\"id\":1,\"title\":\"定金\",\"amount\":300,\"fee\":1.8,\"trade_type\":0,\"trade_time\":\"2026-03-02T09:00:00.000Z\"}]}]");
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_trades));
        Activity trades = TestServer.next(wallet);
        assertTrue(trades instanceof WalletTradeActivity);
        // The row shows amount minus fee with a plus sign: 300 - 1.8 = 298.20.
        TestServer.waitFor(() -> TestServer.shown(trades).contains("+ 298.20"));
        // The month's income line comes from online_sum 300.
        assertTrue(TestServer.shown(trades).contains("收入：¥300.00"));
        // The trade's UTC timestamp is expected to be shown by its date part.
        assertTrue(TestServer.shown(trades).contains("2026-03-02"));
    }

    /** Job 135: the list's 说明 opens the help, which tells what the rows' tags mean; a tap closes it. */
    @Test
    public void tradeHelpExplainsTheTagsAndATapClosesIt() {
        // An empty trade list is enough here, because only the help dialog is checked.
        TestServer.answer(WALLET_PATH, wallet(2, ""));
        TestServer.answer("api/p/user/trade/personal/list/v4", "[]");
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_trades));
        Activity trades = TestServer.next(wallet);
        // tap asserts the help entry is shown with visible text before clicking it.
        TestServer.tap(trades.findViewById(R.id.tv_append_option2));
        // getLatestDialog returns the most recent Dialog Robolectric has recorded.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        String shown = TestServer.shown(help.getWindow().getDecorView());
        // shown joins each visible TextView's text followed by '|', so the two tag lines must
        // appear next to each other and in this order.
        assertTrue(shown, shown.contains("上：线上收款　下：线下收款|储：储值　核：核销　消：消费|"));
        // Tapping the dialog's root view is expected to dismiss it.
        TestServer.tap(help.findViewById(R.id.ll_root_view));
        assertFalse(help.isShowing());
    }

    /** Job 136: with no withdrawal account chosen (state 1), withdrawing opens the type chooser. */
    @Test
    public void withdrawWithoutAccountOpensTheTypeChooser() {
        // With is_only_use_sysacc 1, the withdrawals row is expected to open the type chooser
        // rather than a withdrawal form.
        TestServer.answer(WALLET_PATH, wallet(1, ""));
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_withdrawals));
        Activity type = TestServer.next(wallet);
        assertTrue(type instanceof WalletWithdrawTypeActivity);
        // The chooser shows the overall balance of 123.4 as ¥123.40.
        TestServer.waitFor(() -> TestServer.shown(type).contains("可提现余额：¥123.40"));
    }

    /** Jobs 134, 137: an unknown withdrawal state is reported and opens nothing. */
    @Test
    public void unknownWithdrawStateIsReportedAndOpensNothing() {
        // The value 9 lies outside the states the other tests use (1, 2 and 4).
        TestServer.answer(WALLET_PATH, wallet(9, ""));
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_withdrawals));
        // The toast text embeds the raw state value.
        assertTrue(ShadowToast.showedToast("状态错误:9,请联系客服"));
        // null means the withdrawals row started no screen; the wallet's own intent was taken from
        // the main screen's queue, not this one.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    /** Job 139: pending withdrawals show the detail link, which lists the withdrawal records; a record opens its detail. */
    @Test
    public void withdrawDetailListsTheRecords() {
        // A one-entry withdraw_list makes the detail link visible; tap fails if it is hidden or
        // has no text.
        TestServer.answer(WALLET_PATH, wallet(2, ",\"withdraw_list\":[{}]"));
        // One record in progress (trade_state 0) of 88.5 with withdraw_type 4, both fee rates and
        // an empty error help title.
        TestServer.answer("api/p/user/withdraw/listV2", "[{\"id\":1,\"trade_state\":0,\"acc_amount\":88.5,\"createdAt\":\"2026-03-01T10:00:00.000Z\",\"withdraw_type\":4,\"wx_fee_rate\":\"0.006\",\"bank_fee_rate\":\"0.001\",\"error_help\":{\"title\":\"\"}}]");
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.tv_withdraw_detail));
        Activity records = TestServer.next(wallet);
        assertTrue(records instanceof WalletWithdrawRecordActivity);
        // acc_amount 88.5 is shown as ¥88.50.
        TestServer.waitFor(() -> TestServer.shown(records).contains("¥88.50"));
        assertTrue(TestServer.shown(records).contains("处理中"));
        assertTrue(TestServer.shown(records).contains("2026-03-01"));
        // The first bound row of the records list opens that record's detail.
        TestServer.tap(((androidx.recyclerview.widget.RecyclerView) records.findViewById(R.id.recycler)).getChildAt(0));
        Activity detail = TestServer.next(records);
        // The detail shows the label for withdraw_type 4 directly followed by the amount, as
        // adjacent entries in shown's '|' list.
        assertTrue(TestServer.shown(detail).contains("余额提现-微信商户|¥88.50|"));
    }

    /**
     * Details for a VIP whose end lies far ahead (is_v 1, vip_type 3); team() queues them as the
     * login's details so the team cell lets the user through.
     */
    private static final String TEAM_VIP = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":3,"
            + "\"vip_end_date\":\"2099-01-01 00:00:00\"}";
    /**
     * A single enabled sub-account with id 31, in role 5, with two unfinished orders; later tests
     * expect account_id=31 in their request bodies.
     */
    private static final String ACCOUNTS = "[{\"id\":31,\"nick_name\":\"小王\",\"user_name\":\"wang\",\"is_enable\":1,"
            + "\"tb_team_role\":{\"id\":5,\"name\":\"摄影师\",\"color\":\"3366ff\"},\"unFinishOrderCount\":2,\"tb_order_participate_accounts\":[]}]";

    /** Job 142: the team screen, opened from the workbench's team cell by a team-edition VIP, lists the sub-accounts. */
    private static Activity team(int maxAccounts) {
        // These three replies replace any a test queued for the same paths, so TEAM_VIP wins over
        // a custom details reply.
        TestServer.answer("api/p/user/details", TEAM_VIP);
        TestServer.answer("api/p/team/getTeamAccounts", ACCOUNTS);
        // max_team_number sets the seat limit: team(1) with the single account in ACCOUNTS is
        // full, while team(3) leaves room.
        TestServer.answer("api/p/team/getTeamAccountStock", "{\"max_team_number\":" + maxAccounts + "}");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_team_manage));
        Activity team = TestServer.next(main);
        // The screen is returned only once the sub-account's name is shown, so its list rows are
        // bound.
        TestServer.waitFor(() -> TestServer.shown(team).contains("小王"));
        return team;
    }

    /**
     * Two roles: id 5 holds one account and id 6 holds none. Tests pick the second role, so
     * role_id=6 shows up in the bodies.
     */
    private static final String ROLES = "[{\"id\":5,\"name\":\"摄影师\",\"color\":\"3366ff\",\"tb_team_accounts\":[{}]},"
            + "{\"id\":6,\"name\":\"修图师\",\"color\":\"ff6633\",\"tb_team_accounts\":[]}]";

    /** The role list's row titled name. */
    private static android.view.View roleRow(Activity roles, String name) {
        // Only rows the RecyclerView has laid out are searched, so the wanted role must be among
        // its bound children.
        androidx.recyclerview.widget.RecyclerView list = roles.findViewById(R.id.rv_role_list);
        // Waiting for the name first keeps the loop from scanning a list whose data has not yet
        // come.
        TestServer.waitFor(() -> TestServer.shown(roles).contains(name));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_role_name);
            if (title != null && name.contentEquals(title.getText())) {
                // Returns the row's inner item view, the one tapped, rather than the row root.
                return list.getChildAt(i).findViewById(R.id.rl_role_item_view);
            }
        }
        throw new AssertionError("no role " + name);
    }

    /** Job 142 (VIP gate): without the custom or team edition the team cell asks for VIP and opens nothing. */
    @Test
    public void teamCellAsksNonVipToUpgrade() {
        // mainScreen's default details carry no VIP fields.
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_team_manage));
        TestServer.waitFor(() -> true);
        // No screen is started, and the sub-account list is never requested.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(TestServer.body("api/p/team/getTeamAccounts"));
        // The VIP prompt is expected as the first child fragment of the main screen's first
        // fragment.
        androidx.fragment.app.Fragment workbench = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(workbench.getChildFragmentManager().getFragments().get(0) instanceof com.selmetia.selmetia.common.dialog.CommonVipDialog);
    }

    /** Job 143: a new sub-account is refused with a short password, then created with the picked role. */
    @Test
    public void newSubAccountIsCheckedThenCreatedWithThePickedRole() {
        // The role list is needed once the form is saved.
        TestServer.answer("api/p/team/getTeamRoles", ROLES);
        Activity team = team(3);
        TestServer.tap(team.findViewById(R.id.ll_add_child));
        // peek leaves the intent in place for next to take.
        TestServer.waitFor(() -> shadowOf(team).peekNextStartedActivity() != null);
        TeamAccountCreateNewActivity create = (TeamAccountCreateNewActivity) TestServer.next(team);
        ((EditText) create.findViewById(R.id.et_account_user_name)).setText("li");
        ((EditText) create.findViewById(R.id.et_account_user_pwd)).setText("12345");
        ((EditText) create.findViewById(R.id.et_account_nick_name)).setText("小李");
        // A five-character password is refused with a toast before any screen opens.
        TestServer.tap(create.findViewById(R.id.btn_save_and_setting));
        assertTrue(ShadowToast.showedToast("密码长度不符"));
        assertNull(shadowOf(create).peekNextStartedActivity());
        ((EditText) create.findViewById(R.id.et_account_user_pwd)).setText("abc123");
        // With six characters the form passes and the role list opens; picking a role there
        // completes the creation.
        TestServer.tap(create.findViewById(R.id.btn_save_and_setting));
        Activity roles = TestServer.next(create);
        TestServer.tap(roleRow(roles, "修图师"));
        // The create screen finishes after the role is picked, and the add request is read only
        // after that.
        TestServer.waitFor(create::isFinishing);
        String body = TestServer.body("api/p/team/addTeamAccount");
        // The form body carries the user name and the picked role's id 6.
        assertTrue(body.contains("user_name=li") && body.contains("role_id=6"));
        // The pwd field is expected to be this exact 32-hex-digit value, not the text typed into
        // the form.
        assertTrue(body.contains("pwd=e99a18c428cb38d5f260853678922e03"));
    }

    /** Job 143 (seat limit): a team edition with every seat taken is offered more seats instead of the form. */
    @Test
    public void fullTeamIsOfferedMoreSeats() {
        // One seat taken by the one existing account leaves none free.
        Activity team = team(1);
        TestServer.tap(team.findViewById(R.id.ll_add_child));
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) team).getSupportFragmentManager();
        // The seat notice is a CommonDialog fragment added to the team screen.
        TestServer.waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof com.selmetia.selmetia.common.dialog.CommonDialog));
        androidx.fragment.app.Fragment dialog = fm.getFragments().stream().filter(f -> f instanceof com.selmetia.selmetia.common.dialog.CommonDialog).findFirst().get();
        assertTrue(TestServer.shown(((androidx.fragment.app.DialogFragment) dialog).requireDialog().getWindow().getDecorView()).contains("子账号已达上限"));
        // peek finding nothing shows that the create form never opened.
        assertNull(shadowOf(team).peekNextStartedActivity());
    }

    /** Jobs 144, 145: a sub-account's role is changed by picking from the role list, and saved at once. */
    @Test
    public void subAccountRoleIsPickedFromTheRoleList() {
        TestServer.answer("api/p/team/getTeamRoles", ROLES);
        Activity team = team(3);
        androidx.recyclerview.widget.RecyclerView list = team.findViewById(R.id.rv_team_list);
        // The first bound row is the only sub-account, id 31.
        TestServer.tap(list.getChildAt(0));
        Activity edit = TestServer.next(team);
        // The edit screen shows the account's name from the list.
        assertTrue(TestServer.shown(edit).contains("小王"));
        TestServer.tap(edit.findViewById(R.id.tv_account_role));
        Activity roles = TestServer.next(edit);
        // The one-person count comes from role 5's single-entry tb_team_accounts.
        TestServer.waitFor(() -> TestServer.shown(roles).contains("（1人）"));
        // Picking a role saves at once, without a separate save tap.
        TestServer.tap(roleRow(roles, "修图师"));
        TestServer.waitFor(() -> TestServer.body("api/p/team/modifyTeamAccount") != null);
        String body = TestServer.body("api/p/team/modifyTeamAccount");
        // The modify body names account 31 and the new role 6.
        assertTrue(body.contains("account_id=31") && body.contains("role_id=6"));
        // After saving, the edit screen's role label shows the picked role's name.
        TestServer.waitFor(() -> "修图师".contentEquals(((TextView) edit.findViewById(R.id.tv_account_role)).getText()));
    }

    /** Job 144: deleting a sub-account asks for the typed words, then tells the server and closes the screen. */
    @Test
    public void subAccountIsDeletedAfterTheTypedConfirmation() {
        Activity team = team(3);
        androidx.recyclerview.widget.RecyclerView list = team.findViewById(R.id.rv_team_list);
        TestServer.tap(list.getChildAt(0));
        androidx.fragment.app.FragmentActivity edit = (androidx.fragment.app.FragmentActivity) TestServer.next(team);
        TestServer.tap(edit.findViewById(R.id.tv_del_account));
        // Waits until the confirmation dialog fragment is added; it is then the edit screen's
        // first fragment.
        TestServer.waitFor(() -> edit.getSupportFragmentManager().getFragments().size() > 0);
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().getFragments().get(0)).requireDialog();
        assertTrue(TestServer.shown(dialog.getWindow().getDecorView()).contains("删除子账号"));
        ((EditText) dialog.findViewById(R.id.et_editor)).setText("确认删除");
        // The positive button is tapped after the exact words the dialog asks for have been typed.
        TestServer.tap(dialog.findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/team/deleteTeamAccount") != null);
        // The body is exactly the account id, with no other fields.
        assertEquals("account_id=31", TestServer.body("api/p/team/deleteTeamAccount"));
        TestServer.waitFor(edit::isFinishing);
    }

    /** Job 147: a bound sub-account's WeChat is shown, and unbinding asks first, then tells the server and both screens. */
    @Test
    public void boundWechatIsUnboundAfterConfirmation() {
        // Account detail with a bound WeChat user, whom the bind screen shows by nickname.
        TestServer.answer("api/p/team/getAccountDetail", "{\"id\":31,\"nick_name\":\"小王\",\"tb_wx_photographer\":{\"id\":9,\"nickname\":\"王微信\"}}");
        Activity team = team(3);
        androidx.recyclerview.widget.RecyclerView list = team.findViewById(R.id.rv_team_list);
        TestServer.tap(list.getChildAt(0));
        Activity edit = TestServer.next(team);
        TestServer.tap(edit.findViewById(R.id.tv_account_bind_wechat));
        androidx.fragment.app.FragmentActivity bind = (androidx.fragment.app.FragmentActivity) TestServer.next(edit);
        TestServer.waitFor(() -> TestServer.shown(bind).contains("已绑定微信账号:王微信"));
        // The edit screen's label already reads bound, from the same detail reply.
        assertEquals("已绑定", ((TextView) edit.findViewById(R.id.tv_account_bind_wechat)).getText().toString());
        TestServer.tap(bind.findViewById(R.id.btn_account_unbind));
        TestServer.waitFor(() -> bind.getSupportFragmentManager().getFragments().size() > 0);
        // Opening the confirmation sends nothing yet.
        assertNull(TestServer.body("api/p/team/unbindWx"));
        // Before confirming, the detail reply is replaced by one without a bound WeChat, so a
        // later detail fetch returns the unbound state the last wait expects.
        TestServer.answer("api/p/team/getAccountDetail", "{\"id\":31,\"nick_name\":\"小王\"}");
        TestServer.tap(((androidx.fragment.app.DialogFragment) bind.getSupportFragmentManager().getFragments().get(0)).requireDialog()
                .findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/team/unbindWx") != null);
        // The unbind body names the sub-account by team_account_id.
        assertEquals("team_account_id=31", TestServer.body("api/p/team/unbindWx"));
        // The edit screen behind the bind screen is expected to switch its label to unbound.
        TestServer.waitFor(() -> "未绑定".contentEquals(((TextView) edit.findViewById(R.id.tv_account_bind_wechat)).getText()));
    }

    /** Jobs 137, 138: the WeChat-merchant withdrawal fills in the merchant balance and its trades, and submits it. */
    @Test
    public void merchantWithdrawalSubmitsTheMerchantBalance() {
        // State 4 with a merchant balance of 88 and an account number; the withdrawals row is
        // expected to open the merchant withdrawal form.
        TestServer.answer(WALLET_PATH, wallet(4, ",\"sft_new_finish_income\":88,\"account_number\":\"1900000109\""));
        // Three withdrawable trades, two of them merchant trades (is_sft_trade 1), which gives the
        // count of 2 checked below.
        TestServer.answer("api/p/user/trade/canWithDraw/list", "[{\"is_sft_trade\":1},{\"is_sft_trade\":1},{\"is_sft_trade\":0}]");
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_withdrawals));
        Activity withdraw = TestServer.next(wallet);
        // The merchant balance of 88 is shown as ¥88.00.
        TestServer.waitFor(() -> TestServer.shown(withdraw).contains("可提现余额：¥88.00"));
        assertTrue(TestServer.shown(withdraw).contains("2笔交易"));
        assertTrue(TestServer.shown(withdraw).contains("1900000109"));
        TestServer.tap(withdraw.findViewById(R.id.tv_withdraw_submit));
        TestServer.waitFor(withdraw::isFinishing);
        // No amount was typed, yet the body holds the full merchant balance written as 88.0
        // together with the merchant flag.
        assertEquals("amount=88.0&isWithDrawSft=1", TestServer.body("api/p/user/trade/withdraw/v5"));
        // next builds the screen the submitted form started, expected to be the result screen.
        assertEquals("com.selmetia.selmetia.pages.wallet.WalletWithdrawResultActivity", TestServer.next(withdraw).getClass().getName());
    }

    /** Job 137: an amount of a lone decimal point is refused with the amount notice, and nothing is sent. */
    @Test
    public void withdrawalOfALoneDecimalPointAsksForAnAmount() {
        TestServer.answer(WALLET_PATH, wallet(4, ",\"sft_new_finish_income\":88,\"account_number\":\"1900000109\""));
        TestServer.answer("api/p/user/trade/canWithDraw/list", "[{\"is_sft_trade\":1}]");
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_withdrawals));
        Activity withdraw = TestServer.next(wallet);
        TestServer.waitFor(() -> TestServer.shown(withdraw).contains("可提现余额：¥88.00"));
        // settle waits until the form's requests are answered and half a second passes with none
        // new, as before a user types.
        TestServer.settle();
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText(".");
        // A lone decimal point is not an amount, so submit is expected to show the amount toast.
        TestServer.tap(withdraw.findViewById(R.id.tv_withdraw_submit));
        assertTrue(ShadowToast.showedToast("请输入正确的金额"));
        // Nothing reaches the withdrawal path, and the form stays open.
        assertNull(TestServer.body("api/p/user/trade/withdraw/v5"));
        assertFalse(withdraw.isFinishing());
    }

    /** Job 140: the withdrawal's account row opens the Alipay form, which asks for the SMS code, then an account, and saves the new one. */
    @Test
    public void alipayAccountNeedsTheCodeThenIsSaved() {
        // Details with withdraw_type 1 and a saved Alipay account, which the withdrawal form's
        // account row is expected to show.
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"withdraw_type\":1,\"alipay_account\":\"old@example.com\"}");
        TestServer.answer(WALLET_PATH, wallet(2, ""));
        // An empty withdrawable list is enough for the form.
        TestServer.answer("api/p/user/trade/canWithDraw/list", "[]");
        WalletActivity wallet = wallet();
        TestServer.tap(wallet.findViewById(R.id.group_withdrawals));
        Activity withdraw = TestServer.next(wallet);
        // Waits until the account row shows the saved account from the details reply.
        TestServer.waitFor(() -> "old@example.com".contentEquals(((TextView) withdraw.findViewById(R.id.tv_withdraw_account)).getText()));
        TestServer.tap(withdraw.findViewById(R.id.tv_withdraw_account));
        androidx.fragment.app.FragmentActivity alipay = (androidx.fragment.app.FragmentActivity) TestServer.next(withdraw);
        // The code check is a WithdrawVerifyDialog fragment already present on the Alipay page
        // when next returns.
        Dialog verify = alipay.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WithdrawVerifyDialog)
                .map(f -> ((WithdrawVerifyDialog) f).requireDialog()).findFirst().get();
        // Verifying with an empty code only shows a toast.
        TestServer.tap(verify.findViewById(R.id.tv_verify));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        ((EditText) verify.findViewById(R.id.et_code)).setText("1234");
        TestServer.tap(verify.findViewById(R.id.tv_verify));
        // With a code, the dialog sends it to the SMS check path and closes; that path gets the
        // server's default empty success reply.
        TestServer.waitFor(() -> !verify.isShowing());
        assertTrue(TestServer.body("selmetia/sms/checkCode").contains("verify_code=1234"));
        ((EditText) alipay.findViewById(R.id.et_alipay)).setText("");
        // An emptied account field is refused before any request is sent.
        TestServer.tap(alipay.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请输入支付宝账号"));
        ((EditText) alipay.findViewById(R.id.et_alipay)).setText("li@example.com");
        ((EditText) alipay.findViewById(R.id.et_true_name)).setText("李四");
        ((EditText) alipay.findViewById(R.id.et_id_card)).setText("110101199001011234");
        // The identity check path is answered with true only now, just before the final submit.
        TestServer.answer("selmetia/checkUserCreditInfo", "true");
        TestServer.tap(alipay.findViewById(R.id.tv_submit));
        TestServer.waitFor(alipay::isFinishing);
        // The modify request carries JSON rather than form fields, including the new account.
        assertTrue(TestServer.body("api/p/user/modify").contains("\"alipay_account\":\"li@example.com\""));
        assertTrue(ShadowToast.showedToast("修改成功"));
    }

    /** Job 141: the merchant row opens the WeChat-merchant setup page. */
    @Test
    public void merchantRowOpensTheSetupPage() {
        TestServer.answer(WALLET_PATH, wallet(2, ""));
        WalletActivity wallet = wallet();
        // The merchant setting row opens a web page.
        TestServer.tap(wallet.findViewById(R.id.group_withdraw_setting));
        Activity web = TestServer.next(wallet);
        // The WebView's last loaded URL contains the setup page's path.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains("/vip/v2/sft/intro"));
    }

    /** Job 146: a new role starts from a preset: the permission screen hands the preset's permissions back, and the role is added with them and the colour picked (job 145). */
    @Test
    public void newRoleTakesThePresetsPermissions() {
        // Role list, limits with room for more roles, one preset with id 9, one permission whose
        // option 11 is selected and 12 is not, and the new role's id.
        TestServer.answer("api/p/team/getTeamRoles", ROLES);
        TestServer.answer("api/p/team/getAccountMaxNumber", "{\"max_number\":10,\"max_role_number\":10}");
        TestServer.answer("api/p/team/getPermissionPresets", "[{\"id\":9,\"name\":\"常用摄影师模板\",\"description\":\"拍摄相关\"}]");
        TestServer.answer("api/p/team/getPermissions", "[{\"name\":\"订单\",\"permissions\":[{\"id\":1,\"name\":\"查看订单\",\"icon_url\":\"\","
                + "\"dic_team_permissions\":[{\"id\":11,\"description\":\"全部\",\"is_selected\":1},{\"id\":12,\"description\":\"无\",\"is_selected\":0}]}]}]");
        TestServer.answer("api/p/team/addTeamRole", "{\"id\":8}");
        Activity team = team(3);
        // OPTION_ITEM_1 is the team screen's first title-bar option, which opens the role list.
        TestServer.tap(team.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        Activity roles = TestServer.next(team);
        TestServer.waitFor(() -> TestServer.shown(roles).contains("修图师"));
        TestServer.tap(roles.findViewById(R.id.ll_add_role));
        TestServer.waitFor(() -> shadowOf(roles).peekNextStartedActivity() != null);
        TeamRoleEditActivity edit = (TeamRoleEditActivity) TestServer.next(roles);
        ((EditText) edit.findViewById(R.id.et_role_name)).setText("助理");
        // Opens the colour picker, which becomes the edit screen's first fragment.
        TestServer.tap(edit.findViewById(R.id.ll_role_color));
        androidx.fragment.app.Fragment picker = edit.getSupportFragmentManager().getFragments().get(0);
        // Waits until the second colour row has all eight swatches bound.
        TestServer.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) picker.requireView().findViewById(R.id.rv_color_list_line2)).getChildCount() == 8);
        // Its first swatch is the colour the add request is later expected to carry.
        TestServer.tap(((androidx.recyclerview.widget.RecyclerView) picker.requireView().findViewById(R.id.rv_color_list_line2)).getChildAt(0).findViewById(R.id.rl_item_color));
        TestServer.tap(edit.findViewById(R.id.tv_role_save));
        // Saving before any permission is chosen is refused with a toast.
        assertTrue(ShadowToast.showedToast("请选择岗位权限"));
        TestServer.tap(edit.findViewById(R.id.tv_role_permission));
        Activity permissions = TestServer.next(edit);
        androidx.recyclerview.widget.RecyclerView rows = permissions.findViewById(R.id.rv_permission_list);
        // The permission screen lists one row; tapping it opens the preset list.
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        TestServer.tap(rows.getChildAt(0));
        Activity presets = TestServer.next(permissions);
        TestServer.waitFor(() -> TestServer.shown(presets).contains("常用摄影师模板"));
        // Picking the preset sets a result on the preset screen.
        TestServer.tap(((androidx.recyclerview.widget.RecyclerView) presets.findViewById(R.id.recycler)).getChildAt(0));
        // The preset screen's result reaches the permission screen as the system delivers it.
        shadowOf(permissions).receiveResult(presets.getIntent(), shadowOf(presets).getResultCode(), shadowOf(presets).getResultIntent());
        // After the result arrives, the permission screen shows the preset's permissions from
        // getPermissions.
        TestServer.waitFor(() -> TestServer.shown(permissions).contains("查看订单"));
        // Home finishes the permission screen at once, handing the choice back to the edit screen.
        TestServer.tap(permissions.findViewById(android.R.id.home));
        assertTrue(permissions.isFinishing());
        // The edit screen's permission row now shows the preset's name.
        assertEquals("常用摄影师模板", ((TextView) edit.findViewById(R.id.tv_role_permission)).getText().toString());
        TestServer.tap(edit.findViewById(R.id.tv_role_save));
        TestServer.waitFor(() -> TestServer.body("api/p/team/addTeamRole") != null);
        String body = TestServer.body("api/p/team/addTeamRole");
        // The JSON body carries preset 9, only the selected option 11 of the permission, and the
        // picked colour.
        assertTrue(body, body.contains("\"temp_id\":9") && body.contains("\"permissions\":[11]") && body.contains("ef8775"));
    }
}
