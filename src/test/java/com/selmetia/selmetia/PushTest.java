package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selmetia.selmetia.app.start.LauncherActivity;
import com.selmetia.selmetia.base.config.push.impl.jpush.MessageReceiver;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity;

import cn.jpush.android.api.NotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Push (jobs.md W): a tapped notification opens the screen its msg_type names. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static void tap(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = "m-1";
        message.notificationTitle = "新客户";
        message.notificationExtras = extras;
        new MessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
    }

    /** The screens the app has started since the last call, by class name. */
    private static List<String> started() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Logged in, a customer notification (40002) opens customer management. */
    @Test
    public void tappedNotificationOpensItsScreenWhenLoggedIn() {
        TestServer.mainScreen();
        started();
        tap("{\"msg_type\":40002,\"datas\":{}}");
        assertEquals(List.of(CustomerManagementActivity.class.getName()), started());
    }

    /** Logged out, the tap starts the app, and the main screen opens the notification's screen after login. */
    @Test
    public void tappedNotificationWaitsForLoginWhenLoggedOut() {
        tap("{\"msg_type\":40002,\"datas\":{}}");
        assertEquals(List.of(LauncherActivity.class.getName()), started());
        TestServer.mainScreen();
        List<String> later = new ArrayList<>();
        TestServer.waitFor(() -> {
            later.addAll(started());
            return later.contains(CustomerManagementActivity.class.getName());
        });
    }
}
