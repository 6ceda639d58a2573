package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveCreateGuideActivity;
import com.selmetia.selmetia.base.application.PBApplication;
import com.selmetia.selmetia.common.dialog.CommonAdDialog;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.common.dialog.CommonVipExpiredDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog;
import com.selmetia.selmetia.pages.main.dialog.WechatAppAuthDialog;
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment;
import com.selmetia.selmetia.pages.module.guide.dialog.NovicesGuideDialog;
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity;
import com.selmetia.selmetia.pages.workbench.dialog.PCModeGuideDialog;
import com.selmetia.selmetia.pages.workbench.dialog.WorkbenchMoreMenuDialog;

import component.utilities.android.BadgeUtil;
import component.utilities.android.viewer.Viewer$ViewerFrameLayout;

import io.socket.utf8.UTF8;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.lang.reflect.Field;
import java.util.Map;

/** The main screen shell: tabs and badges, startup popups, the "+" menu, the workbench, back to exit. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    private static final String USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"vip_end_date\":\"\"";

    /** The last dialog fragment of type shown in manager (or in a shown dialog's children), or null. */
    private static <T extends DialogFragment> T shown(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                found = type.cast(f);
            }
            T child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            found = child != null ? child : found;
        }
        return found;
    }

    private static WorkbenchFragment workbench(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkbenchFragment) {
                return (WorkbenchFragment) f;
            }
        }
        throw new AssertionError("no workbench");
    }

    /** The text of the badge on view, or null when it has none. */
    private static String badge(View view) {
        try {
            Field badges = BadgeUtil.class.getDeclaredField("badges");
            badges.setAccessible(true);
            Object badge = ((Map<?, ?>) badges.get(null)).get(view);
            if (badge == null) {
                return null;
            }
            Field text = badge.getClass().getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 10: the message and task counters show from the navbar data (99+ from 99 up), and the tabs switch pages. */
    @Test
    public void navbarCountsShowAsBadgesAndTabsSwitchPages() {
        TestServer.answer("api/p/user/getNavbarDatas/v3", "{\"message_count\":120,\"un_finish_task_count\":3}");
        for (String list : new String[] {"plaza/sys/article/list", "user/getPlazaWxappCategorys", "user/getPlazaWxappCases",
                "dic/getSysAnnouncementsCategoryList", "announcement/getPlazaList/v2"}) {
            TestServer.answer("api/p/" + list, "[]");
        }
        TestServer.answer("api/p/user/photographer/getDisplayInfoToUser", "{\"id\":1,\"img\":\"https://img.example/d.png\",\"url\":\"/d\"}");
        MainActivity main = TestServer.mainScreen();
        TestServer.waitFor(() -> badge(main.findViewById(R.id.navigation_msg)) != null);
        assertEquals("99+", badge(main.findViewById(R.id.navigation_msg)));
        assertEquals("3", badge(main.findViewById(R.id.navigation_plaza)));
        ViewPager2 pager = main.findViewById(R.id.pager);
        TestServer.tap(main.findViewById(R.id.navigation_msg));
        TestServer.waitFor(() -> pager.getCurrentItem() == 3);
        TestServer.tap(main.findViewById(R.id.navigation_mine));
        TestServer.waitFor(() -> pager.getCurrentItem() == 1);
        TestServer.tap(main.findViewById(R.id.navigation_plaza));
        TestServer.waitFor(() -> pager.getCurrentItem() == 2);
        TestServer.tap(main.findViewById(R.id.navigation_workbench));
        TestServer.waitFor(() -> pager.getCurrentItem() == 0);
        settle();
    }

    /** Lets the pages' last requests come back before the next test's server answers differently. */
    private static void settle() {
        long until = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Job 15: with background mode off, a second press finishes the main screen. */
    @Test
    public void secondBackPressWithinThreeSecondsExits() {
        MainActivity main = TestServer.mainScreen();
        ((PBApplication) main.getApplication()).mBackstageAble = false;
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Job 11: the novice guide, then the upgrade notice, then the activity ad, each after the last closes. */
    @Test
    public void startupPopupsFollowOneAnother() {
        TestServer.answer("api/p/user/details", USER + ",\"popover_novices\":1}");
        TestServer.answer("api/p/launch/data/v2", "{\"bb\":{\"is_update\":true,\"update_info\":\"修复问题\",\"market\":[]},"
                + "\"activity\":[{\"id\":5,\"img\":\"\",\"url\":\"/a\"}],\"orderPromotion\":[],\"wx_verify_info\":{},\"domain\":\"d\",\"appid\":\"w\"}");
        MainActivity main = TestServer.mainScreen();
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.waitFor(() -> shown(fm, NovicesGuideDialog.class) != null);
        assertNull(shown(fm, CommonUpgradeDialog.class));
        TestServer.tap(shown(fm, NovicesGuideDialog.class).requireDialog().findViewById(R.id.tv_close));
        TestServer.waitFor(() -> shown(fm, CommonDialog.class) != null);
        TestServer.tap(shown(fm, CommonDialog.class).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> shown(fm, CommonUpgradeDialog.class) != null);
        assertNull(shown(fm, CommonAdDialog.class));
        TestServer.tap(shown(fm, CommonUpgradeDialog.class).requireDialog().findViewById(R.id.tv_close));
        TestServer.waitFor(() -> shown(fm, CommonAdDialog.class) != null);
    }

    /** Job 11: a VIP studio with a released mini-program is told of its annual review; 不再提醒 keeps it away for that binding. */
    @Test
    public void miniProgramReviewNoticeShowsAtStartup() {
        TestServer.answer("api/p/user/details", USER + ",\"is_v\":1,\"vip_type\":2,\"vip_left_day\":30,\"vip_end_date\":\"2027-06-01\","
                + "\"tb_user_homepage_appends\":{\"wxapp_version\":\"1.0\",\"wx_bind_time\":\"b-1\"}}");
        TestServer.answer("api/p/launch/data/v2", "{\"bb\":{\"is_update\":false},\"activity\":[],\"orderPromotion\":[],\"is_enable_sft\":1,\"wx_verify_info\":{}}");
        TestServer.answer("api/p/user/trade/vip/list", "[]");
        MainActivity main = TestServer.mainScreen();
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.waitFor(() -> shown(fm, WechatAppAuthDialog.class) != null);
        Dialog notice = shown(fm, WechatAppAuthDialog.class).requireDialog();
        TestServer.tap(notice.findViewById(R.id.cb_do_not_remind));
        TestServer.tap(notice.findViewById(R.id.iv_close));
        TestServer.waitFor(() -> shown(fm, WechatAppAuthDialog.class) == null);
        assertEquals("b-1", UTF8.get("WXAPP_SHOW_FLAG_NEW", ""));
    }

    /** Job 12: "+" → 客片 → 本地上传 asks for the work count and opens the photo collator below 20 works. */
    @Test
    public void plusMenuMobileUploadOpensTheCollator() {
        TestServer.answer("api/p/work/p/count", "3");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.v_plus));
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.waitFor(() -> shown(fm, PlusMenuDialog.class) != null);
        TestServer.tap(shown(fm, PlusMenuDialog.class).requireDialog().findViewById(R.id.v_create_work_by_mobile));
        TestServer.waitFor(() -> shown(fm, CommonBottomListDialog.class) != null);
        pickRow(shown(fm, CommonBottomListDialog.class), "本地上传");
        TestServer.waitFor(() -> TestServer.body("api/p/work/p/count") != null);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WorkImageCollatorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 12: at 20 works a studio without VIP gets the VIP offer instead of the collator. */
    @Test
    public void plusMenuAtTwentyWorksAsksForVip() {
        TestServer.answer("api/p/work/p/count", "20");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.v_plus));
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.waitFor(() -> shown(fm, PlusMenuDialog.class) != null);
        TestServer.tap(shown(fm, PlusMenuDialog.class).requireDialog().findViewById(R.id.v_create_work_by_mobile));
        TestServer.waitFor(() -> shown(fm, CommonBottomListDialog.class) != null);
        pickRow(shown(fm, CommonBottomListDialog.class), "本地上传");
        TestServer.waitFor(() -> shown(fm, CommonVipDialog.class) != null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 12: "+" → 录单 opens a new booking, "+" → 照片直播 the photo live guide. */
    @Test
    public void plusMenuOpensOrderEntryAndPhotoLive() {
        MainActivity main = TestServer.mainScreen();
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.tap(main.findViewById(R.id.v_plus));
        TestServer.waitFor(() -> shown(fm, PlusMenuDialog.class) != null);
        TestServer.tap(shown(fm, PlusMenuDialog.class).requireDialog().findViewById(R.id.v_create_order));
        assertEquals(OrderPreCreateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestServer.waitFor(() -> shown(fm, PlusMenuDialog.class) == null);
        TestServer.tap(main.findViewById(R.id.v_plus));
        TestServer.waitFor(() -> shown(fm, PlusMenuDialog.class) != null);
        TestServer.tap(shown(fm, PlusMenuDialog.class).requireDialog().findViewById(R.id.v_create_live));
        assertEquals(PhotoLiveCreateGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row of a bottom list that shows text. */
    private static void pickRow(DialogFragment list, String text) {
        View row = findText(list.requireDialog().getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        TestServer.tap(row);
    }

    /** Whether a text view under view shows a text containing part. */
    private static boolean shows(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 13: the workbench shows the dashboard's name, balance, order counters and to-do badge; the eye hides the balance. */
    @Test
    public void workbenchShowsTheDashboardAndHidesTheBalance() {
        TestServer.answer("api/p/user/getDashboardDatas/v8", "{\"user_name\":\"小王影楼\",\"money_amount\":12.5,\"progress_order_count\":4,"
                + "\"wait_order_count\":2,\"todo_count\":3,\"is_enable_sft\":1,\"wx_verify_info\":{}}");
        MainActivity main = TestServer.mainScreen();
        WorkbenchFragment workbench = workbench(main);
        TestServer.waitFor(() -> "¥12.50".contentEquals(workbench.binding.tvWalletBalance.getText()));
        assertEquals("小王影楼", workbench.binding.tvUserName.getText().toString());
        assertEquals("4", workbench.binding.tvProgressOrderCount.getText().toString());
        assertEquals("2", workbench.binding.tvWaitOrderCount.getText().toString());
        assertEquals("3", badge(workbench.binding.flTodo));
        assertEquals(View.GONE, workbench.binding.llSftWarning.getVisibility());
        TestServer.tap(workbench.binding.ivHideWallet);
        TestServer.waitFor(() -> "****".contentEquals(workbench.binding.tvWalletBalance.getText()));
    }

    /**
     * Job 13: the workbench's guided tour dims the screen and goes on, frame by frame, as the user
     * taps its words. (The last frame waits for a smooth scroll, which runs only when a window draws.)
     */
    @Test
    public void workbenchGuideGoesOnTapAfterTap() {
        MainActivity main = TestServer.mainScreen();
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        for (String word : new String[] {"会员中心", "当前余额", "营销"}) {
            TestServer.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof Viewer$ViewerFrameLayout
                    && findText(content.getChildAt(content.getChildCount() - 1), word) != null);
            if (!word.equals("营销")) {
                TestServer.tap(((android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0));
            }
        }
        assertEquals(2, content.getChildCount());
    }

    /** Job 13: a studio name too long for the card is cut on a character, a Chinese one counting as two. */
    @Test
    public void workbenchShortensALongChineseStudioName() {
        TestServer.answer("api/p/user/getDashboardDatas/v8", "{\"user_name\":\"星光婚纱摄影工作室\"}");
        MainActivity main = TestServer.mainScreen();
        WorkbenchFragment workbench = workbench(main);
        TestServer.waitFor(() -> "星光婚纱摄影...".contentEquals(workbench.binding.tvUserName.getText()));
    }

    /** Job 13: without a WeChat merchant the workbench warns that payments can't be taken. */
    @Test
    public void workbenchWarnsWhenNoMerchantIsSet() {
        TestServer.answer("api/p/user/getDashboardDatas/v8", "{\"user_name\":\"小王影楼\",\"is_enable_sft\":0,\"is_enable_sys\":0,\"wx_verify_info\":{}}");
        MainActivity main = TestServer.mainScreen();
        WorkbenchFragment workbench = workbench(main);
        TestServer.waitFor(() -> workbench.binding.tvSftWarning.getText().toString().contains("暂不支持收款"));
        assertEquals(View.VISIBLE, workbench.binding.llSftWarning.getVisibility());
        assertEquals("去设置", workbench.binding.tvSftSetting.getText().toString());
    }

    /** Job 13: a VIP whose membership ends within 8 days is told on the workbench how many days are left. */
    @Test
    public void workbenchCountsDownAnEndingVip() {
        String end = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
                .format(Instant.now().plus(Duration.ofHours(84)));
        TestServer.answer("api/p/user/details", USER + ",\"is_v\":1,\"vip_type\":2,\"vip_left_day\":3,\"vip_end_date\":\"" + end + "\"}");
        TestServer.answer("api/p/launch/data/v2", "{\"bb\":{\"is_update\":false},\"activity\":[],\"orderPromotion\":[],\"is_enable_sft\":1,\"wx_verify_info\":{}}");
        TestServer.answer("api/p/user/getDashboardDatas/v8", "{\"user_name\":\"小王影楼\",\"is_enable_sft\":1,\"wx_verify_info\":{}}");
        MainActivity main = TestServer.mainScreen();
        WorkbenchFragment workbench = workbench(main);
        TestServer.waitFor(() -> workbench.binding.tvVipEndTips.getText().toString().equals("小程序及网站即将于 4 天后到期"));
        assertEquals(View.VISIBLE, workbench.binding.llVipEndTips.getVisibility());
        assertEquals(" 定制VIP ", workbench.binding.tvUserVip.getText().toString());
    }

    /** Job 14: the workbench "more" menu opens the QR scanner (camera granted) and the PC-mode guide. */
    @Test
    public void moreMenuScansAndShowsThePcGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = TestServer.mainScreen();
        WorkbenchFragment workbench = workbench(main);
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.tap(workbench.binding.ivWorkbenchMore);
        TestServer.waitFor(() -> shown(fm, WorkbenchMoreMenuDialog.class) != null);
        TestServer.tap(shown(fm, WorkbenchMoreMenuDialog.class).binding.vScan);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(525, scan.getIntExtra("TYPE", 0));
        TestServer.tap(workbench.binding.ivWorkbenchMore);
        TestServer.waitFor(() -> shown(fm, WorkbenchMoreMenuDialog.class) != null);
        TestServer.tap(shown(fm, WorkbenchMoreMenuDialog.class).binding.vPcMode);
        TestServer.waitFor(() -> shown(fm, PCModeGuideDialog.class) != null);
    }

    /** Job 11: when the launch data can't be fetched for lack of network, a dialog offers to restart the app. */
    @Test
    public void offlineLaunchDataOffersARestart() {
        TestServer.fail("api/p/launch/data/v2", "网络不给力");
        MainActivity main = TestServer.mainScreen();
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.waitFor(() -> shown(fm, CommonDialog.class) != null);
        Dialog offline = shown(fm, CommonDialog.class).requireDialog();
        assertTrue(shows(offline.getWindow().getDecorView(), "无法连接网络"));
        TestServer.tap(offline.findViewById(R.id.tv_positive));
        assertTrue(main.isFinishing());
        assertEquals("com.selmetia.selmetia.app.start.LauncherActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 11: a former VIP whose membership has lapsed is told so at start-up. */
    @Test
    public void lapsedVipIsRemindedAtStartup() {
        TestServer.answer("api/p/user/details", USER + ",\"is_v\":0,\"old_vip_type\":24,\"vip_left_day\":-3,\"vip_end_date\":\"2026-12-13\"}");
        TestServer.answer("api/p/launch/data/v2", "{\"bb\":{\"is_update\":false},\"activity\":[],\"orderPromotion\":[],\"is_enable_sft\":1,\"wx_verify_info\":{}}");
        MainActivity main = TestServer.mainScreen();
        FragmentManager fm = main.getSupportFragmentManager();
        TestServer.waitFor(() -> shown(fm, CommonVipExpiredDialog.class) != null);
        Dialog expired = shown(fm, CommonVipExpiredDialog.class).requireDialog();
        assertEquals("VIP已过期", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
    }
}
