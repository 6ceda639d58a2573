/*
 * Drives the account flows end to end under Robolectric against TestServer. Each test opens the
 * welcome screen's login dialog, types into the dialogs it reaches, and queues server replies with
 * answer or fail before the tap that sends the request. It then checks what was sent with body or
 * paths, and checks the session token, the toasts and the activity started next. The helpers share
 * the static guide set by loginDialog, so waitShown and assertMainScreenOpened work only after
 * loginDialog has run in the same test.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.app.start.init.GuideActivity;
import com.selmetia.selmetia.app.start.init.LoginByWechatBindPhoneFragment;
import com.selmetia.selmetia.app.start.init.TeamLoginFragment;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment;
import com.selmetia.selmetia.pages.user.info.UserInfoCompleteActivity;
import com.selmetia.selmetia.pages.user.login.dialog.LoginByWechatBindPhoneCreateDialog;
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog;
import com.selmetia.selmetia.pages.user.register.dialog.RegisterDialog;
import com.selmetia.selmetia.pages.user.reset.dialog.ResetPasswordDialog;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.yalantis.ucrop.UCrop;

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

/** Account access beyond the phone login: WeChat, team sub-account, register, reset password, complete profile. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * User details reply queued on both the personal (api/p) and the team (api/t) details path, so
     * each login flow can finish loading its account.
     */
    private static final String USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"vip_end_date\":\"\"}";

    /**
     * A fresh server for every test, started before any activity is built so that the first
     * request already reaches it.
     */
    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    /**
     * Pairs with setUp, so no test sees another test's answers or recorded bodies.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The welcome screen's login dialog (job 4's way in). */
    private static GuideActivity guide;

    /**
     * Builds a new GuideActivity and keeps it in guide for the other helpers. A test that calls
     * this twice, as register does through its own call, replaces the activity the helpers look
     * at.
     */
    private static Dialog loginDialog() {
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestServer.tap(guide.findViewById(R.id.tv_login));
        // The dialog fragment is shown through a fragment transaction, so it is waited for;
        // calling requireDialog earlier would throw.
        TestServer.waitFor(() -> shown(guide.getSupportFragmentManager(), LoginDialog.class) != null);
        return shown(guide.getSupportFragmentManager(), LoginDialog.class).requireDialog();
    }

    /** The last showing dialog fragment of type in manager or its children, or null. */
    private static <T extends DialogFragment> T shown(FragmentManager manager, Class<T> type) {
        // Ends up as the last match in list order, and a match in a child manager replaces a match
        // found at this level.
        T found = null;
        for (Fragment f : manager.getFragments()) {
            // A fragment whose dialog is not created yet, or is no longer showing, does not count
            // as shown.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                found = type.cast(f);
            }
            // Only added fragments are searched further, so children of removed fragments are
            // never reported.
            T child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            found = child != null ? child : found;
        }
        return found;
    }

    /**
     * Depends on guide from loginDialog; without it the lambda throws a NullPointerException.
     */
    private static <T extends DialogFragment> Dialog waitShown(Class<T> type) {
        TestServer.waitFor(() -> shown(guide.getSupportFragmentManager(), type) != null);
        return shown(guide.getSupportFragmentManager(), type).requireDialog();
    }

    /**
     * setText runs the field's text watchers as typing would, so input checks and button states
     * see the new value.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void assertMainScreenOpened() {
        // Waits until the welcome screen finishes, which the flows do once they hand over to the
        // next screen.
        TestServer.waitFor(guide::isFinishing);
        // Robolectric takes this intent off its queue of started activities, so a second call
        // would see the next one.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 4: the login dialog's area code opens the country picker, which lists the countries it reads. */
    @Test
    public void areaCodeOpensTheCountryList() {
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_area));
        Dialog picker = waitShown(com.selmetia.selmetia.common.dialog.CommonCountryChooserDialog.class);
        // The picker's list is read asynchronously, so the test waits for a row to appear before
        // checking that no load error is shown.
        TestServer.waitFor(() -> TestServer.withText(picker.getWindow().getDecorView(), "China") != null);
        assertNull(TestServer.withText(picker.getWindow().getDecorView(), "载入列表失败"));
    }

    /** Job 5: WeChat login waits for the agreement, then a bound WeChat account logs in and opens the main screen. */
    @Test
    public void wechatLoginOfABoundAccountOpensTheMainScreen() {
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_login_by_wechat));
        // Until the agreement is ticked, the WeChat tap sends nothing to the server.
        assertNull(TestServer.body("api/p/oauth/wechat/app/v3"));
        // Replies are queued only after the refused tap, so the check above could not have been
        // met by a queued reply.
        TestServer.answer("api/p/oauth/wechat/app/v3", "{\"token\":\"w-1\",\"is_bind\":true,\"user_type\":\"studio\"}");
        TestServer.answer("api/p/user/details", USER);
        TestServer.tap(login.findViewById(R.id.cb_agree));
        TestServer.tap(login.findViewById(R.id.tv_login_by_wechat));
        assertMainScreenOpened();
        // The request carries an openid field whose value starts with local-.
        assertTrue(TestServer.body("api/p/oauth/wechat/app/v3").contains("openid=local-"));
        assertEquals("w-1", Session.sSession.getToken());
    }

    /** Jobs 5 and 6: a WeChat login of a team member's account logs in and enters team mode. */
    @Test
    public void wechatLoginOfATeamMemberEntersTeamMode() {
        Dialog login = loginDialog();
        // A user_type of team makes the login load details from the team path, answered on the
        // next line.
        TestServer.answer("api/p/oauth/wechat/app/v3", "{\"token\":\"w-3\",\"is_bind\":true,\"user_type\":\"team\"}");
        TestServer.answer("api/t/user/details", USER);
        TestServer.tap(login.findViewById(R.id.cb_agree));
        TestServer.tap(login.findViewById(R.id.tv_login_by_wechat));
        assertMainScreenOpened();
        assertTrue(BuiltinTeamSession.isEnable());
        // paths shows that the team details endpoint was actually called, not only that it was
        // answered.
        assertTrue(TestServer.paths().contains("api/t/user/details"));
        assertEquals("w-3", Session.sSession.getToken());
    }

    /** Job 5: a new WeChat account binds a phone (SMS code, then a password) and is registered and logged in. */
    @Test
    public void wechatLoginOfANewAccountBindsAPhone() {
        Dialog login = loginDialog();
        TestServer.answer("api/p/oauth/wechat/app/v3", "{\"token\":\"w-2\",\"is_bind\":false,\"user_type\":\"studio\"}");
        TestServer.answer("api/p/user/validatePhone/v2", "{\"isRegister\":false,\"user_id\":11}");
        TestServer.answer("api/p/user/details", USER);
        TestServer.tap(login.findViewById(R.id.cb_agree));
        TestServer.tap(login.findViewById(R.id.tv_login_by_wechat));
        Dialog bind = waitShown(LoginByWechatBindPhoneFragment.class);
        // No token is kept while the WeChat account still has no phone bound.
        assertNull(Session.sSession.mToken);
        type(bind, R.id.edt_phone, "13900000000");
        TestServer.tap(bind.findViewById(R.id.tv_code_get));
        // The code request must have been sent before the code is typed and committed.
        TestServer.waitFor(() -> TestServer.body("api/p/sms/validate/phone/app/v3") != null);
        type(bind, R.id.edt_code, "1234");
        TestServer.tap(bind.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> TestServer.body("api/p/user/validatePhone/v2") != null);
        // A validatePhone reply of isRegister false leads on to the dialog that asks for a
        // password.
        Dialog create = waitShown(LoginByWechatBindPhoneCreateDialog.class);
        type(create, R.id.edt_password, "secret1");
        TestServer.tap(create.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> TestServer.body("api/p/user/bindWXAndRegist") != null);
        // The phone typed into the bind dialog is the one sent with the bind-and-register request.
        assertTrue(TestServer.body("api/p/user/bindWXAndRegist").contains("phone=13900000000"));
        assertMainScreenOpened();
        assertEquals("w-2", Session.sSession.getToken());
    }

    /**
     * Job 6: a team sub-account logs in with the main phone, its user name and password; the main
     * screen opens in team mode, and the workbench shows only the modules its permissions allow.
     */
    @Test
    public void teamSubAccountLoginOpensTheMainScreenInTeamMode() {
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_child_login));
        Dialog team = waitShown(TeamLoginFragment.class);
        TestServer.answer("api/t/login/v2", "{\"token\":\"t-9\"}");
        TestServer.answer("api/t/user/details", USER);
        // Grants ORDER_MODULE and SCHEDULE_MODULE only. The checks at the end expect the order and
        // schedule entries to be visible and the work and wallet entries to be gone.
        TestServer.answer("api/t/getPermissions", "{\"ORDER_MODULE\":{\"auth_code\":1},\"SCHEDULE_MODULE\":{\"auth_code\":4}}");
        TestServer.answer("api/t/user/getDashboardDatas/v8", "{\"wx_verify_info\":{}}");
        type(team, R.id.edt_main_phone, "13800000000");
        // First tap without a user name: the toast appears and no login request goes out.
        TestServer.tap(team.findViewById(R.id.tv_login));
        assertTrue(ShadowToast.showedToast("请输入子账号用户名"));
        assertNull(TestServer.body("api/t/login/v2"));
        type(team, R.id.edt_user_name, "小李");
        type(team, R.id.edt_password, "secret1");
        TestServer.tap(team.findViewById(R.id.tv_login));
        TestServer.waitFor(guide::isFinishing);
        // The user name typed above reaches the server form-encoded.
        assertTrue(TestServer.body("api/t/login/v2").contains("user_name=%E5%B0%8F%E6%9D%8E"));
        assertTrue(BuiltinTeamSession.isEnable());
        MainActivity main = (MainActivity) TestServer.next(guide);
        // In team mode the bottom navigation's plaza tab carries the team label.
        assertEquals("任务版", ((TextView) main.findViewById(R.id.navigation_plaza)).getText().toString());
        // get throws if the main screen has no WorkbenchFragment among its fragments.
        WorkbenchFragment workbench = (WorkbenchFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkbenchFragment).findFirst().get();
        assertEquals(View.VISIBLE, workbench.binding.tvOrder.getVisibility());
        assertEquals(View.VISIBLE, workbench.binding.tvSchedule.getVisibility());
        assertEquals(View.GONE, workbench.binding.tvWork.getVisibility());
        assertEquals(View.GONE, workbench.binding.layoutWallet.getVisibility());
    }

    /** Job 6: an unknown main-account phone is explained in a dialog. */
    @Test
    public void teamLoginWithAnUnknownMainPhoneExplainsIt() {
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_child_login));
        Dialog team = waitShown(TeamLoginFragment.class);
        // Queues a refusal carrying the server's message for the next team login request.
        TestServer.fail("api/t/login/v2", "主账号手机号不存在");
        type(team, R.id.edt_main_phone, "13800000001");
        type(team, R.id.edt_user_name, "小李");
        type(team, R.id.edt_password, "secret1");
        TestServer.tap(team.findViewById(R.id.tv_login));
        Dialog explained = waitShown(CommonDialog.class);
        // The dialog shows its own title rather than the server's message text.
        assertEquals("主账号手机号错误", ((TextView) explained.findViewById(R.id.tv_title)).getText().toString());
        // A refused login leaves the welcome screen open.
        assertFalse(guide.isFinishing());
    }

    /** Job 7: register asks for an SMS code, then registers, logs in and opens the profile completion. */
    @Test
    public void registeringLogsInAndOpensTheProfileCompletion() {
        register();
        // The SMS code typed in the dialog is sent to the next step of registration.
        assertTrue(TestServer.body("api/p/user/register/v3/next").contains("code=1234"));
        String finish = TestServer.body("api/p/user/register/v3/finish");
        // The finish step carries the phone. The body must contain neither pwd=secret1 nor an
        // empty pwd followed by another field (pwd=&).
        assertTrue(finish, finish.contains("phone=13900000000") && !finish.contains("pwd=secret1") && !finish.contains("pwd=&"));
        assertTrue(TestServer.body("api/p/user/login/v2").contains("phone=13900000000"));
        assertEquals("r-1", Session.sSession.getToken());
    }

    /** Registers a new account through the login dialog's 注册, up to the screen it opens. */
    private static UserInfoCompleteActivity register() {
        // Returns the profile completion screen; the cast throws if the welcome screen starts any
        // other activity.
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_register));
        Dialog register = waitShown(RegisterDialog.class);
        type(register, R.id.edt_phone, "13900000000");
        TestServer.tap(register.findViewById(R.id.tv_code_get));
        TestServer.waitFor(() -> TestServer.body("api/p/sms/register/app/v3") != null);
        // The code request is sent for the phone typed just before it.
        assertTrue(TestServer.body("api/p/sms/register/app/v3").contains("phone=13900000000"));
        type(register, R.id.edt_code, "1234");
        type(register, R.id.edt_password, "secret1");
        TestServer.tap(register.findViewById(R.id.cb_agree));
        // Login and details replies are queued before the final tap, because registering goes
        // straight on to logging in.
        TestServer.answer("api/p/user/login/v2", "{\"token\":\"r-1\"}");
        TestServer.answer("api/p/user/details", USER);
        TestServer.tap(register.findViewById(R.id.tv_register));
        TestServer.waitFor(guide::isFinishing);
        return (UserInfoCompleteActivity) TestServer.next(guide);
    }

    /** Job 8: reset refuses differing passwords, then resets by SMS code and returns to the login dialog. */
    @Test
    public void resettingThePasswordReturnsToTheLoginDialog() {
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_forget_password));
        Dialog reset = waitShown(ResetPasswordDialog.class);
        type(reset, R.id.edt_phone, "13800000000");
        TestServer.tap(reset.findViewById(R.id.tv_code_get));
        TestServer.waitFor(() -> TestServer.body("api/p/sms/reset/password/v3") != null);
        type(reset, R.id.edt_code, "1234");
        type(reset, R.id.edt_password, "secret1");
        type(reset, R.id.edt_password_confirm, "secret2");
        TestServer.tap(reset.findViewById(R.id.tv_commit));
        // Passwords that differ are refused on the device, with a toast and no reset request.
        assertTrue(ShadowToast.showedToast("两次密码输入不一致"));
        assertNull(TestServer.body("api/p/user/reset/password/v2"));
        type(reset, R.id.edt_password_confirm, "secret1");
        TestServer.tap(reset.findViewById(R.id.tv_commit));
        // Success is seen only through the toast, so the test waits for that before checking the
        // body.
        TestServer.waitFor(() -> ShadowToast.showedToast("修改成功"));
        assertTrue(TestServer.body("api/p/user/reset/password/v2").contains("code=1234"));
        // After a reset the login dialog shows again, and the reset dialog is no longer shown.
        waitShown(LoginDialog.class);
        assertNull(shown(guide.getSupportFragmentManager(), ResetPasswordDialog.class));
    }

    /**
     * Job 9: after registration the profile screen keeps its save off without an avatar; a picture
     * picked and cropped goes to the storage, and nickname and avatar are saved before the main screen.
     */
    @Test
    public void completingTheProfileSavesItAndOpensTheMainScreen() throws IOException {
        // One picture in the gallery and an upload token queued before registering, so that
        // picking, cropping and uploading can run.
        PhoneGallery.fill(1);
        PhoneGallery.answerUploadToken();
        UserInfoCompleteActivity complete = register();
        assertFalse(complete.isFinishing());
        ((EditText) complete.findViewById(R.id.edt_nickname)).setText("小王影楼");
        // A nickname alone leaves save disabled, because no avatar has been picked yet.
        assertFalse(complete.findViewById(R.id.action_save).isEnabled());
        TestServer.tap(complete.findViewById(R.id.tv_camera));
        // Gives back the cropped bytes, which are later compared with the uploaded file.
        byte[] cropped = PhoneGallery.cropped(complete, TestServer.next(complete));
        // Queued before save: the details the app loads after saving the profile.
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"小王影楼\",\"avatar_url\":\"https://img.example/a.png\",\"vip_end_date\":\"\"}");
        TestServer.tap(complete.findViewById(R.id.action_save));
        // The avatar is already set, so the prompt for one must not appear.
        assertFalse("进入工作台 asks for an avatar", ShadowToast.showedToast("请上传头像"));
        TestServer.waitFor(complete::isFinishing);
        String body = TestServer.body("api/p/user/modify");
        // Pulls the stored file's key out of the avatar_url in the modify body, so that key can be
        // looked up in the storage.
        Matcher avatar = Pattern.compile("\"avatar_url\":\"https://biz-images.example/([^\"]+)\"").matcher(body);
        assertTrue(body, body.contains("小王影楼") && avatar.find());
        // The uploaded file is byte for byte the cropped picture.
        assertArrayEquals(cropped, TestServer.storage.files.get(avatar.group(1)));
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: a WeChat login the server refuses shows its message and stays on the login dialog. */
    @Test
    public void refusedWechatLoginShowsTheServerMessage() {
        Dialog login = loginDialog();
        // The server refuses the WeChat login with a message, which the app shows as a toast.
        TestServer.fail("api/p/oauth/wechat/app/v3", "微信账号已被封禁");
        TestServer.tap(login.findViewById(R.id.cb_agree));
        TestServer.tap(login.findViewById(R.id.tv_login_by_wechat));
        TestServer.waitFor(() -> ShadowToast.showedToast("微信账号已被封禁"));
        assertFalse(guide.isFinishing());
        // A refused login never goes on to load the user's details.
        assertNull(TestServer.body("api/p/user/details"));
    }

    /** Job 7: a refused registration shows the server's message, keeps the dialog open and does not log in. */
    @Test
    public void refusedRegistrationStaysOpenWithoutLoggingIn() {
        Dialog login = loginDialog();
        TestServer.tap(login.findViewById(R.id.tv_register));
        Dialog register = waitShown(RegisterDialog.class);
        // The first registration step is refused, so neither finish nor login may follow.
        TestServer.fail("api/p/user/register/v3/next", "验证码错误");
        type(register, R.id.edt_phone, "13900000000");
        type(register, R.id.edt_code, "0000");
        type(register, R.id.edt_password, "secret1");
        TestServer.tap(register.findViewById(R.id.cb_agree));
        TestServer.tap(register.findViewById(R.id.tv_register));
        TestServer.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertNull(TestServer.body("api/p/user/register/v3/finish"));
        assertNull(TestServer.body("api/p/user/login/v2"));
        assertTrue(register.isShowing());
        // The register button is enabled again after the refusal, so the user can retry.
        assertTrue(register.findViewById(R.id.tv_register).isEnabled());
    }
}
