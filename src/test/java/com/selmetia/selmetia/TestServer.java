package com.selmetia.selmetia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.selmetia.selmetia.api.message.ChatService;
import com.selmetia.selmetia.api.message.ChatSocket;
import com.selmetia.selmetia.api.message.ChatServiceHelper;
import com.selmetia.selmetia.app.start.LauncherActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoCompleteActivity;
import com.selmetia.selmetia.tools.base.OrderRunner;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.qiniu.android.utils.MD5;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.MessageGateway;
import server.StorageServer;
import server.StudioServer;

/**
 * The app's REST server in tests: the studio server's stand-in (stubs/server) with no data files,
 * which the "selmetia.api" setting points the app at. Each path answers with the envelope the app
 * reads ({"status":"success","datas":...}) around the data a test gives it; other paths answer
 * success with an empty object, as the app's fire-and-forget calls (logs, push token) expect.
 */
public final class TestServer {

    private static StudioServer server;
    /** The message gateway's stand-in, which the "selmetia.kll" and "selmetia.push" settings point the app at. */
    static MessageGateway gateway;
    /** The image and video storage's stand-in, which the "selmetia.storage" setting points the app at. */
    static StorageServer storage;
    private static ChatService chatService;
    private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();
    private static final Thread.UncaughtExceptionHandler CATCHER = (thread, error) -> ERRORS.add(error);

    private TestServer() {
    }

    /**
     * Starts once per class loader, before the app's first request reads the setting. Per test it
     * hands the app what a device's process start gives it: utilcodex's application (kept in a
     * static) and the chat service's binder.
     */
    public static synchronized void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowToast.reset();
        // the chat helper keeps the first context in a static: a process starts with none
        try {
            java.lang.reflect.Field helper = ChatServiceHelper.class.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // what a process start gives anew and the app keeps in statics: the start-up popup queue,
        // the team session's permission table, the SMS code button's countdown, the saved accounts,
        // the registration's profile-completion flag
        OrderRunner.sRunnableQueue = null;
        OrderRunner.sHandler = null;
        BuiltinTeamSession.sSession = null;
        MD5.timer = null;
        MD5.views = null;
        AccountStore.mInstance = null;
        UserInfoCompleteActivity.showAfterRegistration = false;
        Session.isChatConnected = false;
        Utils.init(app);
        // the binder is registered before the service's creation runs queued work that may bind it
        ServiceController<ChatService> chat = Robolectric.buildService(ChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.get().onBind(new Intent()));
        chat.create();
        chatService = chat.get();
        ERRORS.clear();
        if (server != null) {
            server.bodies.clear();
            server.requests.clear();
            return;
        }
        server = new StudioServer(null, null);
        System.setProperty("selmetia.api", server.url());
        gateway = new MessageGateway(null);
        System.setProperty("selmetia.kll", gateway.kllUrl());
        System.setProperty("selmetia.push", gateway.pushUrl());
        storage = new StorageServer(null);
        System.setProperty("selmetia.storage", storage.url());
    }

