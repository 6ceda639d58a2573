/*
 * Runs the whole app from its launcher under Robolectric, against local servers for the studio
 * API, the message gateway and the storage. Their URLs go into system properties before any part
 * of the app is created. The start binds the chat service by hand, accepts the policy dialog, and,
 * when -Dphone is set, logs in and waits for the dashboard request. shoot is called at each stage:
 * it draws the activity and each showing dialog into numbered PNGs and prints their visible texts.
 */
package com.selmetia.selmetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.selmetia.selmetia.api.message.ChatService;
import com.selmetia.selmetia.app.start.LauncherActivity;
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog;
import com.selmetia.selmetia.pages.user.policy.dialog.PolicyAugmentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.MessageGateway;
import server.StorageServer;
import server.StudioServer;

/**
 * The app's start (README): runs the launcher under Robolectric as a phone's launcher does, against
 * the studio server's stand-in with the data files of stubs/server, the message gateway's stand-in and the storage's stand-in. It agrees to the policy and, given
 * -Dphone and -Dpassword, logs in from the welcome screen to the main screen. Each screen it reaches
 * is printed (class and texts) and drawn to target/start/NN-Screen.png. Not a test: run it by name.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {

    /**
     * Counts the PNGs drawn in this run and numbers their files. The launcher comes first, so the
     * run starts with 01-LauncherActivity.png and then 02-PolicyAugmentDialog.png.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        StudioServer studio = new StudioServer(new File("stubs/server"), System.out);
        // Set before Utils.init and the launcher, so nothing of the app is created before these
        // URLs are in place.
        System.setProperty("selmetia.api", studio.url());
        System.out.println("studio server stand-in at " + studio.url());
        MessageGateway gateway = new MessageGateway(System.out);
        System.setProperty("selmetia.kll", gateway.kllUrl());
        System.setProperty("selmetia.push", gateway.pushUrl());
        System.out.println("message gateway stand-in at " + gateway.kllUrl() + " (REST) and " + gateway.pushUrl() + " (socket.io: /mail-box, /customer)");
        StorageServer storage = new StorageServer(System.out);
        System.setProperty("selmetia.storage", storage.url());
        System.out.println("storage stand-in at " + storage.url());
        // Numbering restarts at 01 on every run, so the old PNGs are removed. listFiles returns
        // null when the folder does not exist yet, and the loop condition covers that case.
        File[] earlier = new File("target/start").listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        // what a device's process start gives the app: utilcodex's application and the chat service's binder
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ServiceController<ChatService> chat = Robolectric.buildService(ChatService.class);
        // A later bind to the ChatService component receives this binder from onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.get().onBind(new Intent()));
        chat.create();

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity.class);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
        // The policy dialog is found through dialog(), that is, as the fragment with an empty tag.
        TestServer.waitFor(() -> dialog(launcher) instanceof PolicyAugmentDialog);
        shoot(launcher);
        ((DialogFragment) dialog(launcher)).requireDialog().findViewById(R.id.tv_accept).performClick();
        TestServer.waitFor(launcher::isFinishing);
        // The launcher finishes after the policy is accepted; the activity it starts is the
        // welcome screen.
        FragmentActivity guide = (FragmentActivity) TestServer.next(launcher);
        shoot(guide);
        String phone = System.getProperty("phone");
        if (phone == null) {
            System.out.println("no account given (-Dphone=... -Dpassword=...): stops at the welcome screen");
            return;
        }
        guide.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(() -> dialog(guide) instanceof LoginDialog);
        Dialog login = ((DialogFragment) dialog(guide)).requireDialog();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(System.getProperty("password", ""));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        shoot(guide);
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(guide::isFinishing);
        Activity home = TestServer.next(guide);
        // r[0] is the request path. Waiting for the dashboard request means the home screen has
        // started loading its data before it is drawn.
        TestServer.waitFor(() -> studio.requests.stream().anyMatch(r -> r[0].equals("api/p/user/getDashboardDatas/v8")));
        shoot(home);
    }

    private static Fragment dialog(FragmentActivity activity) {
        // Returns null when no fragment with an empty tag has been added.
        return activity.getSupportFragmentManager().findFragmentByTag("");
    }

    /** Prints and draws the screen and each dialog it shows. */
    private void shoot(Activity activity) throws IOException {
        // The condition is always true, so this returns as soon as waitFor first checks it.
        TestServer.waitFor(() -> true);
        draw(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    draw(fragment.getClass().getSimpleName(), ((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
    }

    /** Lays the window out at a phone's size (1080x2340; a dialog as tall as it needs), writes its PNG and prints its texts. */
    private void draw(String name, View root) throws IOException {
        int height = 2340;
        // A window that does not fill the screen, such as a dialog, is first measured at most 2340
        // high to find the height it needs. Math.max keeps the bitmap at least 1 pixel high. A
        // dialog measuring 900 gives a 1080x900 image.
        if (root.getLayoutParams() != null && root.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
            height = Math.max(1, root.getMeasuredHeight());
        }
        // Measured a second time at exactly the chosen height, so that layout and drawing fill the
        // whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        Bitmap bitmap = Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Pre-increments shots: with shots at 2 and name LoginDialog, the file is
        // 03-LoginDialog.png.
        File file = new File("target/start", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        texts(root);
    }

    private static void texts(View view) {
        // Invisible and gone views are skipped along with their whole subtree, so only what is
        // drawn gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The transformation method is applied, so password fields print masked, as they
            // appear on screen.
            CharSequence shown = text.getTransformationMethod() == null ? text.getText() : text.getTransformationMethod().getTransformation(text.getText(), text);
            // An empty field prints its hint in brackets; a field with neither text nor a hint
            // prints nothing.
            if (shown.length() > 0 || text.getHint() != null) {
                System.out.println("   " + (shown.length() > 0 ? shown : "[" + text.getHint() + "]"));
            }
        }
        // Walks every child, depth first, in the order the children are drawn.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
