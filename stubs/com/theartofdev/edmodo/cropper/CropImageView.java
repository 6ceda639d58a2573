// Stand-in for Android Image Cropper's view (com.theartofdev.edmodo.cropper.CropImageView): shows
// a picture with a crop window (of a fixed aspect ratio when asked) that the user drags; the
// cropped part comes back as a bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The window can only be dragged as a whole, never resized by its edges, and the picture is always
 * fitted to the view; the library also lets the user resize the window and zoom.
 */
public class CropImageView extends FrameLayout {
    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    // The crop window in bitmap pixels.
    private Rect cropRect;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixedAspectRatio;
    private int minCropWidth;
    private int minCropHeight;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The scale type is ignored and the picture is always fit-centred, unlike the library, which
     * applies the given type.
     */
    public void setScaleType(ScaleType scaleType) {
        invalidate();
    }

    /**
     * Empty here, whereas the library zooms in automatically as the crop window shrinks.
     */
    public void setAutoZoomEnabled(boolean enabled) {
    }

    /**
     * Empty here, whereas the library uses this to turn pinch resizing of the crop window on or
     * off.
     */
    public void setMultiTouchEnabled(boolean enabled) {
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = Math.max(1, aspectRatioX);
        aspectY = Math.max(1, aspectRatioY);
        fixedAspectRatio = true;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        minCropWidth = minCropResultWidth;
        minCropHeight = minCropResultHeight;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return;
        cropRect = r;
        invalidate();
    }

    public Rect getCropRect() {
        return cropRect != null ? new Rect(cropRect) : null;
    }

    public Bitmap getCroppedImage() {
        return getCroppedImage(0, 0, RequestSizeOptions.NONE);
    }

    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null || cropRect == null) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        if (options == RequestSizeOptions.NONE || reqWidth <= 0 || reqHeight <= 0) return cropped;
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        if (options == RequestSizeOptions.RESIZE_EXACT) return Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
        float scale = Math.min((float) reqWidth / w, (float) reqHeight / h);
        if (options == RequestSizeOptions.RESIZE_INSIDE || options == RequestSizeOptions.SAMPLING) scale = Math.min(1f, scale);
        if (scale == 1f) return cropped;
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    // The largest centred window of the aspect ratio (or the whole picture).
    private void resetCropRect() {
        if (bitmap == null) return;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int w = bw;
        int h = bh;
        if (fixedAspectRatio) {
            if ((long) bw * aspectY > (long) bh * aspectX) w = bh * aspectX / aspectY;
            else h = bw * aspectY / aspectX;
        }
        w = Math.max(1, Math.min(bw, Math.max(w, Math.min(minCropWidth, bw))));
        h = Math.max(1, Math.min(bh, Math.max(h, Math.min(minCropHeight, bh))));
        cropRect = new Rect((bw - w) / 2, (bh - h) / 2, (bw - w) / 2 + w, (bh - h) / 2 + h);
        invalidate();
    }

    private void updateMatrix() {
        matrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        if (cropRect == null) return;
        RectF window = new RectF(cropRect);
        matrix.mapRect(window);
        canvas.save();
        canvas.clipOutRect(window);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        canvas.restore();
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float[] scale = new float[9];
                matrix.getValues(scale);
                float s = scale[Matrix.MSCALE_X] == 0 ? 1 : scale[Matrix.MSCALE_X];
                int dx = Math.round((event.getX() - lastX) / s);
                int dy = Math.round((event.getY() - lastY) / s);
                dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
                dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }
}
