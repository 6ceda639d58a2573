package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.setting.SettingActivity;
import com.selmetia.selmetia.app.setting.account.AccountLoginDevicesActivity;
import com.selmetia.selmetia.app.setting.pwd.ChangePwdActivity;
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicActivity;
import com.selmetia.selmetia.app.workbench.user.UserInfoContactActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.module.setting.AccountManageActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import io.socket.utf8.UTF8;

/** Sections R (我的 tab, profile), S (todo and guides) and T (settings and account security). */
@RunWith(AppTestRunner.class)
public class MyTabSettingsTest {

    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    /** Every text on the screen, in view order. */
    private static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends Fragment> T shownDialog(FragmentActivity activity, Class<T> type) {
        TestServer.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * The settings list, logged in. No screen in the tree starts it (jobs.md, job 166: its caller,
     * the tab menu, is missing), so it is built directly once the main screen is up.
     */
    private static SettingActivity settings() {
        TestServer.mainScreen();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        return settings;
    }

    /** The settings row at position, laid out on a tall list so that every row is bound. */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int index = position < 0 ? list.getAdapter().getItemCount() + position : position;
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The settings row titled title. */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(activity, i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                return row(activity, i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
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

    /** Job 167: logging out tells the server and clears the session and the saved accounts. */
    @Test
    public void logoutTellsTheServerAndClearsTheSession() {
        SettingActivity settings = settings();
        assertEquals("t-1", Session.sSession.getToken());
        row(settings, -2).performClick();
        TestServer.waitFor(() -> TestServer.body("api/p/user/logout") != null);
        TestServer.waitFor(() -> "".equals(Session.sSession.getToken()));
        assertEquals("", Session.sSession.getPhone());
        assertEquals("[]", UTF8.getWithoutPre("", "ACCOUNT_SAVE_KEY"));
    }

    /** The account and security hub, opened from the settings row. */
    private static AccountManageActivity accountHub() {
        SettingActivity settings = settings();
        row(settings, "账号与安全").performClick();
        return (AccountManageActivity) TestServer.next(settings);
    }

    /** Job 169: the account hub shows the bound phone and the number of logged-in devices. */
    @Test
    public void accountHubShowsPhoneAndDeviceCount() {
        TestServer.answer("api/p/user/deviceList", "[{\"id\":1,\"device_token\":\"a\"},{\"id\":2,\"device_token\":\"b\"}]");
        AccountManageActivity hub = accountHub();
        TestServer.waitFor(() -> shown(hub).contains("2台"));
        assertTrue(shown(hub).contains("13800000000"));
    }

    /** Job 170: a new password is refused until both entries match, then the hashes are sent and stored. */
    @Test
    public void changePasswordRefusesMismatchThenSendsTheHashes() {
        AccountManageActivity hub = accountHub();
        hub.findViewById(R.id.action_change_password).performClick();
        ChangePwdActivity pwd = (ChangePwdActivity) TestServer.next(hub);
        ((EditText) pwd.findViewById(R.id.edit_old_pwd)).setText("secret");
        ((EditText) pwd.findViewById(R.id.edit_new_pwd)).setText("newpass1");
        ((EditText) pwd.findViewById(R.id.edit_new_pwd_confirm)).setText("newpass2");
        pwd.findViewById(R.id.tv_commit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.body("api/p/user/modify/password"));
        ((EditText) pwd.findViewById(R.id.edit_new_pwd_confirm)).setText("newpass1");
        pwd.findViewById(R.id.tv_commit).performClick();
        TestServer.waitFor(pwd::isFinishing);
        String body = TestServer.body("api/p/user/modify/password");
        assertTrue(body.contains("old_pwd=5ebe2294ecd0e0f08eab7690d2a6ee69"));
        assertTrue(body.contains("new_pwd=fcccca750f896af3625966911a276bc8"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** Job 172: the device list marks this device; kicking all asks first, then sends is_all. */
    @Test
    public void devicesListAndKickAllAfterConfirmation() {
        String me = UTF8.getAndroidID();
        TestServer.answer("api/p/user/deviceList", "[{\"id\":1,\"device_token\":\"" + me + "\",\"device_name\":\"本机\",\"token\":\"login-00001\",\"last_login_time\":\"2026-03-01T10:00:00.000Z\"},"
                + "{\"id\":2,\"device_token\":\"device-00002\",\"device_name\":\"旧手机\",\"last_login_time\":\"2026-02-01T10:00:00.000Z\"}]");
        AccountManageActivity hub = accountHub();
        hub.findViewById(R.id.action_login_device).performClick();
        AccountLoginDevicesActivity devices = (AccountLoginDevicesActivity) TestServer.next(hub);
        TestServer.waitFor(() -> shown(devices).contains("旧手机"));
        devices.findViewById(R.id.tv_kick_all).performClick();
        assertNull(TestServer.body("api/p/user/kickDevices"));
        ((DialogFragment) shownDialog(devices, CommonDialog.class)).requireDialog().findViewById(R.id.tv_positive).performClick();
        TestServer.waitFor(() -> TestServer.body("api/p/user/kickDevices") != null);
        assertTrue(TestServer.body("api/p/user/kickDevices").contains("\"is_all\":true"));
    }

    /** The profile hub, opened from the workbench's "编辑" link. */
    private static UserInfoActivity profile() {
        MainActivity main = TestServer.mainScreen();
        main.findViewById(R.id.tv_user_info).performClick();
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
        assertTrue(shown(profile).contains("影楼|"));
        assertTrue(shown(profile).contains("ID：7"));
        // The hub's layout has no save item in its toolbar, so the save action is called as the toolbar would.
        profile.onOptionsItemSelected(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1);
        assertEquals("请至少上传一张封面作品", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.body("api/p/user/modify"));
    }

    /** Job 152: the contact editor hands the new phone back to the hub, which shows it. */
    @Test
    public void contactEditorHandsThePhoneBackToTheHub() {
        UserInfoActivity profile = profile();
        profile.findViewById(R.id.layout_contact_phone).performClick();
        UserInfoContactActivity contact = (UserInfoContactActivity) TestServer.next(profile);
        ((EditText) contact.findViewById(R.id.edt_contact)).setText("13900000000");
        contact.onOptionsItemSelected(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1);
        assertTrue(contact.isFinishing());
        assertTrue(shown(profile).contains("13900000000 >"));
        assertEquals("13900000000", profile.mInfo.contact_number);
    }

    /** Job 151: the basic-info editor sends the edited name with the other fields. */
    @Test
    public void basicInfoEditorSendsTheEditedName() {
        UserInfoActivity profile = profile();
        profile.findViewById(R.id.v_edit).performClick();
        UserInfoBasicActivity basic = (UserInfoBasicActivity) TestServer.next(profile);
        ((EditText) basic.findViewById(R.id.edt_name)).setText("新影楼");
        basic.onOptionsItemSelected(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1);
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        assertTrue(TestServer.body("api/p/user/modify").contains("新影楼"));
        TestServer.waitFor(basic::isFinishing);
    }
}
