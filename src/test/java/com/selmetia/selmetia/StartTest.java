/*
 * Drives the start-up screens under Robolectric against TestServer. Each test queues JSON replies
 * per API path with answer or fail, then builds LauncherActivity or GuideActivity. It steps the
 * main looper with waitFor and clicks with tap until a dialog, a finish or a request body appears.
 * Consent is kept in the PB_POLICY preferences under POLICY_CHECK_KEY; tests that skip the policy
 * dialog write it first and put an account in Session.sSession, so the launcher logs in by itself.
 * The started screen is read from the finishing activity's shadow, whose queue hands each started
 * intent back once.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.selmetia.selmetia.app.start.LauncherActivity;
import com.selmetia.selmetia.app.start.init.GuideActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog;
import com.selmetia.selmetia.pages.user.policy.dialog.PolicyAugmentDialog;

import component.ui.util.IcoMoon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/** The start chain (start.md): policy, launcher, welcome screen, phone login, main screen. */
@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * User details reply shared by the login tests; its id 7 is what the stored-account test
     * expects in the session's user info after login.
     */
    private static final String USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\"}";

    /**
     * TestServer.start clears the replies and recorded requests left by an earlier test, so a
     * reply or body from one test never answers or satisfies another.
     */
    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    /**
     * stop closes only the screens opened through TestServer's own open, and screens built here
     * with Robolectric.buildActivity are not among them; it still waits for open requests and
     * idles the looper once more.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Looks up a fragment under a fixed tag; before a dialog is shown this gives null, which the
     * instanceof checks in the waits treat as not yet there.
     */
    private static Fragment dialog(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("");
    }

    /** Job 1: a first start asks for consent; agreeing stores it and start-up goes on to the welcome screen. */
    @Test
    public void agreeingToThePolicyStoresConsentAndOpensTheWelcomeScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The dialog may come only after some looper steps, so the test polls with waitFor, which
        // fails by assertion if it never appears.
        TestServer.waitFor(() -> dialog(launcher) instanceof PolicyAugmentDialog);
        // tap checks that the accept button is shown, sized, inside its window and labelled, then
        // runs the work the click started, so the preference read below sees the stored consent.
        TestServer.tap(((DialogFragment) dialog(launcher)).requireDialog().findViewById(R.id.tv_accept));
        assertTrue(launcher.getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE).getBoolean("POLICY_CHECK_KEY", false));
        // The shadow is taken before the wait; getNextStartedActivity then returns the guide
        // screen's intent and removes it from the queue.
        ShadowActivity shadow = shadowOf(launcher);
        TestServer.waitFor(launcher::isFinishing);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 1: refusing closes the app without storing consent. */
    @Test
    public void refusingThePolicyFinishesTheLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestServer.waitFor(() -> dialog(launcher) instanceof PolicyAugmentDialog);
        TestServer.tap(((DialogFragment) dialog(launcher)).requireDialog().findViewById(R.id.tv_refuse));
        // Already finishing when tap returns, because tap idles the main looper after the click.
        assertTrue(launcher.isFinishing());
        // The false default means the key must stay absent or false after a refusal.
        assertFalse(launcher.getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE).getBoolean("POLICY_CHECK_KEY", false));
    }

    /** Job 2: with consent and a stored phone and password, start-up logs in and opens the main screen. */
    @Test
    public void storedAccountLogsInAtLaunchAndOpensTheMainScreen() {
        // commit writes consent synchronously, before the launcher is built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE)
                .edit().putBoolean("POLICY_CHECK_KEY", true).commit();
        Session.sSession.setAccount("13800000000", "secret", "86");
        // Replies are queued before the launcher is built, since its login may go out during
        // setup.
        TestServer.answer("api/p/user/login/v2", "{\"token\":\"t-1\"}");
        TestServer.answer("api/p/user/details", USER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestServer.waitFor(launcher::isFinishing);
        // body returns the form body of the latest request to the path, here expected to carry the
        // stored phone.
        assertTrue(TestServer.body("api/p/user/login/v2").contains("phone=13800000000"));
        // The session token is the one from the queued login reply.
        assertEquals("t-1", Session.sSession.getToken());
        assertEquals(7, Session.sSession.getUserInfo().id);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.selmetia.selmetia.pages.main.MainActivity", next.getComponent().getClassName());
    }

    /** Job 2: a device with a push token still logs in at launch when the token's upload fails. */
    @Test
    public void failedPushTokenUploadStillOpensTheMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE)
                .edit().putBoolean("POLICY_CHECK_KEY", true).commit();
        Session.sSession.setAccount("13800000000", "secret", "86");
        // A push token in the session makes start-up send it to the upload path, which is set to
        // fail below.
        Session.sSession.mPushToken = "reg-7";
        TestServer.answer("api/p/user/login/v2", "{\"token\":\"t-1\"}");
        TestServer.answer("api/p/user/details", USER);
        TestServer.fail("api/p/user/upload/push/token", "网络错误");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestServer.waitFor(launcher::isFinishing);
        // settle waits until no request is open and none new has come for half a second, so the
        // upload has been sent even though the main screen was already started.
        TestServer.settle();
        assertTrue(TestServer.body("api/p/user/upload/push/token").contains("registration_id=reg-7"));
        assertEquals("com.selmetia.selmetia.pages.main.MainActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Jobs 3 and 4: the welcome screen's login opens the login dialog, which sends nothing until the
     * agreement is ticked, then logs in by phone and opens the main screen.
     */
    @Test
    public void welcomeScreenLoginOpensTheMainScreenOnceTheAgreementIsTicked() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        TestServer.tap(guide.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> dialog(guide) instanceof LoginDialog);
        // The login dialog's own window holds the form fields.
        android.app.Dialog login = ((DialogFragment) dialog(guide)).requireDialog();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        // First attempt, made without ticking the agreement box.
        TestServer.tap(login.findViewById(R.id.tv_login));
        // null means no request reached the login path at all.
        assertNull(TestServer.body("api/p/user/login/v2"));
        assertFalse(guide.isFinishing());
        // Replies are queued only now, after the refused attempt has been checked.
        TestServer.answer("api/p/user/login/v2", "{\"token\":\"t-2\"}");
        TestServer.answer("api/p/user/details", USER);
        // tap accepts a Checkable even when performClick reports false.
        TestServer.tap(login.findViewById(R.id.cb_agree));
        TestServer.tap(login.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> TestServer.body("api/p/user/login/v2") != null);
        TestServer.waitFor(guide::isFinishing);
        assertEquals("com.selmetia.selmetia.pages.main.MainActivity", shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: a current splash ad shows with its skip countdown; skipping goes on to the main screen. */
    @Test
    public void currentSplashAdShowsAndItsSkipOpensTheMainScreen() throws IOException {
        RuntimeEnvironment.getApplication().getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE)
                .edit().putBoolean("POLICY_CHECK_KEY", true).commit();
        Session.sSession.setAccount("13800000000", "secret", "86");
        TestServer.answer("api/p/user/login/v2", "{\"token\":\"t-1\"}");
        TestServer.answer("api/p/user/details", USER);
        String img = "https://img.example/splash.jpg";
        // Seconds since the epoch: the ad runs from a minute ago to an hour ahead. For example,
        // now 1,000,000 gives start 999,940 and end 1,003,600, so the ad is current.
        long now = System.currentTimeMillis() / 1000;
        TestServer.answer("api/p/user/photographer/getAppAdvertisementList", "[{\"id\":3,\"img\":\"" + img + "\",\"duration\":5000,\"start_time\":"
                + (now - 60) + ",\"end_time\":" + (now + 3600) + "}]");
        java.io.File cache = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "splash");
        cache.mkdirs();
        // Writes a one-byte file under cache/splash, named from IcoMoon.MD5 of the image URL plus
        // ".jpg"; the test then expects the countdown without queuing any image reply.
        java.nio.file.Files.write(new java.io.File(cache, IcoMoon.MD5(img) + ".jpg").toPath(), new byte[] {1});
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits until the skip view is a TextView whose text carries the countdown prefix.
        TestServer.waitFor(() -> launcher.findViewById(R.id.skip) instanceof TextView
                && ((TextView) launcher.findViewById(R.id.skip)).getText().toString().startsWith("跳过 "));
        // While the ad is shown, the launcher has not moved on.
        assertFalse(launcher.isFinishing());
        TestServer.tap(launcher.findViewById(R.id.skip));
        TestServer.waitFor(launcher::isFinishing);
        assertEquals("com.selmetia.selmetia.pages.main.MainActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
