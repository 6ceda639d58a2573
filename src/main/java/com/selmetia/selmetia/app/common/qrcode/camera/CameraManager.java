package com.selmetia.selmetia.app.common.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import androidx.emoji2.text.EmojiProcessor;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the scan screen and serves preview frames on request. CaptureActivity
 * releases the camera in onPause and CaptureActivityHandler starts and stops the preview; all of
 * them lock this object.
 */
public final class CameraManager {
    private final Context context;
    public Camera camera;
    public boolean previewing;
    public AutoFocusManager autoFocusManager;
    public final PreviewCallback previewCallback = new PreviewCallback();
    /**
     * Holds the chosen preview size as a Point in mGlyphChecker (x the long side, as the camera
     * delivers it); CaptureActivity maps its crop frame with it.
     */
    public EmojiProcessor configManager;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Point cameraResolution = findBestPreviewSize(parameters);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        theCamera.setParameters(parameters);
        // The screen is portrait; DecodeHandler turns each frame by the same 90 degrees.
        theCamera.setDisplayOrientation(90);
        // The merged class has no camera role of its own: an empty holder carries the Point.
        EmojiProcessor resolutionHolder = new EmojiProcessor((String) null);
        resolutionHolder.mGlyphChecker = cameraResolution;
        configManager = resolutionHolder;
    }

    /**
     * The supported preview size closest in shape to the screen (taken in landscape), the largest
     * of those on a tie.
     */
    private Point findBestPreviewSize(Camera.Parameters parameters) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        double screenRatio = (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                double diff = Math.abs((double) size.width / size.height - screenRatio);
                if (best == null || diff < bestDiff
                        || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best == null) {
            Camera.Size current = parameters.getPreviewSize();
            return new Point(current.width, current.height);
        }
        return new Point(best.width, best.height);
    }

    /**
     * Asks for one preview frame, delivered to the handler as message what with the frame bytes.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.previewHandler = handler;
            previewCallback.previewMessage = what;
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
