/*
 * Runs a full-screen camera scan screen: it shows instruction text, hides the navigation bar,
 * animates a scan line and opens the camera once a preview surface exists. The surface callbacks
 * and onResume both lead into initCamera, which opens the driver, creates the
 * CaptureActivityHandler and computes the crop rectangle in camera coordinates. The isHasSurface
 * flag, shared by the lifecycle and surface callbacks, decides whether onResume opens the camera
 * at once or waits for surfaceCreated. onPause undoes onResume: it stops the handler, unregisters
 * the battery receiver and releases the camera, so each resume starts with a new CameraManager.
 */
package com.selmetia.selmetia.app.common.qrcode;

import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl$AutoNightModeManager$1;
import androidx.appcompat.view.menu.BaseMenuWrapper;
import androidx.core.app.NavUtils;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.RegistryFactory$1;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.qrcode.camera.CameraManager;
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureActivityHandler;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import component.ui.app.activity.BaseActivity;
import component.ui.app.theme.bar.impl.DarkStyle;
import component.ui.app.theme.impl.DarkTheme;

import java.io.IOException;

public final class CaptureActivity extends SelmeTiaActivity implements SurfaceHolder.Callback {
    public SurfaceView scanPreview = null;
    public RelativeLayout scanContainer;
    public RelativeLayout scanCropView;
    public ImageView scanLine;
    public TextView textView;

    /**
     * Null until initCrop succeeds; then holds the crop area scaled into camera preview
     * coordinates.
     */
    public Rect mCropRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; it survives pause, so onResume can reuse a
     * live surface instead of waiting for a callback.
     */
    public boolean isHasSurface = false;
    public CaptureActivityHandler handler;
    public CameraManager cameraManager;
    /**
     * Its isInitializing field records whether the battery receiver stored in val$manifestModules
     * is registered on this activity, which is stored in val$glide.
     */
    public RegistryFactory$1 inactivityTimer;

