package com.selmetia.selmetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.setting.SettingActivity;
import com.selmetia.selmetia.app.setting.account.AccountLoginDevicesActivity;
import com.selmetia.selmetia.app.setting.pwd.ChangePwdActivity;
import com.selmetia.selmetia.app.workbench.user.AgreementCustomerEditorActivity;
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicActivity;
import com.selmetia.selmetia.app.workbench.user.UserInfoContactActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.agreement.dialog.AgreementTypeSelectDialog;
import com.selmetia.selmetia.base.js.AJumpJSInterface;
import com.selmetia.selmetia.common.dialog.CommonSharePlatformSelectorDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment;
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomePhotoViewDialog;
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomeShareMenuDialog;
import com.selmetia.selmetia.pages.main.fragment.home.dialog.WechatPopoverDialog;
import com.selmetia.selmetia.pages.user.domain.dialog.SetDomainRemindDialog;
import com.selmetia.selmetia.pages.module.setting.AccountManageActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileDouyinDialog;
import com.selmetia.selmetia.pages.user.story.dialog.UserStoryPCAuthDialog;
import com.selmetia.selmetia.pages.user.story.dialog.UserStoryViewerDialog;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;

import com.yalantis.ucrop.UCrop;

import component.ui.widget.toolbar.ToolbarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.socket.utf8.UTF8;

