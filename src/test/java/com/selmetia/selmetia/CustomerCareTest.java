/*
 * Drives the customer-care screens (points, service evaluations and SMS greetings) end to end
 * under Robolectric, with AppTestRunner as the runner. Each test sets canned server replies
 * through TestServer, opens a screen from a cell on the main workbench, then taps through rows,
 * menus and dialogs. It checks both what the screens show and the request bodies the app sends.
 * The JSON constants are replies shared by several tests, and the private helpers chain screens in
 * order: fromWorkbench, then a listing helper, then the screen a row opens. Replies are set before
 * the screen that loads them is opened, and most reads of rows, dialogs or bodies go through
 * TestServer.waitFor, because loading and layout finish after a tap returns.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.workbench.customer.CustomerSpecialManageActivity;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationDetailsActivity;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationItemConfigActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreCenterActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreRequestActivity;
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity;
import com.selmetia.selmetia.app.workbench.sms.SMSTemplateActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Customer care (jobs.md K, L, M): points, service evaluations, SMS greetings. */
@RunWith(AppTestRunner.class)
public class CustomerCareTest {

    /** A studio on the custom VIP tier, which the points and evaluation screens ask for. */
    private static final String CUSTOM_VIP = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}";
    /**
     * One earning rule, wrapped in an outer array, with rule_type 1 worth 10 points. The rules
     * screen lists it as 转发好友或朋友圈 with 10积分, and for a custom-tier studio the center reads it as
     * 已设置.
     */
    private static final String RULES = "[[{\"id\":1,\"rule_type\":1,\"amount\":10}]]";
    /**
     * Two redemption requests: id 31 with state 0 and id 32 with state 1. The center's open count
     * shows 1, matching the single state-0 request, and filtering to 已兑换 keeps only the state-1
     * one.
     */
    private static final String APPLIES = "[{\"id\":31,\"customer_id\":11,\"spend_type\":0,\"title\":\"相框\",\"amount\":100,\"state\":0,"
            + "\"createdAt\":\"2026-12-01 10:00:00\",\"tb_customer\":{\"name\":\"王芳\"}},"
            + "{\"id\":32,\"customer_id\":12,\"spend_type\":0,\"title\":\"相册\",\"amount\":50,\"state\":1,"
            + "\"createdAt\":\"2026-12-02 10:00:00\",\"tb_customer\":{\"name\":\"李雷\"}}]";
    /**
     * Two evaluations, where the second (id 52, is_index 1, left on order 9) is pinned, so it is
     * listed at position 0 and id 51 at position 1. The feedback rate 0.956 is shown as 96%, and
     * is_show_evaluation 0 means the first tap on the switch turns display on.
     */
    private static final String EVALUATIONS = "{\"total_star_count\":5,\"total_feedback_rate\":\"0.956\",\"total_star_score\":\"4.8\","
            + "\"is_show_evaluation\":0,\"evaluations\":["
            + "{\"id\":51,\"order_id\":0,\"is_index\":0,\"new_score\":5,\"nickname\":\"王芳\",\"text\":\"拍得很好\",\"createdAt\":\"2026-12-02 10:00:00\",\"images\":[]},"
            + "{\"id\":52,\"order_id\":9,\"is_index\":1,\"new_score\":3,\"nickname\":\"李雷\",\"text\":\"一般\",\"createdAt\":\"2026-12-01 10:00:00\",\"images\":[]}]}";

    /**
     * Two special-date customers. Id 21 has log_id 0 and send_type 0 and shows 发送祝福; id 22 has
     * log_id 41 and send_type 2 and shows 已定时发送. Greetings are composed for the first one, so the
     * SMS goes to its phone.
     */
    private static final String SPECIAL = "[{\"id\":21,\"log_id\":0,\"send_type\":0,\"is_modify\":0,\"name\":\"王芳\",\"phone\":\"13900000001\","
            + "\"avatar_url\":\"\",\"last_send_time\":\"\",\"specialDate\":{\"id\":1,\"date_name\":\"生日\",\"date_type\":0,\"date_time\":\"1990-12-28 00:00:00\"}},"
            + "{\"id\":22,\"log_id\":41,\"send_type\":2,\"is_modify\":0,\"name\":\"李雷\",\"phone\":\"13900000002\","
            + "\"avatar_url\":\"\",\"last_send_time\":\"\",\"specialDate\":{\"id\":2,\"date_name\":\"纪念日\",\"date_type\":0,\"date_time\":\"2015-12-30 00:00:00\"}}]";
    /**
     * Two SMS templates in this order. The composer starts from the first one (id 3); picking the
     * second (id 4) sends template_id=4 to the weight update.
     */
    private static final String TEMPLATES = "[{\"id\":3,\"content\":\"生日快乐\",\"weight\":5},{\"id\":4,\"content\":\"纪念日快乐\",\"weight\":2}]";

    /**
     * Runs before every test, so the server a test answers through is already up when that test's
     * replies are set.
     */
    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    /**
     * Stops the server after every test, so a server started for one test is not still running
     * when the next setUp starts one.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Opens the workbench cell with the given id on the main screen of a studio with the given details. */
    private static Activity fromWorkbench(String user, int cell) {
        // The details reply is set before the main screen is built. Its is_v and vip_type are what
        // decide whether the points and evaluation screens open or gate their tiles.
        TestServer.answer("api/p/user/details", user);
        MainActivity main = TestServer.mainScreen();
        // TestServer.next(main) returns the screen this tap starts, so the cell must be one that
        // opens a screen.
        TestServer.tap(main.findViewById(cell));
        return TestServer.next(main);
    }

    private static String text(Activity activity, int id) {
        // Casts without a check, so id must name a TextView on that activity. A missing id makes
        // findViewById return null and getText throw NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position of a list on screen, once laid out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out that
        // position, so the wait comes first and the second lookup below is then non-null.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the fragment added last, or null when there are none. It need not be a dialog, so
     * callers test it with instanceof before casting.
     */
    private static Fragment topDialog(FragmentActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Job 106: the points center shows whether earning rules are set and counts the requests still to redeem. */
    @Test
    public void pointsCenterShowsRuleStatusAndOpenRequestCount() {
        // Both replies are set before the center opens, because the rule status and the open count
        // come from them.
        TestServer.answer("api/p/scoreMall/getSettingsV2", RULES);
        TestServer.answer("api/p/scoreMall/getSpendApplyList", APPLIES);
        Activity center = fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        assertTrue(center instanceof ScoreCenterActivity);
        // The count settles at 1: of the two requests in APPLIES only id 31 has state 0.
        TestServer.waitFor(() -> "1".equals(text(center, R.id.tv_request_count)));
        assertEquals("已设置", text(center, R.id.tv_rule_status));
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_request_count).getVisibility());
    }

    /** Job 106: without the custom tier the rules read as lapsed and the tiles offer the VIP instead of opening. */
    @Test
    public void pointsCenterWithoutCustomVipShowsLapsedRulesAndGatesTheTiles() {
        TestServer.answer("api/p/scoreMall/getSettingsV2", RULES);
        // A studio with is_v 0 and no vip_type. getSpendApplyList gets no reply here, because the
        // gated tile never opens the request list.
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench("{\"id\":7,\"user_name\":\"影楼\",\"is_v\":0}", R.id.tv_score);
        TestServer.waitFor(() -> "已失效".equals(text(center, R.id.tv_rule_status)));
        TestServer.tap(center.findViewById(R.id.ll_score_request));
        // The gated tile shows CommonVipDialog in place of starting a screen; the null check below
        // confirms that nothing was started.
        TestServer.waitFor(() -> topDialog(center) instanceof CommonVipDialog);
        assertNull(shadowOf(center).getNextStartedActivity());
    }

    /** The points center's 兑换请求, with the server's two requests listed. */
    private static ScoreRequestActivity requests() {
        // The list reply is set before fromWorkbench, because the request screen loads it as soon
        // as it opens.
        TestServer.answer("api/p/scoreMall/getSpendApplyList", APPLIES);
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        TestServer.tap(center.findViewById(R.id.ll_score_request));
        ScoreRequestActivity requests = (ScoreRequestActivity) TestServer.next(center);
        RecyclerView list = requests.findViewById(R.id.rv_customer_list);
        // Waits for both rows of APPLIES, so callers can read or tap rows and filter the full list
        // straight away.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return requests;
    }

    /** Job 110: a redemption request is marked redeemed from its row's menu. */
    @Test
    public void redemptionRequestIsMarkedRedeemed() {
        ScoreRequestActivity requests = requests();
        RecyclerView list = requests.findViewById(R.id.rv_customer_list);
        // Tapping row 0 (request id 31) opens a menu dialog. Its first entry is the one that marks
        // the request as redeemed.
        TestServer.tap(row(list, 0));
        TestServer.waitFor(() -> topDialog(requests) instanceof DialogFragment);
        RecyclerView menu = ((DialogFragment) topDialog(requests)).requireDialog().findViewById(R.id.recycler);
        TestServer.tap(row(menu, 0));
        TestServer.waitFor(() -> TestServer.body("api/p/scoreMall/finishSpendApply") != null);
        // spend_log_id carries the tapped request's id 31, and state=1 is the redeemed state that
        // the filter test lists under 已兑换.
        assertEquals("spend_log_id=31&state=1", TestServer.body("api/p/scoreMall/finishSpendApply"));
    }

    /** Job 110: the requests' 筛选 narrows the list to the redeemed ones. */
    @Test
    public void redemptionRequestsFilterToTheRedeemed() {
        ScoreRequestActivity requests = requests();
        RecyclerView list = requests.findViewById(R.id.rv_customer_list);
        TestServer.tap(requests.findViewById(R.id.tv_filter));
        // Reads the activity's mListPopupWindow field directly. Its list view can be null until
        // the popup shows, hence the null check inside the wait.
        ListView choices = requests.mListPopupWindow.getListView();
        TestServer.waitFor(() -> choices != null && choices.getChildCount() == 3);
        assertEquals("已兑换", ((TextView) choices.getChildAt(2)).getText().toString());
        // Position and id 2 select the third choice, 已兑换, whose view was checked just above.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        // Only id 32 has state 1, so one row is left.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李雷", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job 110: a filter picked while the requests failed to load leaves the list empty. */
    @Test
    public void redemptionFilterBeforeTheRequestsLoadedShowsNothing() {
        // The request list fails with an error message, so the request screen opens with nothing
        // loaded.
        TestServer.fail("api/p/scoreMall/getSpendApplyList", "网络异常");
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        TestServer.tap(center.findViewById(R.id.ll_score_request));
        ScoreRequestActivity requests = (ScoreRequestActivity) TestServer.next(center);
        // Settles the failed load before the filter is tapped, so the filter runs against a list
        // that never received the requests.
        TestServer.settle();
        TestServer.tap(requests.findViewById(R.id.tv_filter));
        ListView choices = requests.mListPopupWindow.getListView();
        TestServer.waitFor(() -> choices != null && choices.getChildCount() == 3);
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        // The condition holds at once, so this passes through a single waitFor before the count is
        // read.
        TestServer.waitFor(() -> true);
        assertEquals(0, ((RecyclerView) requests.findViewById(R.id.rv_customer_list)).getAdapter().getItemCount());
    }

    /** Job 113: the evaluation list puts the pinned one first, shows the summary, and the display switch is saved. */
    @Test
    public void evaluationListPinsFirstAndSavesTheDisplaySwitch() {
        TestServer.answer("api/p/userEvaluation/getListV2", EVALUATIONS);
        EvaluationManagerActivity evaluations = (EvaluationManagerActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_evaluate);
        // The count text is built from the two entries in the evaluations array.
        TestServer.waitFor(() -> "共有2条评论".equals(text(evaluations, R.id.tv_evaluation_count)));
        // 0.956 is 95.6 percent, which is shown rounded to 96%.
        assertEquals("96%", text(evaluations, R.id.tv_praise_rate));
        RecyclerView list = evaluations.findViewById(R.id.rv_evaluation);
        // Row 0 holds the pinned second entry's nickname, not the first entry in the reply.
        assertEquals("李雷", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        TestServer.tap(evaluations.findViewById(R.id.sw_show_evaluation));
        // The toast announces that display was turned on, since EVALUATIONS starts with
        // is_show_evaluation 0; the body below carries the new value, 1.
        TestServer.waitFor(() -> ShadowToast.showedToast("已开启小程序中的评论显示区"));
        assertEquals("is_show_evaluation=1", TestServer.body("api/p/user/modifyEvaluationShow"));
    }

    /** Job 114: tapping an evaluation opens its detail, which loads it by id. */
    @Test
    public void evaluationRowOpensItsDetail() {
        TestServer.answer("api/p/userEvaluation/getListV2", EVALUATIONS);
        TestServer.answer("api/p/userEvaluation/getDetails", "{\"id\":51,\"text\":\"拍得很好\",\"new_score\":5,\"createdAt\":\"2026-12-02 10:00:00\",\"images\":[],\"items\":[]}");
        // Row 1 is id 51, because the pinned id 52 takes row 0; that is why the detail is
        // requested with id=51.
        assertTrue(openEvaluation(1) instanceof EvaluationDetailsActivity);
        TestServer.waitFor(() -> TestServer.body("api/p/userEvaluation/getDetails") != null);
        assertEquals("id=51", TestServer.body("api/p/userEvaluation/getDetails"));
    }

    /** Job 114: the detail of an evaluation left on an order links to that order (查看订单). */
    @Test
    public void evaluationDetailOpensItsOrder() {
        TestServer.answer("api/p/userEvaluation/getListV2", EVALUATIONS);
        TestServer.answer("api/p/userEvaluation/getDetails", "{\"id\":52,\"order_id\":9,\"text\":\"一般\",\"new_score\":3,\"createdAt\":\"2026-12-01 10:00:00\",\"images\":[],\"items\":[]}");
        // Row 0 is the pinned id 52, the one left on order 9, so its detail offers 查看订单.
        EvaluationDetailsActivity detail = (EvaluationDetailsActivity) openEvaluation(0);
        // new_score 3 is shown with two decimals as 3.00. Waiting for it ensures the detail has
        // loaded before the order link is tapped.
        TestServer.waitFor(() -> "3.00".equals(text(detail, R.id.tv_score)));
        TestServer.tap(detail.findViewById(R.id.tv_from_order));
        // The link's intent is read from the shadow rather than followed, so only its target class
        // is checked.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
    }

    /** Job 114: hiding an evaluation from its detail turns its button to 设为公开, and confirming that makes it public again. */
    @Test
    public void evaluationDetailHidesThenShowsTheEvaluation() {
        TestServer.answer("api/p/userEvaluation/getListV2", EVALUATIONS);
        TestServer.answer("api/p/userEvaluation/getDetails", "{\"id\":51,\"is_hide\":0,\"text\":\"拍得很好\",\"new_score\":5,\"createdAt\":\"2026-12-02 10:00:00\",\"images\":[],\"items\":[]}");
        EvaluationDetailsActivity detail = (EvaluationDetailsActivity) openEvaluation(1);
        // The button reads 设为隐藏 once the detail with is_hide 0 has loaded.
        TestServer.waitFor(() -> "设为隐藏".equals(text(detail, R.id.tv_set_hide)));
        TestServer.tap(detail.findViewById(R.id.tv_set_hide));
        // Hiding goes through a confirm dialog; tapping its tv_positive sends the change.
        TestServer.tap(((DialogFragment) topDialog(detail)).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> "设为公开".equals(text(detail, R.id.tv_set_hide)));
        // The first setHide call sends is_hide=1 for id 51.
        assertEquals("id=51&is_hide=1", TestServer.body("api/p/userEvaluation/setHide"));
        TestServer.tap(detail.findViewById(R.id.tv_set_hide));
        // The same button now makes the evaluation public again, also behind the confirm dialog.
        TestServer.tap(((DialogFragment) topDialog(detail)).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> "设为隐藏".equals(text(detail, R.id.tv_set_hide)));
        // The second setHide call sends is_hide=0, which is what the body read after the second
        // confirm holds.
        assertEquals("id=51&is_hide=0", TestServer.body("api/p/userEvaluation/setHide"));
    }

    /** Opens the evaluations from the workbench and taps the row at index once both rows are listed; returns the screen it opens. */
    private static Activity openEvaluation(int index) {
        EvaluationManagerActivity evaluations = (EvaluationManagerActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_evaluate);
        RecyclerView list = evaluations.findViewById(R.id.rv_evaluation);
        // Waits for both rows before tapping, because callers pass index 1 as well as 0.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestServer.tap(row(list, index));
        return TestServer.next(evaluations);
    }

    /** The customer list's birthday/anniversary hint opens the greetings screen ("一声问候"). */
    private static CustomerSpecialManageActivity greetings() {
        // special_date_count 2 yields the tip text starting with 2个客户. The empty customer_list
        // means the special-date tip is what this screen offers.
        TestServer.answer("api/p/customer/getList/v2", "{\"customer_count\":0,\"special_date_count\":2,\"customer_list\":[]}");
        TestServer.answer("api/p/date/sms/customer/list", SPECIAL);
        TestServer.answer("api/p/customer/getDuplicateList", "[]");
        CustomerManagementActivity customers = (CustomerManagementActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_customer);
        TestServer.waitFor(() -> text(customers, R.id.tv_tips_content).startsWith("2个客户"));
        TestServer.tap(customers.findViewById(R.id.ll_tips));
        CustomerSpecialManageActivity greetings = (CustomerSpecialManageActivity) TestServer.next(customers);
        RecyclerView list = greetings.findViewById(R.id.recycler);
        // The adapter may not be set yet when the screen opens, so it is null-checked before
        // counting the two SPECIAL rows.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return greetings;
    }

    /** Opens the SMS composer for the first special-date customer through its "发送祝福" menu. */
    private static SMSDetailsActivity composer(CustomerSpecialManageActivity greetings) {
        TestServer.tap(row(greetings.findViewById(R.id.recycler), 0).findViewById(R.id.tv_send));
        // A DialogFragment's dialog is created after the fragment is added, and requireDialog
        // throws while it is null, so the wait checks both.
        TestServer.waitFor(() -> topDialog(greetings) instanceof DialogFragment && ((DialogFragment) topDialog(greetings)).getDialog() != null);
        TestServer.tap(((DialogFragment) topDialog(greetings)).requireDialog().findViewById(R.id.ll_send));
        return (SMSDetailsActivity) TestServer.next(greetings);
    }

    /** Job 117: the customers with a birthday or anniversary ahead are listed with their greeting state. */
    @Test
    public void specialDateCustomersShowTheirGreetingState() {
        CustomerSpecialManageActivity greetings = greetings();
        RecyclerView list = greetings.findViewById(R.id.recycler);
        // Row 0 (log_id 0, send_type 0) offers 发送祝福, while row 1 (log_id 41, send_type 2) reads
        // 已定时发送.
        assertEquals("发送祝福", ((TextView) row(list, 0).findViewById(R.id.tv_send)).getText().toString());
        assertEquals("已定时发送", ((TextView) row(list, 1).findViewById(R.id.tv_send)).getText().toString());
        assertEquals("王芳", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job 118: the greeting is composed from the first template and the studio's name, and handed to the SMS app. */
    @Test
    public void greetingFromTheFirstTemplateIsHandedToTheSmsApp() {
        TestServer.answer("api/p/date/sms/template/list", TEMPLATES);
        SMSDetailsActivity composer = composer(greetings());
        // The text is the first template's content, then " by ", then the studio's user_name from
        // CUSTOM_VIP.
        TestServer.waitFor(() -> "生日快乐 by 影楼".equals(text(composer, R.id.tv_sms_content)));
        TestServer.tap(composer.findViewById(R.id.tv_sms_btn_send));
        Intent sms = shadowOf(composer).getNextStartedActivity();
        // The SMS goes out through an ACTION_SENDTO intent with an smsto: URI for the first
        // customer's phone and the text in the sms_body extra.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("生日快乐 by 影楼", sms.getStringExtra("sms_body"));
    }

    /** Job 118: with no template to choose from, nothing is sent. */
    @Test
    public void greetingWithoutATemplateIsNotSent() {
        TestServer.answer("api/p/date/sms/template/list", "[]");
        SMSDetailsActivity composer = composer(greetings());
        // Waits for the template request, so the empty list has arrived before send is tapped.
        TestServer.waitFor(() -> TestServer.body("api/p/date/sms/template/list") != null);
        TestServer.tap(composer.findViewById(R.id.tv_sms_btn_send));
        // With no template chosen, send shows this toast and starts nothing.
        assertTrue(ShadowToast.showedToast("请选择短信模板"));
        assertNull(shadowOf(composer).getNextStartedActivity());
    }

    /** Job 119: a template chosen from the template list replaces the greeting's text, and the choice is counted. */
    @Test
    public void chosenTemplateReplacesTheGreeting() {
        TestServer.answer("api/p/date/sms/template/list", TEMPLATES);
        SMSDetailsActivity composer = composer(greetings());
        TestServer.waitFor(() -> "生日快乐 by 影楼".equals(text(composer, R.id.tv_sms_content)));
        TestServer.tap(composer.findViewById(R.id.tv_sms_template));
        SMSTemplateActivity templates = (SMSTemplateActivity) TestServer.next(composer);
        RecyclerView list = templates.findViewById(R.id.recycler);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second template, id 4.
        TestServer.tap(row(list, 1));
        // Picking a template finishes the template screen, and the composer's text is already
        // replaced when checked without a wait.
        assertTrue(templates.isFinishing());
        assertEquals("纪念日快乐 by 影楼", text(composer, R.id.tv_sms_content));
        // The choice is counted in a separate request, so its body is waited for.
        TestServer.waitFor(() -> TestServer.body("api/p/date/sms/template/weight/update") != null);
        assertEquals("template_id=4", TestServer.body("api/p/date/sms/template/weight/update"));
    }

    /** The evaluation list's item summary, then its editor, opens the evaluation items' configuration. */
    private static EvaluationItemConfigActivity evaluationItems(String items) {
        TestServer.answer("api/p/userEvaluation/getListV2", EVALUATIONS);
        // The item reply is set before the config screen opens, since that screen requests the
        // item list when it starts.
        TestServer.answer("api/p/userEvaluation/getSettingItemList", items);
        Activity evaluations = fromWorkbench(CUSTOM_VIP, R.id.tv_evaluate);
        // The summary sits behind ll_evaluation_detail on the evaluation list, and the editor sits
        // behind tv_item_editor on the summary.
        TestServer.tap(evaluations.findViewById(R.id.ll_evaluation_detail));
        Activity summary = TestServer.next(evaluations);
        TestServer.tap(summary.findViewById(R.id.tv_item_editor));
        EvaluationItemConfigActivity config = (EvaluationItemConfigActivity) TestServer.next(summary);
        // Waits until the item list has been requested, so callers can then wait on its row count.
        TestServer.waitFor(() -> TestServer.body("api/p/userEvaluation/getSettingItemList") != null);
        return config;
    }

    /** Job 115: an evaluation item typed into the editor is added and the items reload. */
    @Test
    public void evaluationItemIsAdded() {
        EvaluationItemConfigActivity config = evaluationItems("[{\"id\":1,\"name\":\"服务\",\"scores\":[]}]");
        TestServer.waitFor(() -> ((RecyclerView) config.findViewById(R.id.rv_item_config)).getAdapter().getItemCount() == 1);
        TestServer.tap(config.findViewById(R.id.tv_item_add));
        TextEditorActivity editor = (TextEditorActivity) TestServer.next(config);
        ((EditText) editor.findViewById(R.id.edt_text)).setText("妆造");
        // OPTION_ITEM_1 is the editor's confirm action, which submits the typed name.
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> ShadowToast.showedToast("添加成功"));
        // The form body holds the typed name as percent-encoded UTF-8 bytes.
        assertEquals("name=%E5%A6%86%E9%80%A0", TestServer.body("api/p/userEvaluation/addSettingItem"));
    }

    /** Job 115: at five items no more can be added. */
    @Test
    public void evaluationItemsStopAtFive() {
        StringBuilder items = new StringBuilder("[");
        // Builds five items with ids 1 to 5. A comma goes before every item but the first, giving
        // [{"id":1,…},{"id":2,…},…].
        for (int i = 1; i <= 5; i++) {
            items.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"项").append(i).append("\",\"scores\":[]}");
        }
        EvaluationItemConfigActivity config = evaluationItems(items.append("]").toString());
        TestServer.waitFor(() -> ((RecyclerView) config.findViewById(R.id.rv_item_config)).getAdapter().getItemCount() == 5);
        TestServer.tap(config.findViewById(R.id.tv_item_add));
        // At five items the add tap shows this toast in place of opening the editor.
        assertTrue(ShadowToast.showedToast("评论条目最多不能超过5条"));
        assertNull(shadowOf(config).getNextStartedActivity());
    }

    /** The points center's customers, then the first customer's points page. */
    private static ScoreCustomerDetailActivity pointsCustomer() {
        // One customer with balance 120 in both the list reply and the detail reply.
        TestServer.answer("api/p/scoreMall/getCustomerList", "[{\"id\":11,\"name\":\"王芳\",\"phone\":\"13900000001\",\"balance\":120}]");
        TestServer.answer("api/p/scoreMall/getCustomerDetail", "{\"id\":11,\"name\":\"王芳\",\"phone\":\"13900000001\",\"balance\":120}");
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        TestServer.tap(center.findViewById(R.id.ll_score_customer));
        Activity customers = TestServer.next(center);
        RecyclerView list = customers.findViewById(R.id.rv_customer_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        // The list row shows the bare balance, 120, while the detail page prefixes it with 可用积分：.
        assertEquals("120", ((TextView) row(list, 0).findViewById(R.id.tv_score)).getText().toString());
        TestServer.tap(row(list, 0));
        ScoreCustomerDetailActivity detail = (ScoreCustomerDetailActivity) TestServer.next(customers);
        TestServer.waitFor(() -> "可用积分：120".equals(text(detail, R.id.tv_score)));
        return detail;
    }

    /** Job 109: the points center's customers list their balance; a customer's page loads its points by id. */
    @Test
    public void pointsCustomerOpensWithItsBalance() {
        pointsCustomer();
        // The detail is requested by customer_id, which here is the listed customer's id 11.
        assertEquals("customer_id=11", TestServer.body("api/p/scoreMall/getCustomerDetail"));
        // The points log is requested after the detail page opens, so it is waited for.
        TestServer.waitFor(() -> TestServer.body("api/p/scoreMall/getScoreLogs") != null);
    }

    /** Job 111: redeeming a customer's points for a chosen gift sends that gift for that customer. */
    @Test
    public void pointsAreRedeemedForTheChosenGift() {
        // One prize, id 61 worth 100 points, which is what the spend screen lists.
        TestServer.answer("api/p/scoreMall/getPrizeList", "[{\"id\":61,\"name\":\"相框\",\"score\":100}]");
        ScoreCustomerDetailActivity detail = pointsCustomer();
        TestServer.tap(detail.findViewById(R.id.tv_spend));
        // peekNextStartedActivity checks that the screen has started without taking it, so
        // TestServer.next below can still take it.
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity spend = TestServer.next(detail);
        RecyclerView gifts = spend.findViewById(R.id.recycler);
        // The reply holds one prize, yet the gift list's adapter is expected to count two items.
        TestServer.waitFor(() -> gifts.getAdapter().getItemCount() == 2);
        TestServer.tap(row(gifts, 0));
        TestServer.tap(spend.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> ShadowToast.showedToast("操作成功"));
        String body = TestServer.body("api/p/scoreMall/spendCustomerScore/v2");
        // The body is JSON naming customer 11 and prize 61, and it is printed as the failure
        // message when the check fails.
        assertTrue(body, body.contains("\"customer_id\":11") && body.contains("\"prize_id\":61"));
    }

    /** Job 112: a customer's QR code page for earning points shows that customer. */
    @Test
    public void pointsQrCodeShowsTheCustomer() {
        ScoreCustomerDetailActivity detail = pointsCustomer();
        TestServer.tap(detail.findViewById(R.id.iv_qrcode));
        Activity qr = TestServer.next(detail);
        // The QR screen shows the name of the customer whose page opened it.
        assertEquals("王芳", text(qr, R.id.tv_name));
    }

    /** Job 107: the earning rules are listed, and the add menu no longer offers a type that allows one rule and has it. */
    @Test
    public void earningRulesListedAndASetShareRuleIsNotOfferedAgain() {
        TestServer.answer("api/p/scoreMall/getSettingsV2", RULES);
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        TestServer.tap(center.findViewById(R.id.ll_score_rules));
        FragmentActivity rules = (FragmentActivity) TestServer.next(center);
        RecyclerView list = rules.findViewById(R.id.rv_rules);
        // RULES holds a single rule, so the list waits for one row.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("转发好友或朋友圈", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10积分", ((TextView) row(list, 0).findViewById(R.id.tv_value)).getText().toString());
        TestServer.tap(rules.findViewById(R.id.tv_add_rules));
        TestServer.waitFor(() -> topDialog(rules) instanceof DialogFragment && ((DialogFragment) topDialog(rules)).getDialog() != null);
        RecyclerView menu = ((DialogFragment) topDialog(rules)).requireDialog().findViewById(R.id.recycler);
        // With the share rule already set, the add menu offers two entries, the second being
        // 邀请好友下单.
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals("邀请好友下单", ((TextView) row(menu, 1)).getText().toString());
    }

    /** Job 107: the rule tips open, with no rules, when the earning rules failed to load. */
    @Test
    public void ruleTipsOpenWhenTheRulesFailedToLoad() {
        // The rule load fails, so the rules screen opens with no rules.
        TestServer.fail("api/p/scoreMall/getSettingsV2", "网络异常");
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        TestServer.tap(center.findViewById(R.id.ll_score_rules));
        Activity rules = TestServer.next(center);
        TestServer.settle();
        // OPTION_ITEM_1 on the rules screen opens the tips screen.
        TestServer.tap(rules.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        Activity tips = TestServer.next(rules);
        // With no rules loaded, the tips screen keeps its ll_rule_tips section hidden.
        assertEquals(View.GONE, tips.findViewById(R.id.ll_rule_tips).getVisibility());
    }

    /** Job 116: the evaluations' settings menu leads to the default display setting, which is saved when switched and refreshes the studio's details. */
    @Test
    public void defaultEvaluationDisplayIsSavedWhenSwitched() {
        TestServer.answer("api/p/userEvaluation/getListV2", EVALUATIONS);
        EvaluationManagerActivity evaluations = (EvaluationManagerActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_evaluate);
        // OPTION_ITEM_1 opens the settings menu dialog, whose v_show_setting entry leads to the
        // default display setting.
        TestServer.tap(evaluations.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> topDialog(evaluations) instanceof DialogFragment && ((DialogFragment) topDialog(evaluations)).getDialog() != null);
        TestServer.tap(((DialogFragment) topDialog(evaluations)).requireDialog().findViewById(R.id.v_show_setting));
        Activity setting = TestServer.next(evaluations);
        // The subtitle starts at the hidden-by-default text.
        assertEquals("顾客添加评论默认隐藏，可手动公开", text(setting, R.id.tv_sub_title));
        // Keeps the current user info object, which is compared by identity below to see that the
        // details were reloaded.
        Object before = Session.sSession.getUserInfo();
        TestServer.tap(setting.findViewById(R.id.sw_show_evaluation));
        TestServer.waitFor(() -> "顾客添加评论默认公开，可手动隐藏".equals(text(setting, R.id.tv_sub_title)));
        // Unlike the form bodies elsewhere, this setting is sent as a JSON object with
        // is_def_show_evaluation 1.
        assertEquals("{\"is_def_show_evaluation\":1}", TestServer.body("api/p/user/modifyDefEvaluationShow"));
        // The saved setting reloads the studio's details into the session.
        TestServer.waitFor(() -> Session.sSession.getUserInfo() != before);
    }

    /** Job 108: the gifts are listed with their points; 添加 opens a blank editor, and a gift's detail opens it filled in. */
    @Test
    public void giftsAreListedAndOpenInDetailAndTheEditor() {
        // One gift worth 100 points, with a description, which both the detail and the filled
        // editor show.
        TestServer.answer("api/p/scoreMall/getPrizeList", "[{\"id\":61,\"name\":\"相框\",\"score\":100,\"description\":\"七寸相框\",\"prize_type\":2,\"cover_url\":\"\"}]");
        ScoreCenterActivity center = (ScoreCenterActivity) fromWorkbench(CUSTOM_VIP, R.id.tv_score);
        TestServer.tap(center.findViewById(R.id.ll_score_gift));
        Activity gifts = TestServer.next(center);
        RecyclerView list = gifts.findViewById(R.id.rv_gift_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("100积分", ((TextView) row(list, 0).findViewById(R.id.tv_score)).getText().toString());
        TestServer.tap(gifts.findViewById(R.id.tv_add));
        // 添加 opens the editor with an empty gift name.
        assertEquals("", text(TestServer.next(gifts), R.id.tv_prize_name));
        TestServer.tap(row(list, 0));
        Activity detail = TestServer.next(gifts);
        assertEquals("相框", text(detail, R.id.tv_name));
        assertEquals("七寸相框", text(detail, R.id.tv_description));
        TestServer.tap(detail.findViewById(R.id.tv_edit));
        // Editing from the detail finishes the detail, and the editor it starts is filled with the
        // gift's name.
        assertTrue(detail.isFinishing());
        assertEquals("相框", text(TestServer.next(detail), R.id.tv_prize_name));
    }
}
