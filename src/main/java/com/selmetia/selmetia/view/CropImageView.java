/*
 * Shows a fixed-size crop frame centred in the view, draws the image under it with the outside
 * dimmed, and lets one finger pan and two fingers zoom. Position and zoom live in cropX, cropY and
 * cropScale; shownSize turns the zoom into pixels, clampCrop keeps the frame inside the image
 * after every change, and drawImage places the image from those values both on screen and into the
 * bitmap that notifyChanged hands to the listener when a touch ends or is cancelled, or a new
 * image is set.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 封面裁剪控件：居中显示一个裁剪框，图片可在框内拖动和双指缩放，松手后把框内的图片作为新位图回调。
 * x、y 为框左上角在图片上的位置（占图片宽高的比例），scale 为在“刚好铺满裁剪框”基础上的放大倍数。
 */
public class CropImageView extends View {

  public interface OnCropChangedListener {
    /**
     * @param vertical 裁剪框高大于宽时为 true
     */
    void onBitmapChanged(@Nullable Bitmap bitmap, boolean vertical);
  }

  private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final ScaleGestureDetector scaleDetector;

  @Nullable
  private Drawable drawable;
  private int frameWidth;
  private int frameHeight;
  private double cropX;
  private double cropY;
  private double cropScale = 1.0;
  private float lastX;
  private float lastY;
  @Nullable
  private OnCropChangedListener listener;

  public CropImageView(@NonNull Context context) {
    this(context, null);
  }

  public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    maskPaint.setColor(0x99000000);
    framePaint.setColor(Color.WHITE);
    framePaint.setStyle(Paint.Style.STROKE);
    framePaint.setStrokeWidth(2f);
    scaleDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override
          public boolean onScale(@NonNull ScaleGestureDetector detector) {
            // Never smaller than a frame-filling image.
            cropScale = Math.max(1.0, cropScale * detector.getScaleFactor());
            // Zooming changes the shown size and therefore the largest allowed offset, so clamping
            // again stops the frame leaving the image when zooming out.
            clampCrop();
            invalidate();
            return true;
          }
        });
  }

  public void setOnChangedCallback(@Nullable OnCropChangedListener listener) {
    this.listener = listener;
  }

  /**
   * May be called off the main thread: the values are stored, drawn and reported on the main
   * thread.
   */
  public void setDrawable(@Nullable Drawable drawable, int frameWidth, int frameHeight, double x,
      double y, double scale) {
    // Posting puts every field write on the main thread, in order with touch handling and drawing;
    // the new values take effect only once the posted block runs.
    post(() -> {
      this.drawable = drawable;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      this.cropX = x;
      this.cropY = y;
      this.cropScale = scale <= 0 ? 1.0 : scale;
      clampCrop();
      invalidate();
      notifyChanged();
    });
  }

  private RectF frameRect() {
    float left = (getWidth() - frameWidth) / 2f;
    float top = (getHeight() - frameHeight) / 2f;
    return new RectF(left, top, left + frameWidth, top + frameHeight);
  }

  /**
   * Width and height of the image as drawn.
   */
  private float[] shownSize() {
    if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
      return new float[] {frameWidth, frameHeight};
    }
    float w = drawable.getIntrinsicWidth();
    float h = drawable.getIntrinsicHeight();
    // Taking the larger ratio makes the image cover the whole frame at scale 1: a 600x600 image in
    // a 300x400 frame gets base 0.667 and is shown 400x400.
    float base = Math.max(frameWidth / w, frameHeight / h);
    return new float[] {(float) (w * base * cropScale), (float) (h * base * cropScale)};
  }

  /**
   * Keeps the frame inside the image.
   */
  private void clampCrop() {
    float[] size = shownSize();
    // maxX is the share of the shown width left over beside the frame; a 400-wide image and a
    // 300-wide frame give 0.25, and an image no wider than the frame gives 0.
    double maxX = size[0] <= 0 ? 0 : Math.max(0, 1 - frameWidth / (double) size[0]);
    double maxY = size[1] <= 0 ? 0 : Math.max(0, 1 - frameHeight / (double) size[1]);
    cropX = Math.min(Math.max(cropX, 0), maxX);
    cropY = Math.min(Math.max(cropY, 0), maxY);
  }

  private void drawImage(@NonNull Canvas canvas, float frameLeft, float frameTop) {
    if (drawable == null) {
      return;
    }
    float[] size = shownSize();
    // cropX is a share of the shown width, so multiplying by it gives the pixel distance the image
    // is shifted left of the frame.
    float left = (float) (frameLeft - cropX * size[0]);
    float top = (float) (frameTop - cropY * size[1]);
    drawable.setBounds(Math.round(left), Math.round(top), Math.round(left + size[0]),
        Math.round(top + size[1]));
    drawable.draw(canvas);
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);
    RectF frame = frameRect();
    drawImage(canvas, frame.left, frame.top);
    // Dims everything outside the frame.
    canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
    canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
    // The left and right bands span only the frame's height, so no area is dimmed twice.
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
    canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
    canvas.drawRect(frame, framePaint);
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getX();
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        // Panning is skipped during a pinch or with several fingers down, but the last position
        // below is still updated so the next pan step does not jump.
        if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
          float[] size = shownSize();
          // Dragging the image right moves the frame left over it.
          cropX -= (event.getX() - lastX) / size[0];
          cropY -= (event.getY() - lastY) / size[1];
          clampCrop();
          invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_POINTER_UP: {
        // When the pointer at index 0 lifts, the one at index 1 is used, otherwise index 0, so
        // panning resumes from a finger that is still down.
        int remaining = event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(remaining);
        lastY = event.getY(remaining);
        return true;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        notifyChanged();
        return true;
      default:
        return true;
    }
  }

  /**
   * Renders the frame's contents into a new bitmap for the listener.
   */
  private void notifyChanged() {
    // Without a listener, an image or a positive frame size nothing is reported, since a bitmap
    // cannot be created with a zero size.
    if (listener == null || drawable == null || frameWidth <= 0 || frameHeight <= 0) {
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
    // Drawing with the frame at (0, 0) puts exactly the framed part of the image into the bitmap;
    // it also changes the drawable's bounds, which the next onDraw sets again.
    drawImage(new Canvas(bitmap), 0, 0);
    listener.onBitmapChanged(bitmap, frameHeight > frameWidth);
  }
}
