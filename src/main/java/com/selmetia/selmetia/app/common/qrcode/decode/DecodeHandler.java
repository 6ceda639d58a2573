/*
 * Runs on the decode thread and turns each camera preview frame into one decode attempt. A frame
 * arrives as a byte array under R.id.decode; it is rotated a quarter turn, cut to the activity's
 * crop rectangle, binarized and passed to the MultiFormatReader. A hit is sent to the activity's
 * CaptureActivityHandler as R.id.decode_succeeded with a JPEG thumbnail, and a miss as
 * R.id.decode_failed, which that handler answers by requesting another frame. R.id.quit stops the
 * thread's looper.
 */
package com.selmetia.selmetia.app.common.qrcode.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureActivityHandler;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;

public final class DecodeHandler extends Handler {
    public final CaptureActivity activity;
    /**
     * Cleared by the quit message; from then on every message is ignored, including frames still
     * queued.
     */
    public boolean running = true;
    public final MultiFormatReader multiFormatReader;

    public DecodeHandler(CaptureActivity activity, EnumMap<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj);
        } else if (message.what == R.id.quit) {
            running = false;
            // The handler was created inside DecodeThread.run after Looper.prepare, so this is the
            // decode thread's looper, and quitting it lets run return.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data) {
        MultiFormatReader multiFormatReader = this.multiFormatReader;
        CaptureActivity activity = this.activity;
        PlanarYUVLuminanceSource source = null;
        Camera.Size size = activity.cameraManager.camera != null ? activity.cameraManager.camera.getParameters().getPreviewSize() : null;
        // With the camera already released, the frame is dropped.
        if (size == null) {
            return;
        }
        // rotate the preview frame by 90 degrees clockwise
        byte[] rotatedData = new byte[data.length];
        // Example: in a 4x2 frame the byte at x=1, y=0 (index 1) goes to 1*2 + 2 - 0 - 1 = 3, the
        // end of the first row of the 2-wide rotated image. Only the first width*height bytes are
        // written, the luminance plane that PlanarYUVLuminanceSource reads.
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            }
        }
        int tmp = size.width; // Here we are swapping
        size.width = size.height;
        size.height = tmp;
        // The crop rectangle is applied in the rotated coordinates; without one, no source is
        // built and the frame counts as a miss.
        Rect rect = activity.mCropRect;
        if (rect != null) {
            source = new PlanarYUVLuminanceSource(rotatedData, size.width, size.height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        }
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(image);
            } catch (ReaderException re) {
                // continue
            } finally {
                // Reset after every attempt, hit or miss, so reader state does not carry over to
                // the next frame.
                multiFormatReader.reset();
            }
        }
        CaptureActivityHandler handler = activity.handler;
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // source is non-null here, because rawResult is only set after a source was built.
                int[] pixels = source.renderThumbnail();
                int width = source.getThumbnailWidth();
                Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(),
                        Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                bundle.putByteArray("barcode_bitmap", out.toByteArray());
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }
}
