/*
 * Drives the app's marketing entry points through a local test server. Each test registers JSON
 * replies for API paths, opens the main screen and taps a workbench cell. It follows each started
 * activity with TestServer.next and waits on view text, view sizes or queued intents before
 * asserting. Some tests also read back the request body the server received to check what a screen
 * sent. Helpers find the recycler row that holds a text, walk nested fragments for a showing
 * dialog, and open the marketing center as a VIP account.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.app.common.ui.activity.MarketWebActivity;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterPreviewActivity;
import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity;
import com.selmetia.selmetia.app.workbench.marketing.SharePosterAfterEditActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity;
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.marketing.MarketingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Marketing (营销): promotions, posters, group buys, coupons, reached from the workbench. */
@RunWith(AppTestRunner.class)
public class MarketingTest {

    /**
     * User-details reply for tests that need a VIP account; the official-account test leaves it
     * out and expects the dialog a plain account gets.
     */
    private static final String VIP = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}";

    @Before
    public void setUp() throws IOException {
        // The server must be running before any test registers replies or opens the main screen.
        TestServer.start();
    }

    @After
    public void tearDown() {
        // @After runs after every test, failed ones included, so the server never outlives a test.
        TestServer.stop();
    }


    /**
     * The window's decor view is the root, so text lookups also reach views outside the content
     * layout, such as the toolbar.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Job 98: the marketing cell opens the promotion center, whose poster tab lists the templates, each with its use count under the poster. */
    @Test
    public void marketingCenterListsPosterTemplates() {
        // One template whose use_count of 128 should come back as the label 128人用过 under the
        // poster.
        TestServer.answer("api/p/series/post/templates", "[{\"id\":5,\"url\":\"https://img.example/p5.jpg\",\"use_count\":128}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_marketing));
        MarketingActivity marketing = (MarketingActivity) TestServer.next(main);
        // A height above zero shows the label has been laid out and not just bound; the lookup
        // runs twice because the lambda keeps no result between its checks.
        TestServer.waitFor(() -> TestServer.withText(screen(marketing), "128人用过") != null && TestServer.withText(screen(marketing), "128人用过").getHeight() > 0);
    }

    /** Job 100: the group-buy cell opens the group-buy list with the server's group-buy packages. */
    @Test
    public void groupBuyListShowsTheGroupBuys() {
        // One group buy with group_buy_people_limit 3, which the list should render as 3人团.
        TestServer.answer("api/p/user/series/list", "[{\"id\":21,\"name\":\"三人拼团写真\",\"price\":299,\"is_offline\":0,"
                + "\"append\":{\"original_price\":599,\"group_buy_people_limit\":3,\"promotion_start_time\":\"2026-12-01T00:00:00.000Z\",\"promotion_end_time\":\"2026-12-31T00:00:00.000Z\"}}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_group_buy));
        GroupBuyManageActivity groupBuy = (GroupBuyManageActivity) TestServer.next(main);
        TestServer.waitFor(() -> TestServer.withText(screen(groupBuy), "三人拼团写真") != null);
        // The group-buy list asks the series endpoint with promotion_type=3, while the poster flow
        // asks the same endpoint with promotion_type=2.
        assertEquals("promotion_type=3", TestServer.body("api/p/user/series/list"));
        assertNotNull(TestServer.withText(screen(groupBuy), "3人团"));
    }

    /** Job 103: the coupon cell opens the coupon list page in the market web screen. */
    @Test
    public void couponCellOpensTheCouponWebPage() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_coupon));
        // No wait is needed here; the intent is taken straight from the shadow's queue of started
        // activities.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketWebActivity.class.getName(), next.getComponent().getClassName());
        // Only the ending of the url is checked, so its base is not part of the assertion.
        assertTrue(next.getStringExtra("url").endsWith("/market/coupon/list"));
    }

    /** Job 105: connecting an official account needs the custom VIP: a plain account gets the VIP dialog and no page. */
    @Test
    public void officialAccountNeedsCustomVip() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_official));
        TestServer.waitFor(() -> true);
        // A null next intent shows that the tap started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The dialog is searched under the main activity's first fragment only, so this relies on
        // the workbench being fragment 0.
        Fragment workbench = main.getSupportFragmentManager().getFragments().get(0);
        boolean shown = false;
        for (Fragment f : workbench.getChildFragmentManager().getFragments()) {
            // Any child that is a CommonVipDialog counts here; unlike anyDialog, this does not
            // check whether its dialog is showing.
            shown |= f instanceof CommonVipDialog;
        }
        assertTrue(shown);
    }
    /**
     * Callers register their series-list reply before calling, because that reply is the one each
     * test varies; this helper sets only the user and template replies.
     */
    private static MarketingActivity marketingCenter() {
        TestServer.answer("api/p/user/details", VIP);
        TestServer.answer("api/p/series/post/templates", "[{\"id\":5,\"url\":\"https://img.example/p5.jpg\",\"use_count\":128}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_marketing));
        MarketingActivity marketing = (MarketingActivity) TestServer.next(main);
        TestServer.waitFor(() -> TestServer.withText(screen(marketing), "128人用过") != null);
        return marketing;
    }

    /** The row view (the recycler's child) that holds a view with text. */
    private static View row(View root, String text) {
        // Climbs the parents until it reaches the direct child of a RecyclerView; a text that is
        // not found, or not inside a recycler, ends in an exception and not in a null result.
        View v = TestServer.withText(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Job 99: a poster template chosen with promotions running opens the activity selection for that poster; an ended promotion is refused. */
    @Test
    public void posterTemplateOpensTheActivitySelectionAndRefusesAnEndedPromotion() {
        // The promotion's end time lies in the past, which the selection screen should show as
        // 活动已结束 and refuse on tap.
        TestServer.answer("api/p/user/series/list", "[{\"id\":31,\"name\":\"双十二特惠\",\"price\":99,"
                + "\"append\":{\"original_price\":199,\"is_online\":0,\"promotion_end_time\":\"2020-01-01T00:00:00.000Z\"}}]");
        MarketingActivity marketing = marketingCenter();
        TestServer.tap(row(screen(marketing), "128人用过"));
        // peek leaves the intent queued, so TestServer.next can still take it below.
        TestServer.waitFor(() -> shadowOf(marketing).peekNextStartedActivity() != null);
        assertEquals("promotion_type=2", TestServer.body("api/p/user/series/list"));
        Activity select = TestServer.next(marketing);
        // The chosen template's id 5 travels as the poster_id extra; 0 would mean the extra was
        // missing.
        assertEquals(5, select.getIntent().getIntExtra("poster_id", 0));
        TestServer.waitFor(() -> TestServer.withText(screen(select), "双十二特惠") != null);
        assertNotNull(TestServer.withText(screen(select), "活动已结束"));
        TestServer.tap(row(screen(select), "双十二特惠"));
        // The toast together with no started activity shows that the ended promotion was refused.
        assertTrue(ShadowToast.showedToast("活动已结束，请返回活动列表修改有效期"));
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    /** Job 99: a running promotion chosen for a poster opens the poster editor, whose 预览 opens the share screen with a share text to copy. */
    @Test
    public void posterEditorPreviewOpensTheShareScreenWithItsText() {
        // is_online 1 and an end time far ahead make this promotion selectable.
        TestServer.answer("api/p/user/series/list", "[{\"id\":31,\"name\":\"双十二特惠\",\"price\":99,"
                + "\"append\":{\"original_price\":199,\"is_online\":1,\"promotion_end_time\":\"2099-01-01T00:00:00.000Z\"}}]");
        // Supplies the share text that the share screen's word field should show later.
        TestServer.answer("api/p/user/shareSeriesWordslist", "[{\"id\":1,\"content\":\"双十二特惠，限时抢购\"}]");
        MarketingActivity marketing = marketingCenter();
        // the template's layout is fetched from its own address
        TestServer.answer("api/p/series/post/templates", "[{\"id\":5,\"url\":\"" + System.getProperty("selmetia.api").replaceAll("/+$", "")
                + "/poster/p5.json\",\"use_count\":128}]");
        // The replaced templates reply, whose url is the API base with its trailing slashes
        // removed plus /poster/p5.json, is registered only after the center has shown its list.
        TestServer.tap(row(screen(marketing), "128人用过"));
        TestServer.waitFor(() -> shadowOf(marketing).peekNextStartedActivity() != null);
        Activity select = TestServer.next(marketing);
        TestServer.waitFor(() -> TestServer.withText(screen(select), "双十二特惠") != null);
        TestServer.tap(row(screen(select), "双十二特惠"));
        TestServer.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Activity editor = TestServer.next(select);
        assertEquals(PosterEditorAfterSelectActivity.class, editor.getClass());
        // The editor's 预览 action is the toolbar's first right option item, found by its constant
        // id inside the toolbar.
        TestServer.tap(editor.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        Activity share = TestServer.next(editor);
        assertEquals(SharePosterAfterEditActivity.class, share.getClass());
        // contentEquals compares against the field's CharSequence, so the text need not be turned
        // into a String first.
        TestServer.waitFor(() -> "双十二特惠，限时抢购".contentEquals(((TextView) share.findViewById(R.id.edt_word)).getText()));
        TestServer.tap(share.findViewById(R.id.action_copy_word));
        // The copy is confirmed through its toast only; the clipboard content is not read.
        assertTrue(ShadowToast.showedToast("已复制到粘贴板"));
    }

    /** Job 99: a poster's split text edited in the editor to more characters grows to show them all. */
    @Test
    public void posterEditorSplitTextGrowsWithItsNewText() throws IOException {
        // the template's layout, fetched as it is from its own address: one editable row of 40 px cells, sized to its text (-2)
        byte[] layout = ("{\"type\":\"texts\",\"id\":77,\"size\":[-2,-2],\"editable\":1,\"gridSize\":[40],\"gridLength\":[8],\"text\":\"双十二\"}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // A separate HTTP server on the loopback address; port 0 lets the system pick a free port,
        // and the context on / serves the same layout bytes for every path.
        com.sun.net.httpserver.HttpServer templates = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        templates.createContext("/", exchange -> {
            // The length sent is the byte count of the UTF-8 layout and not its character count,
            // because the text holds multi-byte characters.
            exchange.sendResponseHeaders(200, layout.length);
            exchange.getResponseBody().write(layout);
            exchange.close();
        });
        templates.start();
        // The finally block stops the template server even when a wait or a cast fails.
        try {
            TestServer.answer("api/p/user/details", VIP);
            // The template url is built from the port the server actually bound, read back from
            // its address.
            TestServer.answer("api/p/series/post/templates", "[{\"id\":6,\"url\":\"http://127.0.0.1:" + templates.getAddress().getPort() + "/p6.json\",\"use_count\":64}]");
            TestServer.answer("api/p/user/series/list", "[{\"id\":31,\"name\":\"双十二特惠\",\"price\":99,"
                    + "\"append\":{\"original_price\":199,\"is_online\":1,\"promotion_end_time\":\"2099-01-01T00:00:00.000Z\"}}]");
            MainActivity main = TestServer.mainScreen();
            TestServer.tap(main.findViewById(R.id.tv_marketing));
            MarketingActivity marketing = (MarketingActivity) TestServer.next(main);
            TestServer.waitFor(() -> TestServer.withText(screen(marketing), "64人用过") != null);
            TestServer.tap(row(screen(marketing), "64人用过"));
            TestServer.waitFor(() -> shadowOf(marketing).peekNextStartedActivity() != null);
            Activity select = TestServer.next(marketing);
            TestServer.waitFor(() -> TestServer.withText(screen(select), "双十二特惠") != null);
            TestServer.tap(row(screen(select), "双十二特惠"));
            TestServer.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
            PosterEditorAfterSelectActivity editor = (PosterEditorAfterSelectActivity) TestServer.next(select);
            // The layout's id 77 becomes the view id of the text row in the editor.
            View text = editor.findViewById(77);
            // A size of -2 wraps the text, so three characters in 40 px cells give 3 * 40 = 120
            // px.
            TestServer.waitFor(() -> text.getWidth() == 3 * 40);
            TestServer.tap(text);
            TestServer.waitFor(() -> anyDialog(editor) != null);
            ((TextView) anyDialog(editor).findViewById(R.id.edt_text)).setText("双十二特惠");
            // Committing five characters should widen the row by two more cells.
            TestServer.tap(anyDialog(editor).findViewById(R.id.tv_commit));
            // Five characters give 5 * 40 = 200 px.
            TestServer.waitFor(() -> text.getWidth() == 5 * 40);
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            templates.stop(0);
        }
    }

    /** Jobs 99 and 87: with no promotion yet, a poster template offers to create one, and confirming opens the package editor. */
    @Test
    public void posterTemplateWithoutPromotionsOffersTheEditor() {
        // An empty series list makes the template tap prompt to create a promotion instead of
        // opening the selection screen.
        TestServer.answer("api/p/user/series/list", "[]");
        MarketingActivity marketing = marketingCenter();
        TestServer.tap(row(screen(marketing), "128人用过"));
        // Both checks are needed: anyDialog may still be null, and the prompt text must be found
        // in that dialog's own window.
        TestServer.waitFor(() -> anyDialog(marketing) != null && TestServer.withText(anyDialog(marketing).getWindow().getDecorView(), "您尚未创建任何促销活动，是否前往创建？") != null);
        android.app.Dialog ask = anyDialog(marketing);
        // The checkCanCreate reply is registered after the prompt shows and before confirming, and
        // it allows creation so the editor opens.
        TestServer.answer("api/p/series/checkCanCreate", "{\"can_create\":true}");
        TestServer.tap(ask.findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> shadowOf(marketing).peekNextStartedActivity() != null);
        assertEquals(SeriesEditorActivity.class.getName(), shadowOf(marketing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 101: the business-card cell opens the card poster, and its preview button opens the preview. */
    @Test
    public void businessCardOpensThePosterAndItsPreview() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_biz_card));
        Activity poster = TestServer.next(main);
        // The title and the button text identify the business-card poster screen; its class is
        // checked only by the cast below.
        assertEquals("生成我的名片", poster.getTitle().toString());
        TextView action = poster.findViewById(R.id.tv_action);
        assertEquals("预览", action.getText().toString());
        // The preview is tapped only once the activity's mTemplateView field has been set.
        TestServer.waitFor(() -> ((PhotographerPosterActivity) poster).mTemplateView != null);
        TestServer.tap(action);
        assertEquals(PhotographerPosterPreviewActivity.class.getName(), TestServer.next(poster).getClass().getName());
    }
    /** Job 100: a group buy's menu takes a running one offline after a confirmation, and refuses to relist an expired one. */
    @Test
    public void groupBuyMenuTakesOneOfflineAndRefusesToRelistAnExpiredOne() {
        TestServer.answer("api/p/user/details", VIP);
        // Two group buys: 21 is running with an end time far ahead, and 22 is offline with
        // repository 5 and an end time in the past.
        TestServer.answer("api/p/user/series/list", "[{\"id\":21,\"name\":\"三人拼团写真\",\"is_offline\":0,\"append\":{\"promotion_end_time\":\"2099-12-31T00:00:00.000Z\"}},"
                + "{\"id\":22,\"name\":\"去年的拼团\",\"is_offline\":1,\"append\":{\"repository\":5,\"promotion_end_time\":\"2020-01-01T00:00:00.000Z\"}}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_group_buy));
        GroupBuyManageActivity groupBuy = (GroupBuyManageActivity) TestServer.next(main);
        TestServer.waitFor(() -> TestServer.withText(screen(groupBuy), "去年的拼团") != null);
        // Going through row() makes sure the iv_option button tapped belongs to the intended item.
        TestServer.tap(row(screen(groupBuy), "去年的拼团").findViewById(R.id.iv_option));
        TestServer.waitFor(() -> anyDialog(groupBuy) != null);
        TestServer.tap(TestServer.withText(anyDialog(groupBuy).getWindow().getDecorView(), "上架/推广"));
        assertTrue(ShadowToast.showedToast("该活动已到期或库存不足，无法上架～"));
        // The menu must close before the next row's menu opens, or anyDialog could still return
        // the old one.
        TestServer.waitFor(() -> anyDialog(groupBuy) == null);
        TestServer.tap(row(screen(groupBuy), "三人拼团写真").findViewById(R.id.iv_option));
        TestServer.waitFor(() -> anyDialog(groupBuy) != null);
        TestServer.tap(TestServer.withText(anyDialog(groupBuy).getWindow().getDecorView(), "下架"));
        // The second dialog is the confirmation for taking the item offline, and tv_positive
        // confirms it.
        TestServer.waitFor(() -> anyDialog(groupBuy) != null);
        TestServer.tap(anyDialog(groupBuy).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> ShadowToast.showedToast("修改成功"));
        // The body sent to updateOffline names only group buy 21, with is_offline 1.
        assertEquals("{\"id\":21,\"is_offline\":1}", TestServer.body("api/p/user/market/series/updateOffline"));
    }

    /** The showing dialog of any dialog fragment on the activity or its fragments, or null. */
    private static android.app.Dialog anyDialog(FragmentActivity activity) {
        // Breadth-first walk over the activity's fragments and, for each added one, its child
        // fragments.
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        android.app.Dialog found = null;
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            // Each showing dialog overwrites the one before, so when several are showing, the one
            // met last in the walk is returned.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                found = ((DialogFragment) f).getDialog();
            }
            // Child managers are read only from fragments that are added.
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Null when no dialog fragment has a showing dialog.
        return found;
    }
    /** Job 100: tapping a group buy opens its detail, which loads the package and its groups. */
    @Test
    public void groupBuyDetailLoadsThePackageAndItsGroups() {
        TestServer.answer("api/p/user/details", VIP);
        // The same package JSON is served as the list item and as the detail reply, so both
        // screens show the same name and people limit.
        String groupBuy = "{\"id\":21,\"name\":\"三人拼团写真\",\"is_offline\":0,\"append\":{\"group_buy_people_limit\":3,"
                + "\"promotion_start_time\":\"2026-12-01T00:00:00.000Z\",\"promotion_end_time\":\"2099-12-31T00:00:00.000Z\"}}";
        TestServer.answer("api/p/user/series/list", "[" + groupBuy + "]");
        TestServer.answer("api/p/user/plaza/series/v2", groupBuy);
        // Empty order and filter replies, registered so the detail's other requests get an answer.
        TestServer.answer("api/p/user/order/getAllList/v8", "[]");
        TestServer.answer("api/p/team/order/getFilterOptions/v3", "{\"filter\":{\"options\":[]}}");
        // One group with people_limit 3 and no orders.
        TestServer.answer("api/p/series/group/order/list", "[{\"id\":1,\"people_limit\":3,\"group_buy_status\":1,\"tb_orders\":[]}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_group_buy));
        GroupBuyManageActivity manage = (GroupBuyManageActivity) TestServer.next(main);
        TestServer.waitFor(() -> TestServer.withText(screen(manage), "三人拼团写真") != null);
        TestServer.tap(row(screen(manage), "三人拼团写真"));
        Activity detail = TestServer.next(manage);
        assertEquals(GroupBuyDetailsActivity.class, detail.getClass());
        // Waiting on the group-order body shows the detail has sent that request; the package
        // request is checked after it.
        TestServer.waitFor(() -> TestServer.body("api/p/series/group/order/list") != null);
        // The package is requested with the form body id=21, while the group list is requested
        // with the JSON body {"sid":21}.
        assertEquals("id=21", TestServer.body("api/p/user/plaza/series/v2"));
        assertEquals("{\"sid\":21}", TestServer.body("api/p/series/group/order/list"));
        // The detail must show both the package name and the 3人团 label built from its limit of 3.
        TestServer.waitFor(() -> TestServer.withText(screen(detail), "三人拼团写真") != null && TestServer.withText(screen(detail), "3人团") != null);
    }

    /** Job 104: the photography-calendar cell hands the mini program's page to the WeChat SDK, and the app opens no screen of its own. */
    @Test
    public void calendarCellHandsTheMiniProgramToWechat() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_workbench_calendar));
        TestServer.waitFor(() -> true);
        // Only the absence of a started activity is asserted; nothing is checked about what is
        // handed outside the app.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
