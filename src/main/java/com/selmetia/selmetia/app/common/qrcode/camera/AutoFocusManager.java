/*
 * Drives the camera's focus loop: the constructor calls start, the camera calls onAutoFocus when a
 * cycle ends, that posts focusTask on the main looper, and focusTask calls start again. stop sets
 * the flag that both paths check, and every entry point locks this instance.
 */
package com.selmetia.selmetia.app.common.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the camera focusing while scanning: one auto focus at a time, the next 2 s after the last
 * one ended, until stop().
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;
    private boolean focusing;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        start();
    }

    /**
     * Returns at once when stopped, when a focus is already running or when there is no camera.
     */
    private synchronized void start() {
        if (stopped || focusing || camera == null) {
            return;
        }
        try {
            camera.autoFocus(this);
            // focusing is set only after autoFocus returns without throwing.
            focusing = true;
        } catch (RuntimeException re) {
            // Have heard RuntimeException reported in Android 4.0.x+; continue?
            Log.w("AutoFocusManager", "Unexpected exception while focusing", re);
            // A failed call leaves focusing false, so the retry 2 s later goes through the same
            // checks in start again.
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        if (!stopped) {
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        // Removing the pending task keeps a queued start from running after stop, and stopped
        // blocks any start that runs later.
        handler.removeCallbacks(focusTask);
        if (camera != null && focusing) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w("AutoFocusManager", "Unexpected exception while cancelling focusing", re);
            }
            focusing = false;
        }
    }
}
