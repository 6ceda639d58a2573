/*
 * Drives the scan loop on the thread that constructs it, keeping the decode thread fed with frames
 * and ending the activity once text is read. Construction starts DecodeThread, starts the camera
 * preview if it is not running and asks for the first frame. Each R.id.decode_failed from
 * DecodeHandler asks for another frame, while R.id.decode_succeeded returns the text and finishes
 * the activity. state moves from SUCCESS to PREVIEW when frames are requested, back to SUCCESS on
 * a hit, and to DONE in quitSynchronously, which stops the camera and the decode thread.
 */
package com.selmetia.selmetia.app.common.qrcode.utils;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.app.common.qrcode.camera.AutoFocusManager;
import com.selmetia.selmetia.app.common.qrcode.camera.CameraManager;
import com.selmetia.selmetia.app.common.qrcode.camera.PreviewCallback;
import com.selmetia.selmetia.app.common.qrcode.decode.DecodeThread;

public final class CaptureActivityHandler extends Handler {
    public final CaptureActivity activity;
    public final CameraManager cameraManager;
    public final DecodeThread decodeThread;
    public State state;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
        // request the first frame.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        // Locks cameraManager, as quitSynchronously does, so starting and stopping the preview do
        // not interleave.
        synchronized (cameraManager) {
            Camera camera = cameraManager.camera;
            if (camera != null && !cameraManager.previewing) {
                camera.startPreview();
                cameraManager.previewing = true;
                cameraManager.autoFocusManager = new AutoFocusManager(cameraManager.camera);
            }
        }
        restartPreviewAndDecode();
    }

    @Override
    public final void handleMessage(Message message) {
        State success = State.SUCCESS;
        State previewState = State.PREVIEW;
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = success;
            Bundle bundle = message.getData();
            Result result = (Result) message.obj;
            activity.inactivityTimer.onActivity();
            // The bundle already holds the thumbnail from DecodeHandler; the crop size and the
            // decoded text are added, and the whole bundle goes back under the result extra.
            bundle.putInt("width", activity.mCropRect.width());
            bundle.putInt("height", activity.mCropRect.height());
            bundle.putString("result", result.getText());
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", bundle);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else if (message.what == R.id.decode_failed) {
            state = previewState;
            try {
                // Blocks until the decode thread has created its handler; an interrupt ends the
                // wait and is ignored.
                decodeThread.handlerInitLatch.await();
            } catch (InterruptedException ie) {}
            cameraManager.requestPreviewFrame(decodeThread.handler, R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        }
    }

    public final void quitSynchronously() {
        state = State.DONE;
        CameraManager cameraManager = this.cameraManager;
        synchronized (cameraManager) {
            AutoFocusManager autoFocusManager = cameraManager.autoFocusManager;
            if (autoFocusManager != null) {
                autoFocusManager.stop();
                cameraManager.autoFocusManager = null;
            }
            Camera camera = cameraManager.camera;
            if (camera != null && cameraManager.previewing) {
                camera.stopPreview();
                PreviewCallback previewCallback = cameraManager.previewCallback;
                previewCallback.previewHandler = null;
                previewCallback.previewMessage = 0;
                cameraManager.previewing = false;
            }
        }
        DecodeThread decodeThread = this.decodeThread;
        try {
            decodeThread.handlerInitLatch.await();
        } catch (InterruptedException ie) {}
        // The quit message goes to the decode thread's handler, which stops its looper; join then
        // waits at most 500 ms for the thread to end.
        Message quit = Message.obtain(decodeThread.handler, R.id.quit);
        quit.sendToTarget();
        try {
            this.decodeThread.join(500L);
        } catch (InterruptedException ie) {}
        // Drops results the decode thread posted before quitting, so they are not handled after
        // shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Only acts from SUCCESS, so a restart_preview that arrives while frames are already being
        // requested does not issue a second request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            DecodeThread decodeThread = this.decodeThread;
            try {
                decodeThread.handlerInitLatch.await();
            } catch (InterruptedException ie) {}
            cameraManager.requestPreviewFrame(decodeThread.handler, R.id.decode);
        }
    }

    enum State {
        PREVIEW,
        SUCCESS,
        DONE;

        State() {
        }
    }
}
