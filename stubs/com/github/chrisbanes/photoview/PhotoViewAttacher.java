// Stand-in for PhotoView's gesture engine (com.github.chrisbanes.photoview.PhotoViewAttacher):
// pinch and double tap zoom, drag to pan, taps reported to the click and view-tap listeners.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    public float mMinScale = 1.0f;
    public float mMidScale = 1.75f;
    public float mMaxScale = 3.0f;

    // Fits the picture to the view; mSuppMatrix holds the user's zoom and pan on top of it.
    public final Matrix mBaseMatrix = new Matrix();
    public final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();

    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean mZoomEnabled = true;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;
    private OnViewTapListener mOnViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleListener(this));
        mGestureDetector = new GestureDetector(imageView.getContext(), new TapListener(this));
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, mImageView.getRight() / 2f, mImageView.getBottom() / 2f);
    }

    /**
     * PhotoView throws IllegalArgumentException for a scale outside the minimum and maximum, and
     * can animate the change. This stub applies any scale at once.
     */
    public void setScale(float scale, float focusX, float focusY) {
        mSuppMatrix.setScale(scale, scale, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * PhotoView's own setter requires minimum < medium < maximum and throws
     * IllegalArgumentException otherwise. This stub stores the value with no check, and
     * setMinimumScale does the same.
     */
    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    public void setMinimumScale(float minimumScale) {
        mMinScale = minimumScale;
    }

    public float getMaximumScale() {
        return mMaxScale;
    }

    public float getMinimumScale() {
        return mMinScale;
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        update();
    }

    public boolean isZoomable() {
        return mZoomEnabled;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // PhotoView throws IllegalStateException for MATRIX, but this stub returns silently. It
        // also refits and resets the zoom even when the type is unchanged, which PhotoView skips.
        if (scaleType == null || scaleType == ImageView.ScaleType.MATRIX) return;
        mScaleType = scaleType;
        update();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public RectF getDisplayRect() {
        checkMatrixBounds();
        return displayRect(getDrawMatrix());
    }

    public Matrix getImageMatrix() {
        return getDrawMatrix();
    }

    // Resets the zoom and refits the picture, e.g. after a new drawable.
    public void update() {
        updateBaseMatrix(mImageView.getDrawable());
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    public void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) mImageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF displayRect(Matrix matrix) {
        Drawable d = mImageView.getDrawable();
        if (d == null) return null;
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    // Keeps the picture centred when smaller than the view and its edges inside it when larger.
    private boolean checkMatrixBounds() {
        RectF rect = displayRect(getDrawMatrix());
        if (rect == null) return false;
        float viewW = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float viewH = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= viewH) dy = (viewH - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < viewH) dy = viewH - rect.bottom;
        if (rect.width() <= viewW) dx = (viewW - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < viewW) dx = viewW - rect.right;
        mSuppMatrix.postTranslate(dx, dy);
        return true;
    }

    private void updateBaseMatrix(Drawable d) {
        mBaseMatrix.reset();
        if (d == null) return;
        float viewW = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float viewH = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (viewW <= 0 || viewH <= 0 || w <= 0 || h <= 0) return;
        float widthScale = viewW / w;
        float heightScale = viewH / h;
        switch (mScaleType) {
            case CENTER:
                mBaseMatrix.postTranslate((viewW - w) / 2f, (viewH - h) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewW - w * scale) / 2f, (viewH - h * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewW - w * scale) / 2f, (viewH - h * scale) / 2f);
                break;
            }
            case FIT_XY:
                mBaseMatrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                mBaseMatrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                mBaseMatrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.END);
                break;
            default:
                mBaseMatrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(mImageView.getDrawable());
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (mZoomEnabled) handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        // On release PhotoView animates back to the minimum around the picture's centre, and
        // brings a scale above the maximum back down too. This stub snaps to the minimum at the
        // view centre and leaves any overshoot above the maximum that one scale factor in onScale
        // can cause.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() < mMinScale) {
            setScale(mMinScale);
        }
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > mMinScale);
        return handled || mZoomEnabled;
    }

    void onScale(float scaleFactor, float focusX, float focusY) {
        if (getScale() < mMaxScale || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    void onDrag(float dx, float dy) {
        if (!mZoomEnabled) return;
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
    }

    void onSingleTap(MotionEvent e) {
        if (mOnClickListener != null) mOnClickListener.onClick(mImageView);
        if (mOnViewTapListener != null) mOnViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
    }

    void onDoubleTap(MotionEvent e) {
        if (!mZoomEnabled) return;
        float scale = getScale();
        float target = scale < mMidScale ? mMidScale : scale < mMaxScale ? mMaxScale : mMinScale;
        // PhotoView animates this step from medium to maximum to minimum; here the scale jumps at
        // once.
        setScale(target, e.getX(), e.getY());
    }

    void onLongPress() {
        if (mOnLongClickListener != null) mOnLongClickListener.onLongClick(mImageView);
    }

    static final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private final PhotoViewAttacher attacher;

        ScaleListener(PhotoViewAttacher attacher) {
            this.attacher = attacher;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
            attacher.onScale(factor, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    static final class TapListener extends GestureDetector.SimpleOnGestureListener {
        private final PhotoViewAttacher attacher;

        TapListener(PhotoViewAttacher attacher) {
            this.attacher = attacher;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getPointerCount() > 1) return false;
            attacher.onDrag(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            attacher.onSingleTap(e);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            attacher.onDoubleTap(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            attacher.onLongPress();
        }
    }
}