    @Override
    public final DarkTheme getDefaultAppTheme() {
        // The anonymous theme only swaps the status bar style for a DarkStyle bound to the
        // activity.
        return new DarkTheme((byte) 0) {
            @Override
            public final BaseMenuWrapper getStatusBarStyle(BaseActivity activity) {
                return new DarkStyle(activity);
            }
        };
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_capture;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        textView = findViewById(R.id.capture_mask_top);
        Spanned textSpanned = Html.fromHtml("\u5728\u7535\u8111\u6d4f\u89c8\u5668\u4e2d\u6253\u5f00<br><font color='#7de0ff'>www.scanportal.example/scan</font><br>\u5e76\u626b\u63cf\u9875\u9762\u4e2d\u7684\u4e8c\u7ef4\u7801");
        // An intent extra TYPE of 525 picks the second instruction text; a missing intent or any
        // other value keeps the first.
        if (getIntent() != null && getIntent().getIntExtra("TYPE", 0) == 525) {
            textSpanned = Html.fromHtml("\u5728\u7535\u8111\u6d4f\u89c8\u5668\u4e2d\u6253\u5f00<br><font color='#7de0ff'>www.scanportal.example</font><br>\u5728\u767b\u5f55\u9875\u626b\u7801\u767b\u5f55");
        }
        textView.setText(textSpanned);
        findViewById(R.id.img_btn_close).setOnClickListener(v -> CaptureActivity.this.finish());

        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        new WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.navigationBars());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)scanContainer.getLayoutParams();
        // Pushes the container below the status bar, which initCrop later subtracts again to get a
        // top offset relative to the container.
        layoutParams.setMargins(layoutParams.leftMargin, BarUtils.getStatusBarHeight(), layoutParams.rightMargin, layoutParams.bottomMargin);
        scanContainer.setLayoutParams(layoutParams);
        View statusBarView = findViewById(R.id.capture_mask_status);
        statusBarView.setMinimumHeight(BarUtils.getStatusBarHeight());
        // The receiver starts unregistered; onResume registers it and sets isInitializing to true.
        RegistryFactory$1 timer = new RegistryFactory$1();
        timer.val$glide = this;
        timer.val$manifestModules = new AppCompatDelegateImpl$AutoNightModeManager$1(timer, (byte) 1);
        timer.isInitializing = false;
        timer.onActivity();
        inactivityTimer = timer;
        // Moves the line from the top down to 90% of the parent height over 4.5 seconds,
        // restarting from the top each time; a repeat count of -1 means it repeats forever.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new manager on each resume pairs with onPause releasing the old camera; handler is
        // cleared so initCamera builds a fresh one.
        cameraManager = new CameraManager(getApplication());
        handler = null;
        if (isHasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(scanPreview.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            scanPreview.getHolder().addCallback(this);
        }
        // The isInitializing check keeps the receiver from being registered twice; a second
        // attempt only logs a warning.
        synchronized(inactivityTimer) {
            if (inactivityTimer.isInitializing) {
                Log.w("InactivityTimer", "PowerStatusReceiver was already registered?");
            } else {
                IntentFilter powerStatusFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                ((CaptureActivity)inactivityTimer.val$glide).registerReceiver((AppCompatDelegateImpl$AutoNightModeManager$1)inactivityTimer.val$manifestModules, powerStatusFilter);
                inactivityTimer.isInitializing = true;
            }
            inactivityTimer.onActivity();
        }
    }

    @Override
    public final void onPause() {
        // The handler is stopped and dropped before the camera is released below.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        RegistryFactory$1 previous = inactivityTimer;
        synchronized(previous) {
            previous.cancel();
            // Unregisters only what onResume registered, then clears the flag so the next onResume
            // registers again.
            if (previous.isInitializing) {
                ((CaptureActivity)previous.val$glide).unregisterReceiver((AppCompatDelegateImpl$AutoNightModeManager$1)previous.val$manifestModules);
                previous.isInitializing = false;
            } else {
                Log.w("InactivityTimer", "PowerStatusReceiver was never registered?");
            }
        }
        CameraManager manager = cameraManager;
        synchronized(manager) {
            if (manager.camera != null) {
                manager.camera.release();
                manager.camera = null;
            }
        }
        // While the surface still exists the callback stays installed and isHasSurface stays true,
        // so the next onResume opens the camera directly.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        inactivityTimer.cancel();

        super.onDestroy();
    }

    /**
     * Requires a non-null holder. If the manager already has a camera, this only logs; otherwise
     * it opens the driver, keeps any existing handler and computes the crop. An IOException or
     * RuntimeException is logged and shows the same CommonDialog, leaving mCropRect unset.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        CameraManager manager = cameraManager;
        boolean cameraOpen;
        synchronized(manager) {
            // Read under the manager's lock, the same lock onPause holds when it releases the
            // camera.
            cameraOpen = manager.camera != null;
        }
        if (cameraOpen) {
            Log.w("CaptureActivity", "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                cameraManager.openDriver(surfaceHolder);
                if (handler == null) {
                    handler = new CaptureActivityHandler(this, cameraManager);
                }
                initCrop();
            } catch (IOException ioe) {
                Log.w("CaptureActivity", ioe);
                CommonDialog.show(getSupportFragmentManager(), new CommonConfirmParcel(this));
            } catch (RuntimeException e) {
                Log.w("CaptureActivity", "Unexpected error initializing camera", e);
                CommonDialog.show(getSupportFragmentManager(), new CommonConfirmParcel(this));
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The null case is only logged; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e("CaptureActivity", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the flag makes the next surfaceCreated open the camera again.
        isHasSurface = false;
    }

    /**
     * Needs laid-out views; a container width or height of zero makes the integer division throw.
     * The point's y is used as width and x as height, which turns a landscape camera size into
     * portrait. Example: point (1920, 1080), container 1080x2000, crop at (140, 400) sized 800x800
     * gives x=140, y=400*1920/2000=384, width=800, height=768, so Rect(140, 384, 940, 1152).
     */
    public final void initCrop() {
        int cameraWidth = ((Point)cameraManager.configManager.mGlyphChecker).y;
        int cameraHeight = ((Point)cameraManager.configManager.mGlyphChecker).x;

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates include the status bar margin set on the container, so it is removed
        // to measure from the container's top.
        int cropTop = location[1] - BarUtils.getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Multiplying before dividing keeps integer truncation to a single step.
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, x + width, y + height);
    }

}