/** Sections R (我的 tab, profile), S (todo and guides) and T (settings and account security). */
@RunWith(AppTestRunner.class)
public class MyTabSettingsTest {

    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }


    private static <T extends Fragment> T shownDialog(FragmentActivity activity, Class<T> type) {
        TestServer.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** Job 162: the workbench's task card opens the todo center on its tasks, with each page's count in its tab. */
    @Test
    public void todoCenterOpensOnTheTasksWithTheirCounts() {
        TestServer.answer("api/p/user/getTaskDatas/count", "{\"taskCount\":2,\"unPayDepositCount\":3,\"waitExecuteCount\":1}");
        TestServer.answer("api/p/user/getTaskList", "[{\"title\":\"完善资料\",\"content\":\"上传封面\",\"code\":\"profile\"}]");
        TestServer.answer("api/p/user/getUnPayDepositList", "[]");
        TestServer.answer("api/p/user/getWaitExecuteList/v2", "[]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.ll_workbench_task));
        Activity todo = TestServer.next(main);
        assertTrue(todo instanceof com.selmetia.selmetia.pages.todo.TodoActivity);
        TestServer.waitFor(() -> TestServer.shown(todo).contains("任务\n2|未付定金\n3|等待拍摄\n1|"));
        TestServer.waitFor(() -> TestServer.shown(todo).contains("完善资料"));
    }

    /** Job 163: a team sub-account's task board (its third tab) asks the team paths for the counts and the deposits. */
    @Test
    public void teamTaskBoardAsksTheTeamPaths() {
        UTF8.saveWithoutPre(true, "TEAM");
        Session.sSession.setToken("t-1");
        TestServer.answer("api/t/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\"}");
        TestServer.answer("api/t/user/getTaskDatas/count", "{\"unPayDepositCount\":4}");
        TestServer.answer("api/t/user/getUnPayDepositList", "[]");
        TestServer.answer("api/t/user/getWaitExecuteList/v2", "[]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_plaza));
        TestServer.waitFor(() -> TestServer.shown(main).contains("未付定金\n4|"));
        assertNotNull(TestServer.body("api/t/user/getUnPayDepositList"));
        assertTrue(TestServer.paths().stream().noneMatch(path -> path.startsWith("api/p/user/getTaskDatas") || path.startsWith("api/p/user/getUnPayDepositList")));
    }

    /** Job 164: the workbench guide's link opens the guide pages: three, each with its title and action. */
    @Test
    public void workbenchGuideShowsItsThreePages() {
        TestServer.answer("api/p/user/details", VIP);
        TestServer.answer("api/p/programme/test", "{\"dashboardGuide\":1,\"newUserGuide\":1}");
        TestServer.answer("api/p/user/getDashboardDatas/v8", "{\"rest_day\":{}}");
        MainActivity main = TestServer.mainScreen();
        TextView introduce = main.findViewById(R.id.tv_guide_introduce);
        TestServer.waitFor(() -> "查看小程序".contentEquals(introduce.getText()));
        TestServer.tap(introduce);
        FragmentActivity guide = (FragmentActivity) TestServer.next(main);
        androidx.viewpager.widget.ViewPager pages = guide.findViewById(R.id.view_page);
        assertEquals(3, pages.getAdapter().getCount());
        TestServer.waitFor(() -> TestServer.shown(guide).contains("我的小程序|"));
        TestServer.tap(guide.findViewById(R.id.tv_close));
        assertTrue(guide.isFinishing());
    }

    /** Job 165: the novice guide's "好的" tells the server and opens the profile guide. */
    @Test
    public void noviceGuideOkSendsTheLikeAndOpensTheGuide() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"popover_novices\":1}");
        MainActivity main = TestServer.mainScreen();
        DialogFragment novice = (DialogFragment) shownDialog(main, com.selmetia.selmetia.pages.module.guide.dialog.NovicesGuideDialog.class);
        TestServer.tap(novice.requireDialog().findViewById(R.id.tv_ok));
        TestServer.waitFor(() -> TestServer.body("api/p/user/setUserClickGood") != null);
        Activity guide = TestServer.next(main);
        assertTrue(TestServer.shown(guide).contains("上传封面和微信二维码"));
        assertTrue(TestServer.shown(guide).contains("完善资料|"));
    }

    /** The 我的 tab's menu, opened by its button. */
    private static void openMenu(MainActivity main) {
        TestServer.tap(main.findViewById(R.id.iv_drawer_menu));
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.dl_layout);
        // The tap starts the drawer's slide, which runs on drawing; nothing is drawn here, so the slide is ended at once.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        TestServer.waitFor(() -> drawer.isDrawerOpen(androidx.core.view.GravityCompat.START));
    }

    /** The settings list, opened from the 我的 tab's menu. */
    private static SettingActivity settings() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_mine));
        TestServer.waitFor(() -> main.findViewById(R.id.iv_drawer_menu) != null);
        openMenu(main);
        TestServer.tap(main.findViewById(R.id.ll_menu_setting));
        return (SettingActivity) TestServer.next(main);
    }

    /** The settings row titled title, scrolled into the list's sight. */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestServer.waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View row = holder == null ? null : holder.itemView;
            TextView text = row == null ? null : row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    /** The dialog of type shown over activity, its positive button tapped. */
    private static void confirm(FragmentActivity activity, Class<? extends Fragment> type) {
        TestServer.tap(((DialogFragment) shownDialog(activity, type)).requireDialog().findViewById(R.id.tv_positive));
    }

    /** Job 166: the settings list shows the photo-saving periods and the SMS balance from the server. */
    @Test
    public void settingsListShowsPhotoSavingAndSmsBalance() {
        TestServer.answer("api/p/user/storage/config/getSimple", "{\"origin\":{\"text\":\"10天\"},\"decorated\":{\"text\":\"永久保留\"}}");
        TestServer.answer("api/p/date/available/sms/count", "42");
        SettingActivity settings = settings();
        TestServer.waitFor(() -> content(row(settings, "购买短信包")).equals("剩余42条"));
        TestServer.waitFor(() -> content(row(settings, "照片保存设置")).equals("原片10天 精修片永久保留"));
        assertEquals("4.3.7", content(row(settings, "关于我们")));
    }

    /** Job 167: logging out tells the server, clears the session and the saved accounts, and opens the welcome screen. */
    @Test
    public void logoutClearsTheSessionAndOpensTheWelcomeScreen() {
        SettingActivity settings = settings();
        assertEquals("t-1", Session.sSession.getToken());
        // the opened pages' own loads come back first: a user-details reply landing after the logout would store the user again
        TestServer.settle();
        TestServer.tap(row(settings, "退出登录"));
        TestServer.waitFor(() -> TestServer.body("api/p/user/logout") != null);
        TestServer.waitFor(() -> "".equals(Session.sSession.getToken()));
        assertEquals("", Session.sSession.getPhone());
        assertEquals("[]", UTF8.getWithoutPre("", "ACCOUNT_SAVE_KEY"));
        Activity launcher = TestServer.next(settings);
        TestServer.waitFor(launcher::isFinishing);
        assertTrue(TestServer.next(launcher) instanceof com.selmetia.selmetia.app.start.init.GuideActivity);
    }

    /** Job 168: a saved account is switched to after the confirmation: logout, its login, then the app restarts. */
    @Test
    public void switchAccountLogsInTheSavedAccountAndRestarts() {
        SettingActivity settings = settings();
        AccountStore.Account saved = new AccountStore.Account();
        saved.id = 8;
        saved.name = "二店";
        saved.phone = "13900000000";
        saved.pwd = "pwd-2";
        saved.areaCode = "86";
        saved.isMain = true;
        AccountStore.getInstance().add(saved);
        TestServer.tap(row(settings, "切换账号"));
        FragmentActivity accounts = (FragmentActivity) TestServer.next(settings);
        RecyclerView list = accounts.findViewById(R.id.recycler);
        View account = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_account_name);
            if (name != null && "二店".contentEquals(name.getText())) {
                account = list.getChildAt(i).findViewById(R.id.cl_content);
            }
        }
        assertNotNull(account);
        TestServer.tap(account);
        assertNull(TestServer.body("api/p/user/logout"));
        confirm(accounts, CommonDialog.class);
        TestServer.waitFor(() -> shadowOf(accounts).peekNextStartedActivity() != null);
        assertTrue(TestServer.body("api/p/user/logout") != null);
        assertTrue(TestServer.body("api/p/user/login/v2").contains("phone=13900000000"));
        assertEquals(com.selmetia.selmetia.app.start.LauncherActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 175: 设置's 通知 opens the app's notice screen; its 客户短信提醒 shows the SMS switches, and turning 选片提醒 on tells the server. */
    @Test
    public void noticeSettingsTurnOnTheSelectionSms() {
        TestServer.answer("api/p/user/configs", "{\"sms_notice_select_original\":0}");
        SettingActivity settings = settings();
        TestServer.tap(row(settings, "通知"));
        Activity notice = TestServer.next(settings);
        TestServer.tap(notice.findViewById(R.id.ll_sms_notice));
        Activity sms = TestServer.next(notice);
        TestServer.settle();
        TestServer.tap(sms.findViewById(R.id.sw_select));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyNoticeSettings") != null);
        assertEquals("{\"sms_notice_select_original\":1}", TestServer.body("api/p/user/modifyNoticeSettings"));
    }

    /** The account and security hub, opened from the settings row. */
    private static AccountManageActivity accountHub() {
        SettingActivity settings = settings();
        TestServer.tap(row(settings, "账号与安全"));
        return (AccountManageActivity) TestServer.next(settings);
    }

    /** Job 169: the account hub shows the bound phone and the number of logged-in devices. */
    @Test
    public void accountHubShowsPhoneAndDeviceCount() {
        TestServer.answer("api/p/user/deviceList", "[{\"id\":1,\"device_token\":\"a\"},{\"id\":2,\"device_token\":\"b\"}]");
        AccountManageActivity hub = accountHub();
        TestServer.waitFor(() -> TestServer.shown(hub).contains("2台") && TestServer.shown(hub).contains("13800000000|修改"));
    }

    /** Job 170: a new password is refused until both entries match, then the hashes are sent and stored. */
    @Test
    public void changePasswordRefusesMismatchThenSendsTheHashes() {
        AccountManageActivity hub = accountHub();
        TestServer.tap(hub.findViewById(R.id.action_change_password));
        ChangePwdActivity pwd = (ChangePwdActivity) TestServer.next(hub);
        ((EditText) pwd.findViewById(R.id.edit_old_pwd)).setText("secret");
        ((EditText) pwd.findViewById(R.id.edit_new_pwd)).setText("newpass1");
        ((EditText) pwd.findViewById(R.id.edit_new_pwd_confirm)).setText("newpass2");
        TestServer.tap(pwd.findViewById(R.id.tv_commit));
        assertTrue(ShadowToast.showedToast("两次密码不一致"));
        assertNull(TestServer.body("api/p/user/modify/password"));
        ((EditText) pwd.findViewById(R.id.edit_new_pwd_confirm)).setText("newpass1");
        TestServer.tap(pwd.findViewById(R.id.tv_commit));
        TestServer.waitFor(pwd::isFinishing);
        String body = TestServer.body("api/p/user/modify/password");
        assertTrue(body.contains("old_pwd=5ebe2294ecd0e0f08eab7690d2a6ee69"));
        assertTrue(body.contains("new_pwd=fcccca750f896af3625966911a276bc8"));
        assertTrue(ShadowToast.showedToast("修改成功"));
    }

    /** Job 172: the device list marks this device; kicking all asks first, then sends is_all. */
    @Test
    public void devicesListAndKickAllAfterConfirmation() {
        String me = UTF8.getAndroidID();
        TestServer.answer("api/p/user/deviceList", "[{\"id\":1,\"device_token\":\"" + me + "\",\"device_name\":\"本机\",\"token\":\"login-00001\",\"last_login_time\":\"2026-03-01T10:00:00.000Z\"},"
                + "{\"id\":2,\"device_token\":\"device-00002\",\"device_name\":\"旧手机\",\"last_login_time\":\"2026-02-01T10:00:00.000Z\"}]");
        AccountManageActivity hub = accountHub();
        TestServer.tap(hub.findViewById(R.id.action_login_device));
        AccountLoginDevicesActivity devices = (AccountLoginDevicesActivity) TestServer.next(hub);
        TestServer.waitFor(() -> TestServer.shown(devices).contains("旧手机"));
        TestServer.tap(devices.findViewById(R.id.tv_kick_all));
        assertNull(TestServer.body("api/p/user/kickDevices"));
        confirm(devices, CommonDialog.class);
        TestServer.waitFor(() -> TestServer.body("api/p/user/kickDevices") != null);
        assertTrue(TestServer.body("api/p/user/kickDevices").contains("\"is_all\":true"));
    }

    /** The profile hub, opened from the workbench's "编辑" link. */
    private static UserInfoActivity profile() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_user_info));
        UserInfoActivity profile = (UserInfoActivity) TestServer.next(main);
        TestServer.waitFor(() -> TestServer.body("api/p/user/getUserStoriesList") != null);
        return profile;
    }

    /** Job 150: the profile hub shows the studio's name, id and story count, and refuses to save without a cover. */
    @Test
    public void profileHubShowsTheStudioAndRefusesToSaveWithoutCover() {
        TestServer.answer("api/p/user/getUserStoriesList", "[{\"id\":1},{\"id\":2}]");
        UserInfoActivity profile = profile();
        TestServer.waitFor(() -> "2".contentEquals(((TextView) profile.findViewById(R.id.tv_story)).getText()));
        assertTrue(TestServer.shown(profile).contains("影楼|"));
        assertTrue(TestServer.shown(profile).contains("ID：7"));
        TestServer.tap(profile.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        assertTrue(ShadowToast.showedToast("请至少上传一张封面作品"));
        assertNull(TestServer.body("api/p/user/modify"));
    }

    /** Job 150: when the team list could not be loaded, 保存 still sends the profile, with no teammate order. */
    @Test
    public void profileSavesWithoutTheTeamList() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"covers\":[{\"url\":\"https://img.example/c.jpg\"}]}");
        TestServer.fail("api/p/user/homepage/getTeamMembers", "网络错误");
        UserInfoActivity profile = profile();
        TestServer.settle();
        TestServer.tap(profile.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        assertTrue(TestServer.body("api/p/user/modify").contains("影楼"));
        assertNull(TestServer.body("api/p/user/homepage/modifyTeamMemberSequence"));
    }

    /** Job 152: the contact editor hands the new phone back to the hub, which shows it. */
    @Test
    public void contactEditorHandsThePhoneBackToTheHub() {
        UserInfoActivity profile = profile();
        TestServer.settle();
        TestServer.tap(profile.findViewById(R.id.layout_contact_phone));
        UserInfoContactActivity contact = (UserInfoContactActivity) TestServer.next(profile);
        ((EditText) contact.findViewById(R.id.edt_contact)).setText("13900000000");
        TestServer.tap(contact.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        assertTrue(contact.isFinishing());
        assertTrue(TestServer.shown(profile).contains("13900000000 >"));
        assertEquals("13900000000", profile.mInfo.contact_number);
    }

    /** Job 152: the Douyin dialog's 上传二维码 opens the image picker for the QR code. */
    @Test
    public void douyinDialogUploadOpensTheImagePicker() {
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.layout_contact_douyin));
        UserInfoEditProfileDouyinDialog douyin = shownDialog(profile, UserInfoEditProfileDouyinDialog.class);
        TestServer.tap(douyin.requireDialog().findViewById(R.id.tv_upload));
        assertEquals(CommonImageSelectorActivity.class, TestServer.next(profile).getClass());
    }

    /** Job 151: the basic-info editor sends the edited name with the other fields. */
    @Test
    public void basicInfoEditorSendsTheEditedName() {
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.v_edit));
        UserInfoBasicActivity basic = (UserInfoBasicActivity) TestServer.next(profile);
        ((EditText) basic.findViewById(R.id.edt_name)).setText("新影楼");
        TestServer.tap(basic.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        assertTrue(TestServer.body("api/p/user/modify").contains("新影楼"));
        TestServer.waitFor(basic::isFinishing);
    }

    /** Job 151: a studio without a description sees the default text, and the basic-info editor saves the description empty. */
    @Test
    public void basicInfoSavesAnEmptyDescriptionEmpty() {
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.v_edit));
        UserInfoBasicActivity basic = (UserInfoBasicActivity) TestServer.next(profile);
        assertTrue(TestServer.shown(basic).contains("这个人很懒，还没有填写简介"));
        TestServer.tap(basic.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        String body = TestServer.body("api/p/user/modify");
        assertFalse(body, body.contains("这个人很懒"));
    }

    /** Job 151: a new avatar picked and cropped in the basic-info editor goes to the storage, and the profile is saved with it. */
    @Test
    public void basicInfoNewAvatarIsUploadedAndSaved() throws IOException {
        PhoneGallery.fill(1);
        PhoneGallery.answerUploadToken();
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.v_edit));
        UserInfoBasicActivity basic = (UserInfoBasicActivity) TestServer.next(profile);
        TestServer.tap(basic.findViewById(R.id.tv_avatar));
        byte[] cropped = PhoneGallery.cropped(basic, TestServer.next(basic));
        TestServer.tap(basic.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        String body = TestServer.body("api/p/user/modify");
        Matcher avatar = Pattern.compile("\"avatar_url\":\"https://biz-images.example/([^\"]+)\"").matcher(body);
        assertTrue(body, avatar.find());
        assertArrayEquals(cropped, TestServer.storage.files.get(avatar.group(1)));
    }

    /** Job 151: the basic-info editor's 定位 searches places; the place picked shows in the editor and is saved with its coordinates. */
    @Test
    public void basicInfoLocationSearchPicksThePlace() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"locate_address\":\"解放路9号\"}");
        TestServer.answer("api/p/user/getAddressSuggestion", "{\"data\":[{\"title\":\"星光影楼\",\"address\":\"人民路1号\",\"location\":{\"lat\":31.25,\"lng\":121.5}}]}");
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.v_edit));
        UserInfoBasicActivity basic = (UserInfoBasicActivity) TestServer.next(profile);
        TestServer.tap(basic.findViewById(R.id.tv_gps));
        Activity search = TestServer.next(basic);
        ((EditText) search.findViewById(R.id.edt_search)).setText("星光");
        TestServer.tap(search.findViewById(R.id.tv_search));
        RecyclerView rows = search.findViewById(R.id.rv_location_search_list);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(search.isFinishing());
        assertEquals("人民路1号星光影楼", ((TextView) basic.findViewById(R.id.tv_gps)).getText().toString());
        TestServer.tap(basic.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        String body = TestServer.body("api/p/user/modify");
        assertTrue(body, body.contains("人民路1号星光影楼") && body.contains("31.25"));
    }

    private static final String VIP = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":3,"
            + "\"vip_end_date\":\"2099-01-01 00:00:00\"}";

    /** Job 174: shortening the keep period of photos that would expire asks for the typed phrase before saving. */
    @Test
    public void storageSettingAsksForThePhraseBeforeShorteningTheKeepPeriod() {
        TestServer.answer("api/p/user/details", VIP);
        TestServer.answer("api/p/user/storage/config/get", "{\"is_keep_order_thumbs\":1,"
                + "\"origin\":[{\"text\":\"永久保留\",\"day\":0,\"checked\":true},{\"text\":\"10天\",\"day\":10,\"effectCount\":3}],"
                + "\"decorated\":[{\"text\":\"永久保留\",\"day\":0,\"checked\":true}],\"zip\":[{\"text\":\"永久保留\",\"day\":0,\"checked\":true}]}");
        SettingActivity settings = settings();
        TestServer.tap(row(settings, "照片保存设置"));
        FragmentActivity storage = (FragmentActivity) TestServer.next(settings);
        android.widget.Spinner origin = storage.findViewById(R.id.sp_original);
        TestServer.waitFor(() -> origin.getAdapter() != null && origin.getAdapter().getCount() == 2);
        origin.setSelection(1);
        TestServer.tap(storage.findViewById(R.id.tv_save));
        DialogFragment ask = shownDialog(storage, com.selmetia.selmetia.common.dialog.CommonInputDialog.class);
        assertNull(TestServer.body("api/p/user/storage/config/modify"));
        ((EditText) ask.requireDialog().findViewById(R.id.et_editor)).setText("自动删除");
        TestServer.tap(ask.requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/storage/config/modify") != null);
        assertTrue(TestServer.body("api/p/user/storage/config/modify").contains("\"original_expired_duration\":10"));
        TestServer.waitFor(storage::isFinishing);
    }

    /** Job 173: the cancel screen ticks the rules the account meets and keeps its button dimmed while one fails. */
    @Test
    public void cancelAccountShowsUnmetRulesAndDimsTheButton() {
        TestServer.answer("api/p/user/getCancelRules", "{\"no_platform_power\":true,\"no_progress_order\":false,\"no_withdrawal\":true}");
        AccountManageActivity hub = accountHub();
        TestServer.tap(hub.findViewById(R.id.action_cancel_account));
        Activity cancel = TestServer.next(hub);
        View commit = cancel.findViewById(R.id.btn_commit);
        TestServer.waitFor(() -> TestServer.body("api/p/user/getCancelRules") != null);
        TestServer.waitFor(() -> commit.getAlpha() < 1f);
        assertEquals(R.drawable.icon_check_green, shadowOf(((android.widget.ImageView) cancel.findViewById(R.id.iv_rule_1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_dialog_close, shadowOf(((android.widget.ImageView) cancel.findViewById(R.id.iv_rule_2)).getDrawable()).getCreatedFromResId());
    }

    /** Job 173: applying asks first, then sends the cancel application and tells when the account goes. */
    @Test
    public void cancelAccountAsksThenSendsTheApplication() {
        TestServer.answer("api/p/user/getCancelRules", "{\"no_platform_power\":true,\"no_progress_order\":true,\"no_withdrawal\":true}");
        AccountManageActivity hub = accountHub();
        TestServer.tap(hub.findViewById(R.id.action_cancel_account));
        FragmentActivity cancel = (FragmentActivity) TestServer.next(hub);
        TestServer.tap(cancel.findViewById(R.id.btn_commit));
        assertNull(TestServer.body("api/p/user/createUserCancelLog"));
        confirm(cancel, CommonDialog.class);
        TestServer.waitFor(() -> TestServer.body("api/p/user/createUserCancelLog") != null);
    }

    /** Job 176: about us reports an up-to-date version, and offers the upgrade when the server has a newer one. */
    @Test
    public void aboutUsChecksTheVersion() {
        SettingActivity settings = settings();
        TestServer.tap(row(settings, "关于我们"));
        FragmentActivity about = (FragmentActivity) TestServer.next(settings);
        assertTrue(TestServer.shown(about).contains("4.3.7"));
        TestServer.answer("api/p/user/checkLatestAndroidVersion", "{\"version\":43700507}");
        TestServer.tap(about.findViewById(R.id.action_update));
        TestServer.waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));
        TestServer.answer("api/p/user/checkLatestAndroidVersion", "{\"version\":43700600,\"description\":\"修复问题\"}");
        TestServer.tap(about.findViewById(R.id.action_update));
        shownDialog(about, com.selmetia.selmetia.common.dialog.CommonUpgradeDialog.class);
    }

    /** Job 176: about us shows its toolbar with the title 关于我们, and its back arrow closes it. */
    @Test
    public void aboutUsShowsItsTitleAndBackArrow() {
        SettingActivity settings = settings();
        TestServer.tap(row(settings, "关于我们"));
        Activity about = TestServer.next(settings);
        assertEquals("关于我们", ((ToolbarView) about.findViewById(R.id.toolbar)).getTitle().toString());
        TestServer.tap(about.findViewById(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    /** The agreement template screen, opened from the profile hub by a VIP whose agreement is as given. */
    private static Activity agreement(String agreement) {
        TestServer.answer("api/p/user/details", VIP.replace("}", ",\"user_service_agreement\":" + agreement + "}"));
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.tv_agreement));
        Activity screen = TestServer.next(profile);
        // The switches get their listeners once the refreshed user info is shown.
        TestServer.waitFor(() -> TestServer.shown(screen).contains("默认签署"));
        return screen;
    }

    /** Job 157: switching the customer agreement on sends is_open once both texts are written. */
    @Test
    public void agreementSwitchOpensTheWrittenAgreement() {
        Activity screen = agreement("{\"customer_content\":\"服务条款\",\"pic_content\":\"p.jpg\"}");
        TestServer.tap(screen.findViewById(R.id.sw_agree));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyServiceAgreement") != null);
        assertTrue(TestServer.body("api/p/user/modifyServiceAgreement").contains("\"is_open\":1"));
    }

    /** Job 157: without the agreement texts the switch springs back and nothing is sent. */
    @Test
    public void agreementSwitchRefusesAnEmptyAgreement() {
        Activity screen = agreement("{\"customer_content\":\"\",\"pic_content\":\"\"}");
        android.widget.Switch open = screen.findViewById(R.id.sw_agree);
        // The refused switch springs back within its own click, so the kit's check that its state changed cannot see the tap.
        open.performClick();
        assertTrue(ShadowToast.showedToast("请补充协议内容"));
        assertTrue(!open.isChecked());
        TestServer.waitFor(() -> true);
        assertNull(TestServer.body("api/p/user/modifyServiceAgreement"));
    }

    /** Job 157: the agreement editor's signing row opens the type choice, and 保存 sends the shown text. */
    @Test
    public void agreementEditorTakesTheSigningTypeAndSaves() {
        Activity screen = agreement("{\"customer_content\":\"服务条款\",\"pic_content\":\"\"}");
        TestServer.tap(screen.findViewById(R.id.ll_agreement));
        AgreementCustomerEditorActivity editor = (AgreementCustomerEditorActivity) TestServer.next(screen);
        TestServer.waitFor(() -> "服务条款".contentEquals(editor.mEtAgreementContent.getText()));
        TestServer.tap(editor.findViewById(R.id.cl_agreement_type));
        TestServer.tap(shownDialog(editor, AgreementTypeSelectDialog.class).requireDialog().findViewById(R.id.fl_type2));
        assertEquals("顾客可选", editor.mTvAgreementType.getText().toString());
        TestServer.tap(editor.findViewById(R.id.tv_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyServiceAgreement") != null);
        assertTrue(TestServer.body("api/p/user/modifyServiceAgreement").contains("服务条款"));
        assertFalse(TestServer.body("api/p/user/modifyServiceAgreement").contains("pic_content"));
    }

    /** Job 157: 图片编辑 shows the picture agreement, and 保存 sends it with the chosen signing type. */
    @Test
    public void pictureAgreementEditorSavesThePictureTextAndSigningType() {
        Activity screen = agreement("{\"customer_content\":\"服务条款\",\"pic_content\":\"肖像授权\"}");
        TestServer.tap(screen.findViewById(R.id.ll_pic_agreement));
        AgreementCustomerEditorActivity editor = (AgreementCustomerEditorActivity) TestServer.next(screen);
        TestServer.waitFor(() -> "肖像授权".contentEquals(editor.mEtAgreementContent.getText()));
        TestServer.tap(editor.findViewById(R.id.cl_agreement_type));
        TestServer.tap(shownDialog(editor, AgreementTypeSelectDialog.class).requireDialog().findViewById(R.id.fl_type2));
        TestServer.tap(editor.findViewById(R.id.tv_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyServiceAgreement") != null);
        String body = TestServer.body("api/p/user/modifyServiceAgreement");
        assertTrue(body, body.contains("\"pic_content\":\"肖像授权\"") && body.contains("\"pic_content_open\":1") && !body.contains("customer_content"));
    }

    /** Job 153: the intro editor lists the intro images and deletes one through the server. */
    @Test
    public void introEditorListsImagesAndDeletesOne() {
        TestServer.answer("api/p/user/getDescriptionImages", "[{\"id\":11,\"url\":\"https://img.example/a.jpg\"},{\"id\":12,\"url\":\"https://img.example/b.jpg\"}]");
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.tv_description));
        Activity intro = TestServer.next(profile);
        RecyclerView list = intro.findViewById(R.id.rv_selected_images);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(1) != null);
        TestServer.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_image_del));
        TestServer.waitFor(() -> TestServer.body("api/p/user/deleteDescriptionImage") != null);
        assertEquals("id=11", TestServer.body("api/p/user/deleteDescriptionImage"));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    /** Job 175: the message tab's settings show each notice switch from the configs, and a tap sends that one key. */
    @Test
    public void noticeSwitchesFollowConfigsAndSendTheTappedKey() {
        TestServer.answer("api/p/user/configs", "{\"app_notice_browse\":1,\"app_notice_share\":0}");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_msg));
        TestServer.waitFor(() -> main.findViewById(R.id.iv_setting) != null);
        TestServer.tap(main.findViewById(R.id.iv_setting));
        Activity notices = TestServer.next(main);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getChildCount() > 2 && list.getChildAt(1).findViewById(R.id.sw_notification).isEnabled());
        android.widget.CompoundButton browse = list.getChildAt(1).findViewById(R.id.sw_notification);
        android.widget.CompoundButton share = list.getChildAt(2).findViewById(R.id.sw_notification);
        assertTrue(browse.isChecked());
        assertTrue(!share.isChecked());
        TestServer.tap(share);
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyNoticeSettings") != null);
        assertEquals("{\"app_notice_share\":1}", TestServer.body("api/p/user/modifyNoticeSettings"));
    }

    /** Job 171: changing the phone checks the login password, then the SMS code sent to the new phone, then logs out. */
    @Test
    public void changePhoneChecksThePasswordFirst() {
        AccountManageActivity hub = accountHub();
        TestServer.tap(hub.findViewById(R.id.action_change_phone));
        Activity phone = TestServer.next(hub);
        TestServer.tap(phone.findViewById(R.id.tv_next));
        assertTrue(ShadowToast.showedToast("请输入登录密码"));
        assertNull(TestServer.body("api/p/user/checkUserPhoneV2"));
        ((EditText) phone.findViewById(R.id.edt_password)).setText("secret");
        TestServer.tap(phone.findViewById(R.id.tv_next));
        TestServer.waitFor(phone::isFinishing);
        assertTrue(TestServer.body("api/p/user/checkUserPhoneV2").contains("5ebe2294ecd0e0f08eab7690d2a6ee69"));
        Activity bind = TestServer.next(phone);
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("13900000000");
        TestServer.tap(bind.findViewById(R.id.tv_get_code));
        TestServer.waitFor(() -> TestServer.body("api/p/sms/changePhone/v2") != null);
        assertEquals("phone=13900000000", TestServer.body("api/p/sms/changePhone/v2"));
        TestServer.answer("api/p/user/modify/phone/v2", "{\"is_used\":false}");
        ((EditText) bind.findViewById(R.id.edt_code)).setText("1234");
        TestServer.tap(bind.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> "".equals(Session.sSession.getToken()));
        assertTrue(ShadowToast.showedToast("账号修改成功,请重新登录"));
        assertTrue(TestServer.body("api/p/user/modify/phone/v2").contains("code=1234"));
    }

    /** Job 154: a homepage team member opens in the member editor, and saving sends the edited job with its id. */
    @Test
    public void teamMemberEditorSavesTheEditedJob() {
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[{\"id\":3,\"name\":\"阿明\",\"job\":\"摄影\",\"avatar_url\":\"https://img.example/m.jpg\",\"works\":[]}]");
        UserInfoActivity profile = profile();
        RecyclerView members = profile.findViewById(R.id.rv_teammate);
        TestServer.waitFor(() -> members.getChildCount() > 0);
        TestServer.tap(members.getChildAt(0));
        Activity member = TestServer.next(profile);
        assertEquals("阿明", ((EditText) member.findViewById(R.id.et_name)).getText().toString());
        ((EditText) member.findViewById(R.id.et_job)).setText("修图");
        TestServer.tap(member.findViewById(R.id.btn_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/modifyTeamMember") != null);
        String body = TestServer.body("api/p/user/homepage/modifyTeamMember");
        assertTrue(body.contains("\"id\":3") && body.contains("\"job\":\"修图\""));
        TestServer.waitFor(member::isFinishing);
    }

    /** Job 154: a new member avatar picked and cropped in the member editor shows, goes to the storage, and the member is saved with it. */
    @Test
    public void teamMemberNewAvatarIsUploadedAndSaved() throws IOException {
        PhoneGallery.fill(1);
        PhoneGallery.answerUploadToken();
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[{\"id\":3,\"name\":\"阿明\",\"job\":\"摄影\",\"avatar_url\":\"https://img.example/m.jpg\",\"works\":[]}]");
        UserInfoActivity profile = profile();
        RecyclerView members = profile.findViewById(R.id.rv_teammate);
        TestServer.waitFor(() -> members.getChildCount() > 0);
        TestServer.tap(members.getChildAt(0));
        Activity member = TestServer.next(profile);
        TestServer.tap(member.findViewById(R.id.tv_avatar));
        Activity selector = TestServer.next(member);
        assertTrue(TestServer.shown(selector).contains("全部图片|"));
        byte[] cropped = PhoneGallery.cropped(member, selector);
        TestServer.waitFor(() -> ((android.widget.ImageView) member.findViewById(R.id.iv_avatar)).getDrawable() != null);
        TestServer.tap(member.findViewById(R.id.btn_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/modifyTeamMember") != null);
        String body = TestServer.body("api/p/user/homepage/modifyTeamMember");
        Matcher avatar = Pattern.compile("\"avatar_url\":\"https://biz-images.example/([^\"]*/team_avatar/[^\"]+)\"").matcher(body);
        assertTrue(body, avatar.find() && body.contains("\"id\":3"));
        assertArrayEquals(cropped, TestServer.storage.files.get(avatar.group(1)));
    }

    /** Job 154: the profile's add button opens an empty member editor, and a member saved without an avatar is added. */
    @Test
    public void teamMemberAddedWithoutAnAvatarIsSaved() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2,\"max_team_number\":5,"
                + "\"vip_end_date\":\"2099-01-01 00:00:00\"}");
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[]");
        UserInfoActivity profile = profile();
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/getTeamMembers") != null);
        // the member list has come back before the user adds to it
        TestServer.settle();
        TestServer.tap(profile.findViewById(R.id.iv_avatar_add));
        Activity member = TestServer.next(profile);
        ((EditText) member.findViewById(R.id.et_name)).setText("阿明");
        ((EditText) member.findViewById(R.id.et_job)).setText("摄影");
        TestServer.tap(member.findViewById(R.id.btn_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/addTeamMember") != null);
        String body = TestServer.body("api/p/user/homepage/addTeamMember");
        assertTrue(body, body.contains("\"name\":\"阿明\"") && body.contains("\"job\":\"摄影\""));
        TestServer.waitFor(member::isFinishing);
    }

    /** The 我的 tab of a VIP studio, once its homepage shows the studio's name. */
    private static MainActivity mineTab() {
        return mineTab(VIP.replace("}", ",\"uuid\":\"u7\"}"));
    }

    /** The 我的 tab, its homepage answered with the given photographer. */
    private static MainActivity mineTab(String photographer) {
        TestServer.answer("api/p/user/details", VIP);
        TestServer.answer("api/p/user/plaza/photographer", photographer);
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_mine));
        TestServer.waitFor(() -> main.findViewById(R.id.tv_name) != null && "影楼".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
        return main;
    }

    /** Job 148: the 我的 tab previews the homepage: the studio, its works, series and about tabs, and the works list in place of the list library's empty notice; 关于 shows the intro images. */
    @Test
    public void mineTabPreviewsTheHomepage() {
        TestServer.answer("api/p/user/getDescriptionImages", "[{\"id\":11,\"url\":\"https://img.example/a.jpg\",\"width\":300,\"height\":100}]");
        MainActivity main = mineTab();
        assertTrue(TestServer.shown(main).contains("作品|套系|关于|"));
        assertFalse(TestServer.shown(main).contains("SmartRefreshLayout"));
        TestServer.tap(TestServer.withText(main.getWindow().getDecorView(), "关于"));
        TestServer.waitFor(() -> main.findViewById(R.id.rv_prize) != null && ((RecyclerView) main.findViewById(R.id.rv_prize)).getChildCount() == 1);
    }

    /** Job 148: the header's WeChat icon of a studio with a WeChat id opens its card: the studio, the WeChat id, and the none text for a missing QR code. */
    @Test
    public void wechatIconOpensTheWechatCard() {
        MainActivity main = mineTab(VIP.replace("}", ",\"uuid\":\"u7\",\"admin_wx\":\"wx-7\",\"description\":\"婚纱摄影\"}"));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        TestServer.tap(home.requireView().findViewById(R.id.iv_wechat));
        TestServer.waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WechatPopoverDialog));
        DialogFragment card = (DialogFragment) home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof WechatPopoverDialog).findFirst().get();
        String shown = TestServer.shown(card.requireDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("影楼|婚纱摄影|微信号：wx-7|暂无二维码|"));
    }

    /** Job 149: the homepage's share button offers the share menu, whose "我的主页" opens the platform selector; its 复制链接 asks for the short link. */
    @Test
    public void homepageShareOffersThePlatforms() {
        MainActivity main = mineTab();
        TestServer.tap(main.findViewById(R.id.tv_share));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        TestServer.waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainHomeShareMenuDialog));
        DialogFragment menu = (DialogFragment) home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MainHomeShareMenuDialog).findFirst().get();
        TestServer.tap(menu.requireDialog().findViewById(R.id.v_share_home));
        DialogFragment platforms = shownDialog(main, CommonSharePlatformSelectorDialog.class);
        TestServer.tap(platforms.requireDialog().findViewById(R.id.tv_share_copy));
        TestServer.waitFor(() -> TestServer.body("api/p/wechat/getCustomerDwz") != null);
    }

    /** Job 155: a homepage cover tapped on the 我的 tab opens the cover viewer at that cover. */
    @Test
    public void homepageCoverOpensTheViewer() {
        MainActivity main = mineTab(VIP.replace("}", ",\"uuid\":\"u7\",\"covers\":[{\"url\":\"https://img.example/c.jpg\"},{\"url\":\"https://img.example/d.jpg\"}]}"));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        androidx.viewpager2.widget.ViewPager2 pager = home.getBinding().ibBanner.banner.getViewPager2();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        TestServer.waitFor(() -> pages.getLayoutManager().findViewByPosition(pager.getCurrentItem()) != null);
        TestServer.tap(pages.getLayoutManager().findViewByPosition(pager.getCurrentItem()));
        TestServer.waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainHomePhotoViewDialog));
        DialogFragment viewer = (DialogFragment) home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MainHomePhotoViewDialog).findFirst().get();
        assertEquals("1/2", ((TextView) viewer.requireDialog().findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** Job 155: without covers, the homepage's empty cover asks to upload one; 上传 opens the phone's pictures, and the one picked is uploaded and saved as the cover. */
    @Test
    public void emptyHomepageCoverUploadsThePickedPicture() {
        byte[] picture = phonePictureToUpload();
        MainActivity main = mineTab();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        TestServer.tap(home.getBinding().ibBanner);
        TestServer.waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialog));
        DialogFragment ask = (DialogFragment) home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CommonDialog).findFirst().get();
        TestServer.tap(ask.requireDialog().findViewById(R.id.tv_positive));
        Activity selector = TestServer.next(main);
        assertEquals(CommonImageSelectorActivity.class, selector.getClass());
        PhoneGallery.pick(selector, 1);
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        assertUploaded(picture, TestServer.body("api/p/user/modify"));
    }

    /** The web page of the 我的 tab menu's mini-program template row. */
    private static Activity miniProgramTemplatePage() {
        MainActivity main = mineTab();
        openMenu(main);
        TestServer.tap(main.findViewById(R.id.ll_menu_wxapp));
        TestServer.tap(main.findViewById(R.id.ll_menu_template));
        return TestServer.next(main);
    }

    /** Job 161: the 我的 tab menu's mini-program rows open the mini-program settings pages. */
    @Test
    public void menuOpensTheMiniProgramSettingsPage() {
        Activity web = miniProgramTemplatePage();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains("/vip/v2/wechatApp/setting/temp"));
    }

    /** Job 160: the settings page's splash link opens the splash settings, which refuse to save without an image, and save a picture from the phone with its URL. */
    @Test
    public void splashSettingsNeedAnImageAndSaveItsUrl() {
        byte[] picture = phonePictureToUpload();
        Activity web = miniProgramTemplatePage();
        // What the page's script calls on the app's interface.
        ((AJumpJSInterface) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("webViewControl")).jumpToSplashVideo();
        FragmentActivity splash = (FragmentActivity) TestServer.next(web);
        TestServer.tap(splash.findViewById(R.id.tv_save));
        assertTrue(ShadowToast.showedToast("请先添加开屏图片"));
        assertNull(TestServer.body("api/p/user/saveWappUserSetting"));
        TestServer.tap(splash.findViewById(R.id.sw_open));
        addCoverFromPhone(splash);
        TestServer.tap(splash.findViewById(R.id.tv_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/saveWappUserSetting") != null);
        assertUploaded(picture, TestServer.body("api/p/user/saveWappUserSetting"));
    }

    /** One picture in the phone, with the storage's upload token and room. */
    private static byte[] phonePictureToUpload() {
        PhoneGallery.answerUploadToken();
        TestServer.answer("api/p/user/order/storage/expired", "{}");
        return PhoneGallery.fill(1).get(0);
    }

    /** In the screen's first cover grid: 添加封面 → 从相册选择 → the phone's first picture. */
    private static void addCoverFromPhone(FragmentActivity screen) {
        TestServer.waitFor(() -> screen.findViewById(R.id.rv_cover) != null
                && ((RecyclerView) screen.findViewById(R.id.rv_cover)).findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(((RecyclerView) screen.findViewById(R.id.rv_cover)).findViewHolderForAdapterPosition(0).itemView);
        androidx.fragment.app.FragmentManager sheets = screen.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        TestServer.waitFor(() -> !sheets.getFragments().isEmpty());
        TestServer.tap(TestServer.withText(((DialogFragment) sheets.getFragments().get(0)).requireDialog().getWindow().getDecorView(), "从相册选择"));
        PhoneGallery.pick(TestServer.next(screen), 1);
    }

    /** The body names one uploaded picture, which the storage keeps with the picture's bytes. */
    private static void assertUploaded(byte[] picture, String body) {
        Matcher url = Pattern.compile("https://biz-images.example/([^\"&]+)").matcher(body);
        assertTrue(body, url.find());
        assertArrayEquals(picture, TestServer.storage.files.get(url.group(1)));
    }

    /** The cover editor, opened from the profile of a studio with one cover and the given homepage fields. */
    private static Activity coverEditor(String homepage) {
        TestServer.answer("api/p/user/details", VIP.replace("}", ",\"covers\":[{\"url\":\"https://img.example/c.jpg\"}],"
                + "\"tb_user_homepage_appends\":{" + homepage + "}}"));
        TestServer.answer("api/p/user/homepage/getLoopimgs", "[]");
        TestServer.answer("api/p/wxapp/getTemplates", "[]");
        TestServer.answer("api/p/user/homepage/getTemplates", "[]");
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.tv_edit_covers));
        return TestServer.next(profile);
    }

    /** Job 155: the profile's cover link opens the cover editor; a cover added from the phone shows, and the save sends the covers, the new one uploaded, and the carousel. */
    @Test
    public void coverEditorSavesTheCoversAndCarousel() {
        byte[] picture = phonePictureToUpload();
        FragmentActivity cover = (FragmentActivity) coverEditor("\"homepage_video_url\":\"\"");
        TestServer.waitFor(() -> TestServer.shown(cover).contains("封面 1"));
        addCoverFromPhone(cover);
        TestServer.waitFor(() -> TestServer.shown(cover).contains("封面 2"));
        TestServer.tap(cover.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/setLoopimgs") != null);
        assertTrue(TestServer.body("api/p/user/modify").contains("https://img.example/c.jpg"));
        assertUploaded(picture, TestServer.body("api/p/user/modify"));
    }

    /** Job 155: 添加封面 → 从已上传图片选择 lists the studio's uploaded pictures; two ticked and 完成 add them to the covers, and the save sends them. */
    @Test
    public void coverEditorAddsTwoUploadedPictures() {
        TestServer.answer("api/p/user/order/storage/expired", "{}");
        FragmentActivity cover = (FragmentActivity) coverEditor("\"homepage_video_url\":\"\"");
        TestServer.waitFor(() -> TestServer.shown(cover).contains("封面 1"));
        // the studio's uploaded pictures, which 选择图片 reloads
        TestServer.answer("api/p/user/details", VIP.replace("}", ",\"covers\":[{\"url\":\"https://img.example/c.jpg\"},"
                + "{\"url\":\"https://img.example/d.jpg\"},{\"url\":\"https://img.example/e.jpg\"}]}"));
        TestServer.tap(((RecyclerView) cover.findViewById(R.id.rv_cover)).findViewHolderForAdapterPosition(0).itemView);
        androidx.fragment.app.FragmentManager sheets = cover.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        TestServer.waitFor(() -> !sheets.getFragments().isEmpty());
        TestServer.tap(TestServer.withText(((DialogFragment) sheets.getFragments().get(0)).requireDialog().getWindow().getDecorView(), "从已上传图片选择"));
        Activity select = TestServer.next(cover);
        RecyclerView tiles = select.findViewById(R.id.rv_images);
        TestServer.waitFor(() -> tiles.findViewHolderForAdapterPosition(2) != null);
        TestServer.tap(tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_selected));
        TestServer.tap(tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_selected));
        TestServer.tap(select.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.shown(cover).contains("封面 3"));
        TestServer.tap(cover.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/setLoopimgs") != null);
        String body = TestServer.body("api/p/user/modify");
        assertTrue(body, body.contains("https://img.example/d.jpg") && body.contains("https://img.example/e.jpg"));
    }

    /** Job 155: the last cover can't be removed: 删除 shows 封面图片不能少于一张 and the cover stays. */
    @Test
    public void coverEditorKeepsTheLastCover() {
        FragmentActivity cover = (FragmentActivity) coverEditor("\"homepage_video_url\":\"\"");
        TestServer.waitFor(() -> TestServer.shown(cover).contains("封面 1"));
        RecyclerView grid = cover.findViewById(R.id.rv_cover);
        TestServer.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_remove));
        assertTrue(TestServer.shown(shownDialog(cover, CommonDialog.class).requireDialog().getWindow().getDecorView()).contains("封面图片不能少于一张"));
        assertTrue(TestServer.shown(cover).contains("封面 1"));
    }

    /** Job 155: the cover editor's 首页视频 tab opens the homepage video, whose 删除视频, once confirmed, saves the homepage with no video. */
    @Test
    public void homepageVideoIsDeletedOnTheVideoScreen() {
        Activity cover = coverEditor("\"homepage_video_url\":\"https://video.example/a.mp4\",\"homepage_video_play_url\":\"https://video.example/a.mp4\","
                + "\"homepage_video_type\":2,\"homepage_video_cover_url\":\"\"");
        TestServer.waitFor(() -> TestServer.shown(cover).contains("首页视频 1"));
        TestServer.tap(TestServer.withText(cover.getWindow().getDecorView(), "首页视频 1"));
        FragmentActivity video = (FragmentActivity) TestServer.next(cover);
        TestServer.tap(video.findViewById(R.id.tv_video_delete));
        TestServer.tap(shownDialog(video, CommonDialog.class).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/saveHomepageSettingsV2") != null);
        String body = TestServer.body("api/p/user/saveHomepageSettingsV2");
        assertTrue(body, body.contains("homepage_video_url=&") && body.contains("homepage_video_type=0"));
        assertTrue(video.findViewById(R.id.tv_add_video).isShown());
    }

    /** Job 156: the profile's stories row lists the studio's stories, with the add button. */
    @Test
    public void storiesRowListsTheStories() {
        TestServer.answer("api/p/user/details", VIP);
        TestServer.answer("api/p/user/getUserStoriesList", "[{\"id\":1,\"title\":\"新店开业\"}]");
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.tv_story));
        Activity stories = TestServer.next(profile);
        TestServer.waitFor(() -> TestServer.shown(stories).contains("新店开业"));
        assertTrue(stories.findViewById(R.id.tv_add_story).isShown());
    }

    /** Job 156: with the mini program released but no official account bound, 发布动态 opens the tips; their 去授权 opens the desktop authorisation, which its 关闭 closes. */
    @Test
    public void storyTipsOpenThePcAuthWhichCloses() {
        TestServer.answer("api/p/user/details", VIP.replace("}", ",\"tb_user_homepage_appends\":{\"wxapp_version\":\"5.3.0\"}}"));
        TestServer.answer("api/p/user/getUserStoriesList", "[{\"id\":1,\"title\":\"新店开业\"}]");
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.tv_story));
        FragmentActivity stories = (FragmentActivity) TestServer.next(profile);
        TestServer.tap(stories.findViewById(R.id.tv_add_story));
        UserStoryViewerDialog tips = shownDialog(stories, UserStoryViewerDialog.class);
        TestServer.tap(tips.requireDialog().findViewById(R.id.tv_action_official));
        TestServer.waitFor(() -> tips.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserStoryPCAuthDialog));
        DialogFragment auth = (DialogFragment) tips.getChildFragmentManager().getFragments().get(0);
        TestServer.tap(auth.requireDialog().findViewById(R.id.tv_close));
        TestServer.waitFor(() -> !auth.isAdded());
    }

    /** Job 159: the profile's Xiaohongshu row opens the bind screen, whose save sends the typed link; the hub then shows it bound. */
    @Test
    public void redBookLinkIsSavedAndShownBound() {
        UserInfoActivity profile = profile();
        TestServer.tap(profile.findViewById(R.id.layout_contact_red_book));
        android.content.Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity bind = TestServer.next(profile);
        assertTrue(!bind.findViewById(R.id.tv_red_book_save).isEnabled());
        ((EditText) bind.findViewById(R.id.et_red_book_link)).setText("https://www.xiaohongshu.com/user/1");
        TestServer.tap(bind.findViewById(R.id.tv_red_book_save));
        TestServer.waitFor(bind::isFinishing);
        assertTrue(TestServer.body("api/p/wxapp/saveSettingsV2").contains("xhs_index_url=https"));
        shadowOf(profile).receiveResult(started, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("已绑定", ((TextView) profile.findViewById(R.id.tv_red_book)).getText().toString());
    }

    /** Job 158: a VIP without a domain is reminded at start-up; the reminder opens the domain screen, which saves the typed domain. */
    @Test
    public void domainReminderOpensTheDomainScreenWhichSavesIt() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":1}");
        TestServer.answer("api/p/user/trade/vip/list", "[{\"trade_type\":6,\"tb_user\":{\"homepage_domain\":\"\"}}]");
        MainActivity main = TestServer.mainScreen();
        DialogFragment remind = shownDialog(main, SetDomainRemindDialog.class);
        TestServer.tap(remind.requireDialog().findViewById(R.id.tv_commit));
        Activity domain = TestServer.next(main);
        TestServer.tap(domain.findViewById(R.id.tv_save));
        assertTrue(ShadowToast.showedToast("请输入域名"));
        ((EditText) domain.findViewById(R.id.edt_domain)).setText("studio7");
        TestServer.tap(domain.findViewById(R.id.tv_save));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        assertTrue(TestServer.body("api/p/user/modify").contains("\"homepage_domain\":\"studio7\""));
    }
}
