package com.selmetia.selmetia.app.common.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler that asked for it (CameraManager.requestPreviewFrame),
 * then forgets the handler, so each request yields at most one frame.
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    public Handler previewHandler;
    public int previewMessage;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler handler = previewHandler;
        if (handler != null) {
            // DecodeHandler reads the frame from obj and the preview size from the camera itself.
            Message message = handler.obtainMessage(previewMessage, data);
            message.sendToTarget();
            previewHandler = null;
        }
    }
}