    /**
     * Ends a test (each class's @After): the screens the kit opened are closed, which ends their
     * work, and replies to them still on their way land now, while the app is there, rather than
     * while the host sets up the next test.
     */
    public static void stop() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable stale) {
                // a screen that had finished already
            }
        }
        OPENED.clear();
        try {
            // the chat socket ends with the process
            java.lang.reflect.Field socket = ChatService.class.getDeclaredField("mChatSocket");
            socket.setAccessible(true);
            if (socket.get(chatService) != null) {
                ((ChatSocket) socket.get(chatService)).disconnect();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            // the requests still being answered come back first (5 s at most)
            for (int i = 0; i < 50 && server.open.get() > 0; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable stale) {
            // what a closed screen's late reply throws is no test's
        }
    }

    public static void answer(String path, String datas) {
        server.bodies.put(path, "{\"status\":\"success\",\"datas\":" + datas + "}");
    }

    public static void fail(String path, String message) {
        server.bodies.put(path, "{\"status\":\"failure\",\"errmsg\":\"" + message + "\"}");
    }

    /** The form body of the last request to path, or null when none came. */
    public static String body(String path) {
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            String[] r = server.requests.get(i);
            if (r[0].equals(path)) {
                return r[1];
            }
        }
        return null;
    }

    /** The paths requested so far, in order (without the leading slash). */
    public static List<String> paths() {
        List<String> out = new ArrayList<>();
        for (String[] r : server.requests) {
            out.add(r[0]);
        }
        return out;
    }

    /**
     * Job 2's way in: with consent and a stored account the launcher logs in and starts the main
     * screen, which is then created from the launcher's intent. A background thread's uncaught
     * exception fails the next waitFor instead of reaching the crash reporter (which ends the JVM).
     */
    public static MainActivity mainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE)
                .edit().putBoolean("POLICY_CHECK_KEY", true).commit();
        Session.sSession.setAccount("13800000000", "secret", "86");
        if (!server.bodies.containsKey("api/p/user/login/v2")) {
            answer("api/p/user/login/v2", "{\"token\":\"t-1\"}");
        }
        if (!server.bodies.containsKey("api/p/user/details")) {
            answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\"}");
        }
        LauncherActivity launcher = open(Robolectric.buildActivity(LauncherActivity.class).setup());
        waitFor(launcher::isFinishing);
        return (MainActivity) next(launcher);
    }

    /** The screens the kit opened in this test; they are closed when it ends. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.get();
    }

    /** Creates, starts and resumes the screen that from started last, from its intent. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = open(Robolectric.buildActivity(type, intent).setup());
            waitFor(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks a view the way a user can: scrolls it into sight where a scrolling parent holds it,
     * and fails when it isn't shown, has no size, lies outside its window, or is a text button
     * with no word. Then runs what the click started.
     */
    public static void tap(View view) {
        // a frame runs as the clock moves: a view just shown gets its size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> true);
        int[] at = new int[2];
        View window = view.getRootView();
        // a page whose data comes in late moves its views: scroll again until the view is in sight
        for (int i = 0; i < 30; i++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            waitFor(() -> true);
            view.getLocationInWindow(at);
            if (at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight()) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String name;
        try {
            name = view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.empty : view.getId());
        } catch (Resources.NotFoundException e) {
            // a toolbar item takes its menu item's id, which names no resource
            name = "item " + view.getId();
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.getLocationInWindow(at);
        assertTrue(name + " lies outside the window", at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0
                && at[0] < window.getWidth() && at[1] < window.getHeight());
        if (view instanceof TextView && !(view instanceof EditText)) {
            assertFalse(name + " has no word", TextUtils.isEmpty(((TextView) view).getText()));
        }
        // a switch or check box takes the click by toggling, which its code may turn back at once
        assertTrue(name + " does not take the click", view.performClick() || view instanceof Checkable);
        waitFor(() -> true);
    }

    /** Runs the main looper (and its clock) in 100 ms steps while the app's io threads work. */
    public static void waitFor(BooleanSupplier condition) {
        if (Thread.getDefaultUncaughtExceptionHandler() != CATCHER) {
            Thread.setDefaultUncaughtExceptionHandler(CATCHER);
        }
        // 20 s of the app's clock, then up to 10 s more of real time for slow replies on a busy machine
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            if (i < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(i < 200 ? 10 : 50);
            } catch (InterruptedException e) {
                // an interrupt left on this thread by the app's own work ends one step, not the whole wait
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!ERRORS.isEmpty()) {
            throw new AssertionError("uncaught on a background thread", ERRORS.remove(0));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits until every request is answered and none has been sent for half a second of real time,
     * idling the main thread meanwhile: what the open screens asked for has come back, as it has
     * before a user acts on a page.
     */
    public static void settle() {
        int[] seen = {-1};
        long[] since = {0};
        boolean[] settled = {false};
        waitFor(() -> {
            if (server.requests.size() != seen[0] || server.open.get() > 0) {
                seen[0] = server.requests.size();
                since[0] = System.currentTimeMillis();
            }
            settled[0] |= System.currentTimeMillis() - since[0] >= 500;
            return settled[0];
        });
    }

    /** The first view under root that shows the given text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the screen's shown text views, in order, each followed by '|'. */
    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under root, in order, each followed by '|'. */
    public static String shown(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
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
}
