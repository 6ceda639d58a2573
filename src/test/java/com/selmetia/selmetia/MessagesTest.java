package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.pages.message.report.ReportActivity;
import com.selmetia.selmetia.pages.message.visitor.VisitorSettingActivity;
import com.selmetia.selmetia.pages.message.visitor.dialog.PhoneAuthTipsDialog;
import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorAuthDialog;
import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorBottomConfirmDialog;
import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorTrackDialog;

import component.utilities.android.BadgeUtil;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tab 3 (消息) and the screens it opens: chats, notifications, announcements, help, visitors. */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    private static final String CONTACTS = "[{\"_id\":\"c1\",\"unread_count\":1,\"openid\":\"o1\",\"appid\":\"wx1\","
            + "\"lastMessage\":{\"msg_type\":\"text\",\"content\":{\"text\":\"想约拍\"}},\"visitor\":{\"nickname\":\"王小姐\",\"avatar_url\":\"\"}}]";
    private static final String VISITS = "[{\"id\":21,\"operate_type\":1,\"created_at\":\"" + LocalDate.now() + " 09:00:00\","
            + "\"visitor\":{\"nickname\":\"李先生\",\"avatar_url\":\"\"}}]";

    private static final String USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\"}";
    private static final String VIP_USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}";

    private static final String LOGS = "{\"wx_customer_id\":31,\"customer_id\":45,\"log_nick_name\":\"李先生\",\"visitor_visit_from_share\":{},"
            + "\"actions\":[{\"time\":\"2026-12-16T01:00:00.000Z\",\"action\":\"浏览了首页\"}],"
            + "\"visitor\":{\"nickname\":\"李先生\",\"type\":1,\"phone\":\"\"}}";


    /** Tab 3's consultation row: the chat list with the robot row first and one customer. */
    private static Activity chatList() {
        MainActivity main = messagesTab();
        TestServer.answer("api/p/user/getRecentRobotMessage", "{\"id\":1,\"content\":\"您好，我是小A\",\"unread_count\":2}");
        TestServer.answer("api/p/wxapp/third/getCombinedContactList", CONTACTS);
        TestServer.tap(main.findViewById(R.id.ll_zixun_customer));
        Activity list = TestServer.next(main);
        TestServer.waitFor(() -> text(list, "王小姐") && text(list, "您好，我是小A"));
        return list;
    }

    /** Row i of the screen's list. */
    private static View row(Activity activity, int listId, int i) {
        RecyclerView list = activity.findViewById(listId);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Whether a view showing this text (or a text containing it) is in the screen. */
    private static boolean text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The first view showing this text in the screen. */
    private static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The main screen switched to tab 3 (消息), once its rows show. */
    private static MainActivity messagesTab() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_msg));
        TestServer.waitFor(() -> main.findViewById(R.id.ll_zixun_customer) != null && main.findViewById(R.id.ll_zixun_customer).isShown());
        return main;
    }

    /** Job 120: the customer-consultation row opens the chat list: the robot's last message, then the customers with their last messages. */
    @Test
    public void chatListShowsRobotAndCustomers() {
        Activity list = chatList();
        assertTrue(text(list, "想约拍"));
        assertEquals("2", ((TextView) row(list, R.id.recycler, 0).findViewById(R.id.tv_msg_count)).getText().toString());
        assertEquals("1", ((TextView) row(list, R.id.recycler, 1).findViewById(R.id.tv_msg_count)).getText().toString());
    }

    /** Job 120: the chat list's ⋯ offers 访客设置 and 通知设置; 访客设置 opens the visitors' settings, which stay open and load the list counts. */
    @Test
    public void chatListMenuOpensVisitorSettings() {
        TestServer.answer("api/p/wechat/app/blacklist/get", "[{\"id\":1,\"nickname\":\"甲\"},{\"id\":2,\"nickname\":\"乙\"}]");
        TestServer.answer("api/p/wechat/app/whitelist/get", "[{\"id\":3,\"nickname\":\"丙\"}]");
        Activity list = chatList();
        TestServer.tap(list.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        FragmentManager fm = ((FragmentActivity) list).getSupportFragmentManager();
        TestServer.waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof CommonBottomListDialog));
        DialogFragment menu = (DialogFragment) fm.getFragments().stream().filter(f -> f instanceof CommonBottomListDialog).findFirst().get();
        RecyclerView rows = menu.requireDialog().findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertTrue(TestServer.shown(rows.findViewHolderForAdapterPosition(1).itemView).contains("通知设置"));
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Activity settings = TestServer.next(list);
        assertEquals(VisitorSettingActivity.class, settings.getClass());
        TestServer.waitFor(() -> text(settings, "2人") && text(settings, "1人"));
        assertFalse(settings.isFinishing());
    }

    /** Job 121: a customer's row opens the chat, which loads the history (the customer's messages on the left, the studio's on the right) and marks it read; a typed text is sent to that customer and the box emptied. */
    @Test
    public void chatLoadsHistoryAndSendsText() {
        Activity list = chatList();
        TestServer.answer("api/p/wxapp/third/getMessageLogs", "[{\"_id\":\"m1\",\"msg_type\":\"text\",\"type\":\"visitor\",\"content\":{\"text\":\"周末有档期吗\"},\"error\":{},\"create_time\":\"2026-12-01 10:00:00\"},"
                + "{\"_id\":\"m0\",\"msg_type\":\"text\",\"type\":\"user\",\"content\":{\"text\":\"您好\"},\"error\":{},\"create_time\":\"2026-12-01 09:59:00\"}]");
        TestServer.tap(row(list, R.id.recycler, 1));
        Activity chat = TestServer.next(list);
        TestServer.waitFor(() -> text(chat, "周末有档期吗") && text(chat, "您好"));
        int[] visitor = new int[2];
        int[] own = new int[2];
        shown(chat, "周末有档期吗").getLocationInWindow(visitor);
        shown(chat, "您好").getLocationInWindow(own);
        int middle = chat.getWindow().getDecorView().getWidth() / 2;
        assertTrue(visitor[0] + " " + own[0], visitor[0] < middle && own[0] > middle);
        assertTrue(TestServer.body("api/p/wxapp/third/getMessageLogs").contains("o1"));
        TestServer.waitFor(() -> TestServer.body("api/p/wxapp/third/readAllMessages") != null);
        TestServer.answer("api/p/wxapp/third/sendMessage", "{\"_id\":\"m2\",\"error\":{\"text\":\"\"}}");
        EditText input = chat.findViewById(R.id.edt_input);
        input.setText("有的");
        TestServer.tap(chat.findViewById(R.id.action_send));
        assertEquals("", input.getText().toString());
        TestServer.waitFor(() -> TestServer.body("api/p/wxapp/third/sendMessage") != null);
        String body = TestServer.body("api/p/wxapp/third/sendMessage");
        assertTrue(body, body.contains("有的") && body.contains("o1"));
    }

    /** Job 121: a text the server refuses gets the server's reason below it, and its failed mark shows that reason when tapped. */
    @Test
    public void refusedChatMessageShowsTheServersReason() {
        Activity list = chatList();
        TestServer.answer("api/p/wxapp/third/getMessageLogs", "[]");
        TestServer.tap(row(list, R.id.recycler, 1));
        Activity chat = TestServer.next(list);
        TestServer.answer("api/p/wxapp/third/sendMessage", "{\"error\":{\"text\":\"客户超过48小时未互动\",\"linkText\":\"了解详情\"}}");
        ((EditText) chat.findViewById(R.id.edt_input)).setText("在吗");
        TestServer.tap(chat.findViewById(R.id.action_send));
        TestServer.waitFor(() -> text(chat, "客户超过48小时未互动"));
        ArrayList<View> mark = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(mark, chat.getString(R.string.icon_exclamation_1), View.FIND_VIEWS_WITH_TEXT);
        TestServer.tap(mark.get(0));
        assertTrue(ShadowToast.showedToast("客户超过48小时未互动"));
    }

    /** Job 121: a visitor's message sent through the message gateway shows in 顾客咨询's list, and in the chat once it is open. */
    @Test
    public void visitorsMessageShowsInTheListAndTheOpenChat() throws Exception {
        Activity list = chatList();
        TestServer.waitFor(() -> Session.isChatConnected);
        // the list's own loads have come back, as before a visitor writes; the list reloads after each message, and the server then holds it
        TestServer.settle();
        TestServer.answer("api/p/wxapp/third/getCombinedContactList", CONTACTS.replace("想约拍", "还有档期吗").replace("\"unread_count\":1", "\"unread_count\":2"));
        Socket visitor = gatewayClient("mail-box", "visitorMessage", new CopyOnWriteArrayList<>());
        try {
            visitor.emit("visitorMessage", new JSONObject("{\"_id\":\"m5\",\"openid\":\"o1\",\"type\":\"visitor\",\"msg_type\":\"text\",\"content\":{\"text\":\"还有档期吗\"}}"));
            TestServer.waitFor(() -> text(list, "还有档期吗"));
            TestServer.answer("api/p/wxapp/third/getMessageLogs", "[]");
            TestServer.tap(row(list, R.id.recycler, 1));
            Activity chat = TestServer.next(list);
            // the chat's own page of history has come back before the visitor writes again
            TestServer.settle();
            visitor.emit("visitorMessage", new JSONObject("{\"_id\":\"m6\",\"openid\":\"o1\",\"type\":\"visitor\",\"msg_type\":\"text\",\"content\":{\"text\":\"周六下午\"}}"));
            TestServer.waitFor(() -> text(chat, "周六下午"));
        } finally {
            visitor.close();
        }
    }

    /** Job 122: the robot row opens the chat with 小A: the history shows, an empty message is refused, a sent one gets the robot's reply. */
    @Test
    public void robotChatRefusesEmptyAndShowsTheReply() {
        Activity list = chatList();
        TestServer.answer("api/p/user/getRobotChatMessages", "[{\"type\":\"robot\",\"msg_type\":1,\"content\":{\"text\":\"有什么可以帮您\"},\"create_time\":\"2026-12-01 10:00:00\"}]");
        TestServer.tap(row(list, R.id.recycler, 0));
        Activity robot = TestServer.next(list);
        TestServer.waitFor(() -> text(robot, "有什么可以帮您"));
        TestServer.tap(robot.findViewById(R.id.tv_robot_sent));
        assertTrue(ShadowToast.showedToast("请输入内容"));
        assertNull(TestServer.body("api/p/user/sendRobotMessage"));
        TestServer.answer("api/p/user/sendRobotMessage", "{\"content\":\"请在工作台点击订单\",\"msg_type\":1}");
        ((EditText) robot.findViewById(R.id.et_robot)).setText("怎么录订单");
        TestServer.tap(robot.findViewById(R.id.tv_robot_sent));
        TestServer.waitFor(() -> text(robot, "请在工作台点击订单"));
        assertTrue(text(robot, "怎么录订单"));
        assertTrue(TestServer.body("api/p/user/sendRobotMessage").contains("content="));
    }

    /** Job 124: the order-messages row opens the order messages with the group counters; a group opens the list of its own type. */
    @Test
    public void orderMessagesLoadGroupsAndList() {
        MainActivity main = messagesTab();
        TestServer.answer("api/p/user/getSysMessages", "[{\"id\":3,\"title\":\"新订单\",\"content\":\"客户王小姐下单\",\"createdAt\":\"2026-12-01 10:00:00\"}]");
        TestServer.tap(main.findViewById(R.id.ll_zixun_order));
        Activity orders = TestServer.next(main);
        TestServer.waitFor(() -> text(orders, "客户王小姐下单"));
        TestServer.waitFor(() -> TestServer.paths().contains("api/p/user/getMessageGroupDatas"));
        assertTrue(TestServer.paths().contains("api/p/user/readSysMessages"));
        TestServer.tap(orders.findViewById(R.id.ll_market));
        TestServer.next(orders);
        TestServer.waitFor(() -> "msg_type=1".equals(TestServer.body("api/p/user/getSysMessages")));
    }

    /** The order messages, opened from the messages tab with these unread counts and no messages. */
    private Activity orderMessages(int market, int reverse) {
        MainActivity main = messagesTab();
        TestServer.answer("api/p/user/getMessageGroupDatas", "{\"unread_count_market\":" + market + ",\"unread_count_reverse\":" + reverse + "}");
        TestServer.answer("api/p/user/getSysMessages", "[]");
        TestServer.tap(main.findViewById(R.id.ll_zixun_order));
        return TestServer.next(main);
    }

    /** Job 124: each group of the order messages shows its icon and, beside its name, its unread count. */
    @Test
    public void orderMessagesShowEachGroupsUnreadCount() {
        Activity orders = orderMessages(2, 4);
        TestServer.waitFor(() -> "2".equals(badgeBeside(orders, "营销通知")));
        assertEquals("4", badgeBeside(orders, "预约消息"));
    }

    /** Job 124: an unread count of exactly 99 shows as 99; only counts above it collapse to 99+. */
    @Test
    public void unreadCountOf99ShowsAs99() {
        Activity orders = orderMessages(99, 100);
        TestServer.waitFor(() -> badgeBeside(orders, "预约消息") != null);
        assertEquals("99", badgeBeside(orders, "营销通知"));
        assertEquals("99+", badgeBeside(orders, "预约消息"));
    }

    /**
     * The count a user sees beside the entry with this name: the badge drawn on the view after the
     * name, once the entry's icon and that view show; null while they don't.
     */
    private static String badgeBeside(Activity activity, String name) {
        View label = shown(activity, name);
        ViewGroup row = (ViewGroup) label.getParent();
        ImageView icon = (ImageView) row.getChildAt(0);
        View badge = row.getChildAt(row.indexOfChild(label) + 1);
        if (!icon.isShown() || icon.getDrawable() == null || !badge.isShown() || badge.getWidth() == 0 || badge.getHeight() == 0) {
            return null;
        }
        try {
            Field badges = BadgeUtil.class.getDeclaredField("badges");
            badges.setAccessible(true);
            Object drawn = ((Map<?, ?>) badges.get(null)).get(badge);
            if (drawn == null) {
                return null;
            }
            Field text = drawn.getClass().getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(drawn);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 125: the system-notifications row opens the notifications list, loaded and marked read. */
    @Test
    public void systemNotificationsLoadAndAreMarkedRead() {
        MainActivity main = messagesTab();
        TestServer.answer("api/p/user/getSysMessages", "[{\"id\":4,\"title\":\"系统升级\",\"content\":\"今晚维护\",\"createdAt\":\"2026-12-01 10:00:00\"}]");
        TestServer.tap(main.findViewById(R.id.ll_zixun_system));
        Activity notices = TestServer.next(main);
        TestServer.waitFor(() -> text(notices, "今晚维护"));
        TestServer.waitFor(() -> TestServer.body("api/p/user/readSysMessages") != null);
    }

    /** Job 126: the announcements row opens the announcements with a "全部" tab before the server's categories, lists them in sight, and marks all read. */
    @Test
    public void announcementsShowCategoriesAndMarkAllRead() {
        MainActivity main = messagesTab();
        TestServer.answer("api/p/dic/getSysAnnouncementsCategoryList", "[\"功能更新\"]");
        TestServer.answer("api/p/announcement/getList/v2", "[{\"id\":1,\"title\":\"相册印刷上线\",\"createdAt\":\"2026-12-01 10:00:00\"}]");
        TestServer.tap(main.findViewById(R.id.cl_notice));
        Activity announcements = TestServer.next(main);
        TestServer.waitFor(() -> text(announcements, "功能更新") && text(announcements, "相册印刷上线"));
        assertTrue(text(announcements, "全部"));
        View row = shown(announcements, "相册印刷上线");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TestServer.tap(row);
        assertEquals("com.selmetia.selmetia.app.common.WebViewActivity", shadowOf(announcements).getNextStartedActivity().getComponent().getClassName());
        TestServer.waitFor(() -> TestServer.paths().contains("api/p/announcement/setAllRead"));
    }

    /** Job 128: the help row opens the help index page; its search refuses an empty keyword and lists the questions found. */
    @Test
    public void helpCenterLoadsTheIndexAndSearchesQuestions() {
        MainActivity main = messagesTab();
        TestServer.tap(main.findViewById(R.id.cl_help));
        Activity help = TestServer.next(main);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.wv_content)).getLastLoadedUrl().contains("/static/helpIndex.html"));
        TestServer.tap(help.findViewById(R.id.edt_search));
        Activity search = TestServer.next(help);
        EditText keyword = search.findViewById(R.id.edt_search);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.showedToast("请输入关键字"));
        assertNull(TestServer.body("api/p/help/getQuestions"));
        TestServer.answer("api/p/help/getQuestions", "[{\"id\":12,\"title\":\"如何上传客片\"}]");
        keyword.setText("客片");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> text(search, "如何上传客片"));
        assertTrue(TestServer.body("api/p/help/getQuestions").contains("客片"));
    }

    /** A second client of the message gateway's namespace (a visitor on mail-box, an agent on customer), connected. */
    private static Socket gatewayClient(String namespace, String event, List<String> received) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket(TestServer.gateway.pushUrl() + namespace + "?token=" + namespace, options);
        socket.on(event, args -> received.add(String.valueOf(args[0])));
        socket.connect();
        TestServer.waitFor(socket::connected);
        return socket;
    }

    /** Job 123: the support icon opens the online support chat, connected: a typed text reaches the agent and its echo marks it 已发送, a sent picture's echo drops its progress, the agent's answer shows as a row, and on reopening the history shows both. */
    @Test
    public void supportChatSendsToTheAgentAndShowsTheAnswer() throws Exception {
        PhoneGallery.fill(1);
        TestServer.answer("api/p/qiniu/getImgUptoken", "{\"token\":\"up-1\"}");
        MainActivity main = messagesTab();
        List<String> received = new CopyOnWriteArrayList<>();
        Socket agent = gatewayClient("customer", "ChatMessage", received);
        try {
            TestServer.tap(main.findViewById(R.id.iv_zixun_kefu));
            KllActivity kll = (KllActivity) TestServer.next(main);
            TestServer.waitFor(() -> kll.getMKllSocket() != null && kll.getMKllSocket().isConnected());
            // the chat's own loads have come back before the user types
            TestServer.settle();
            ((EditText) kll.findViewById(R.id.edt_text)).setText("怎么开发票");
            TestServer.tap(kll.findViewById(R.id.action_send));
            TestServer.waitFor(() -> received.stream().anyMatch(m -> m.contains("怎么开发票")));
            TestServer.waitFor(() -> text(kll, "已发送"));
            TestServer.tap(kll.findViewById(R.id.action_plus));
            TestServer.waitFor(() -> !kll.getSupportFragmentManager().getFragments().isEmpty());
            TestServer.tap(((DialogFragment) kll.getSupportFragmentManager().getFragments().get(0)).requireDialog().findViewById(R.id.tv_positive));
            PhoneGallery.pick(TestServer.next(kll), 1);
            TestServer.waitFor(() -> received.stream().anyMatch(m -> m.contains("\"image\"")));
            TestServer.waitFor(() -> !text(kll, "%"));
            agent.emit("ChatMessage", new JSONObject("{\"message_type\":\"text\",\"content\":{\"text\":\"请提供订单号\"},\"to\":7}"));
            TestServer.waitFor(() -> text(kll, "请提供订单号"));
            kll.finish();
            TestServer.tap(main.findViewById(R.id.iv_zixun_kefu));
            KllActivity again = (KllActivity) TestServer.next(main);
            TestServer.waitFor(() -> text(again, "怎么开发票") && text(again, "请提供订单号"));
        } finally {
            agent.close();
        }
    }

    /** Job 123: the support chat's ⋯ offers 举报, which opens the report screen; a reason picked, 提交 takes the report. */
    @Test
    public void supportChatMenuOpensTheReport() {
        MainActivity main = messagesTab();
        TestServer.tap(main.findViewById(R.id.iv_zixun_kefu));
        KllActivity kll = (KllActivity) TestServer.next(main);
        TestServer.tap(kll.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        FragmentManager fm = kll.getSupportFragmentManager();
        TestServer.waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof CommonBottomListDialog));
        DialogFragment menu = (DialogFragment) fm.getFragments().stream().filter(f -> f instanceof CommonBottomListDialog).findFirst().get();
        RecyclerView rows = menu.requireDialog().findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View report = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestServer.shown(report).contains("举报"));
        TestServer.tap(report);
        ReportActivity reporting = (ReportActivity) TestServer.next(kll);
        TestServer.tap(TestServer.withText(reporting.mRgReason, "垃圾广告"));
        TestServer.tap(reporting.findViewById(R.id.btn_submit));
        TestServer.waitFor(reporting::isFinishing);
        assertTrue(ShadowToast.showedToast("举报成功"));
    }

    /** Job 129: the visitor row opens the visitors: the unread count is shown then cleared, records listed, and a non-VIP studio sees the VIP bar. */
    @Test
    public void visitorsShowUnreadCountRecordsAndVipBar() {
        MainActivity main = messagesTab();
        TestServer.answer("api/p/user/getVisitorUnreadCount", "{\"count\":3}");
        TestServer.answer("api/p/user/visitor/v5", VISITS);
        TestServer.tap(main.findViewById(R.id.cl_visitor));
        Activity visitors = TestServer.next(main);
        TestServer.waitFor(() -> text(visitors, "李先生"));
        TestServer.waitFor(() -> TestServer.paths().contains("api/p/user/setVisitRead/v2"));
        assertEquals("3", ((TextView) visitors.findViewById(R.id.tv_new_visitor_count)).getText().toString());
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.ll_vip_tips).getVisibility());
    }

    /** Tab 3's visitor row for a studio whose details are user: the visitors with one record. */
    private static Activity visitors(String user) {
        TestServer.answer("api/p/user/details", user);
        MainActivity main = messagesTab();
        TestServer.answer("api/p/user/visitor/v5", VISITS);
        TestServer.tap(main.findViewById(R.id.cl_visitor));
        Activity visitors = TestServer.next(main);
        TestServer.waitFor(() -> text(visitors, "李先生"));
        // the screens' own loads (the studio's details among them) come back before the user acts
        TestServer.settle();
        return visitors;
    }

    /** Job 129: without VIP a visitor's track is refused with the VIP offer; with VIP it opens and loads that visitor's logs. */
    @Test
    public void visitorTrackNeedsVip() {
        Activity plain = visitors(USER);
        TestServer.tap(row(plain, R.id.rv_visitor, 1));
        TestServer.waitFor(() -> !((FragmentActivity) plain).getSupportFragmentManager().getFragments().isEmpty());
        assertNull(TestServer.body("api/p/user/visitor/logs/v3"));
        Activity vip = visitors(VIP_USER);
        TestServer.tap(row(vip, R.id.rv_visitor, 1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/visitor/logs/v3") != null);
        assertEquals("id=21", TestServer.body("api/p/user/visitor/logs/v3"));
    }

    /** Job 127: for a main account tab 2 is the plaza: its mini-program categories after "全部", and the articles of the using-skill pages, each page those of its category. */
    @Test
    public void plazaTabShowsCategoriesAndArticles() {
        TestServer.answer("api/p/plaza/sys/article/list", "[{\"id\":7,\"title\":\"影楼运营\",\"cover_url\":\"https://img.example/a.png\"}]");
        TestServer.answer("api/p/user/photographer/getDisplayInfoToUser", "{\"id\":3,\"img\":\"https://img.example/d.png\",\"url\":\"/post/3\"}");
        TestServer.answer("api/p/user/getPlazaWxappCategorys", "[\"婚纱摄影\"]");
        TestServer.answer("api/p/user/getPlazaWxappCases", "[]");
        TestServer.answer("api/p/dic/getSysAnnouncementsCategoryList", "[\"功能更新\"]");
        TestServer.answer("api/p/announcement/getPlazaList/v2", "[{\"id\":5,\"title\":\"相册印刷上线\",\"url\":\"/post/5\"}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_plaza));
        TestServer.waitFor(() -> text(main, "婚纱摄影") && text(main, "相册印刷上线"));
        assertTrue(text(main, "功能更新"));
        // a swipe to the category's page lists that category's articles
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.vp_using)).setCurrentItem(1);
        TestServer.waitFor(() -> String.valueOf(TestServer.body("api/p/announcement/getPlazaList/v2")).contains("\"categories\":\"功能更新\""));
        // the banner's page opens its article in the web view
        ViewPager banner = ((ConvenientBanner<?>) main.findViewById(R.id.banner)).getViewPager();
        TestServer.waitFor(() -> banner.getChildCount() > 0);
        TestServer.tap(banner.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("com.selmetia.selmetia.app.common.WebViewActivity", web.getComponent().getClassName());
    }

    /** Job 127: plaza sections whose data comes in another shape ({} for a list, [] for the display card) are left out, the card hidden, and the tab still opens. */
    @Test
    public void plazaSectionsOfAnotherShapeAreLeftOut() {
        TestServer.answer("api/p/user/photographer/getDisplayInfoToUser", "[]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_plaza));
        TestServer.waitFor(() -> TestServer.body("api/p/user/photographer/getDisplayInfoToUser") != null);
        TestServer.settle();
        assertFalse(main.findViewById(R.id.layout_display).getVisibility() == View.VISIBLE);
    }

    /** For a studio whose details are user: a visitor's track dialog, loaded from logs. */
    private static VisitorTrackDialog track(String user, String logs) {
        Activity visitors = visitors(user);
        TestServer.answer("api/p/user/visitor/logs/v3", logs);
        TestServer.tap(row(visitors, R.id.rv_visitor, 1));
        FragmentManager fm = ((FragmentActivity) visitors).getSupportFragmentManager();
        TestServer.waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof VisitorTrackDialog && ((VisitorTrackDialog) f).getLogsInfo() != null));
        return (VisitorTrackDialog) fm.getFragments().stream().filter(f -> f instanceof VisitorTrackDialog).findFirst().get();
    }

    /** With VIP: a visitor's track dialog, loaded from logs, then its remark editor. */
    private static Activity remarkEditor(String logs) {
        VisitorTrackDialog track = track(VIP_USER, logs);
        TestServer.tap(track.requireView().findViewById(R.id.iv_edit));
        return TestServer.next(track.requireActivity());
    }

    /** Job 131: the track dialog's ⋯ → 加入黑名单 asks first, then adds the visitor to the black list. */
    @Test
    public void visitorIsAddedToTheBlacklistAfterConfirmation() {
        VisitorTrackDialog track = track(VIP_USER.replace("\"vip_type\":2", "\"vip_type\":2,\"is_wechat_auth\":1"), LOGS);
        TestServer.tap(track.requireView().findViewById(R.id.iv_more));
        TestServer.tap(track.requireDialog().getWindow().getDecorView().findViewById(R.id.tv_black_list));
        FragmentManager fm = track.requireActivity().getSupportFragmentManager();
        TestServer.waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof VisitorBottomConfirmDialog));
        DialogFragment confirm = (DialogFragment) fm.getFragments().stream().filter(f -> f instanceof VisitorBottomConfirmDialog).findFirst().get();
        assertTrue(TestServer.shown(confirm.requireDialog().getWindow().getDecorView()).contains("确定要将此人加入黑名单？"));
        TestServer.tap(confirm.requireDialog().findViewById(R.id.tv_confirm));
        TestServer.waitFor(() -> TestServer.body("api/p/wechat/app/blacklist/add") != null);
        assertTrue(TestServer.body("api/p/wechat/app/blacklist/add").contains("\"wx_customer_id\":31"));
    }

    /** Job 130: the track dialog's edit opens the remark editor; the saved name goes to the server with the visitor's customer id and the editor closes. */
    @Test
    public void visitorRemarkIsSavedForTheVisitor() {
        Activity editor = remarkEditor(LOGS);
        ((EditText) editor.findViewById(R.id.et_remark_name)).setText("李总");
        TestServer.tap(editor.findViewById(R.id.tv_save_remark));
        TestServer.waitFor(editor::isFinishing);
        String body = TestServer.body("api/p/user/visitor/remark");
        assertTrue(body, body.contains("\"remark_name\":\"李总\"") && body.contains("\"wx_customer_id\":31"));
    }

    /** Job 132: the visitors' settings show the list counts; turning the visitor filter off is sent, turning it on without VIP is refused and the switch goes back. */
    @Test
    public void visitorFilterSwitchNeedsVipToTurnOn() {
        TestServer.answer("api/p/wechat/app/blacklist/get", "[{\"id\":1,\"nickname\":\"甲\"},{\"id\":2,\"nickname\":\"乙\"}]");
        TestServer.answer("api/p/wechat/app/whitelist/get", "[]");
        Activity visitors = visitors("{\"id\":7,\"user_name\":\"影楼\",\"visitor_filter\":1}");
        TestServer.tap(visitors.findViewById(R.id.tv_visitor_setting));
        Activity settings = TestServer.next(visitors);
        TestServer.waitFor(() -> text(settings, "2人"));
        SwitchCompat filter = settings.findViewById(R.id.sw_auth_filter);
        assertTrue(filter.isChecked());
        filter.setChecked(false);
        TestServer.waitFor(() -> TestServer.body("api/p/user/setVisitorFilterOnoff") != null);
        assertEquals("onoff=0", TestServer.body("api/p/user/setVisitorFilterOnoff"));
        filter.setChecked(true);
        TestServer.waitFor(() -> !filter.isChecked());
        assertEquals(1, TestServer.paths().stream().filter("api/p/user/setVisitorFilterOnoff"::equals).count());
    }

    /** Job 132: turning the visitor filter off, when the server refuses, puts the filter switch back on and leaves the WeChat switch alone. */
    @Test
    public void visitorFilterSwitchGoesBackWhenTheServerRefuses() {
        TestServer.answer("api/p/wechat/app/blacklist/get", "[]");
        TestServer.answer("api/p/wechat/app/whitelist/get", "[]");
        TestServer.fail("api/p/user/setVisitorFilterOnoff", "网络错误");
        Activity visitors = visitors("{\"id\":7,\"user_name\":\"影楼\",\"visitor_filter\":1,\"is_wechat_auth\":0}");
        TestServer.tap(visitors.findViewById(R.id.tv_visitor_setting));
        Activity settings = TestServer.next(visitors);
        TestServer.settle();
        SwitchCompat filter = settings.findViewById(R.id.sw_auth_filter);
        SwitchCompat wechat = settings.findViewById(R.id.sw_auth_wx);
        assertTrue(filter.isChecked());
        TestServer.tap(filter);
        TestServer.waitFor(() -> TestServer.body("api/p/user/setVisitorFilterOnoff") != null);
        TestServer.waitFor(filter::isChecked);
        assertFalse(wechat.isChecked());
    }

    /** Job 132: the visitors' phone-authorisation tips close; 访客设置's 页面授权, turned off and on again, shows the authorisation dialog, which its close closes. */
    @Test
    public void pagesAuthShowsTheAuthDialogWhichCloses() {
        TestServer.answer("api/p/user/getWxappVersionByKey", "{\"can_use\":1}");
        TestServer.answer("api/p/user/setPagesAuthOnoff/v2", "{\"status\":\"已开启\"}");
        TestServer.answer("api/p/wechat/app/blacklist/get", "[]");
        TestServer.answer("api/p/wechat/app/whitelist/get", "[]");
        FragmentActivity visitors = (FragmentActivity) visitors(VIP_USER.replace("}", ",\"wxapp_type\":4,\"wxapp_enable_phone_auth\":1,\"wxapp_series_phone_auth\":1}"));
        DialogFragment tips = (DialogFragment) visitors.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PhoneAuthTipsDialog).findFirst().get();
        TestServer.tap(tips.requireDialog().findViewById(R.id.v_close));
        TestServer.waitFor(() -> !tips.isAdded());
        TestServer.tap(visitors.findViewById(R.id.tv_visitor_setting));
        FragmentActivity settings = (FragmentActivity) TestServer.next(visitors);
        TestServer.settle();
        SwitchCompat series = settings.findViewById(R.id.sw_auth_series);
        series.setChecked(false);
        series.setChecked(true);
        FragmentManager fm = settings.getSupportFragmentManager();
        TestServer.waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof VisitorAuthDialog));
        DialogFragment auth = (DialogFragment) fm.getFragments().stream().filter(f -> f instanceof VisitorAuthDialog).findFirst().get();
        assertTrue(TestServer.shown(auth.requireDialog().getWindow().getDecorView()).contains("微信接口已开启"));
        TestServer.tap(auth.requireDialog().findViewById(R.id.iv_close));
        TestServer.waitFor(() -> !auth.isAdded());
    }

    /** Job 131: the settings' blacklist row lists the blocked visitors, filters them by name, and removes one after confirmation. */
    @Test
    public void blacklistFiltersAndRemovesAVisitor() {
        TestServer.answer("api/p/wechat/app/blacklist/get", "[{\"id\":1,\"nickname\":\"甲先生\",\"createdAt\":\"2026-11-01 10:00:00\"},"
                + "{\"id\":2,\"nickname\":\"乙小姐\",\"createdAt\":\"2026-11-02 10:00:00\"}]");
        TestServer.answer("api/p/wechat/app/whitelist/get", "[]");
        Activity visitors = visitors(USER);
        TestServer.tap(visitors.findViewById(R.id.tv_visitor_setting));
        Activity settings = TestServer.next(visitors);
        TestServer.waitFor(() -> text(settings, "2人"));
        TestServer.tap(settings.findViewById(R.id.cl_blacklist));
        FragmentActivity blacklist = (FragmentActivity) TestServer.next(settings);
        TestServer.waitFor(() -> text(blacklist, "甲先生") && text(blacklist, "乙小姐"));
        ((EditText) blacklist.findViewById(R.id.et_blacklist_search)).setText("乙");
        TestServer.waitFor(() -> !text(blacklist, "甲先生"));
        View onlyRow = ((RecyclerView) blacklist.findViewById(R.id.rv_blacklist)).getChildAt(0);
        TestServer.tap(onlyRow);
        TestServer.waitFor(() -> !blacklist.getSupportFragmentManager().getFragments().isEmpty());
        TestServer.tap(((DialogFragment) blacklist.getSupportFragmentManager().getFragments().get(0)).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> ShadowToast.showedToast("移出成功"));
        assertEquals("{\"id\":2}", TestServer.body("api/p/wechat/app/blacklist/remove"));
    }

    /** Job 133: the remark editor's toolbar item offers the visitor's customer record, and opens it. */
    @Test
    public void remarkEditorItemOpensTheVisitorsCustomer() {
        Activity editor = remarkEditor(LOGS);
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.tap(shown(editor, "查看客户"));
        Intent customer = shadowOf(editor).getNextStartedActivity();
        assertEquals(CustomerDetailsActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(45, customer.getIntExtra("id", 0));
    }
}
