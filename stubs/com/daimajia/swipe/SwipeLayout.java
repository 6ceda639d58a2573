// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout): the last child is the surface,
// the first child the actions under it at the right edge; dragging the surface left reveals them.
package com.daimajia.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum Status { Middle, Open, Close }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mClickToClose;
    private boolean mSwipeEnabled = true;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;
    private Status mStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet is not read, so only a leftward drag from the right edge exists and the
     * actions stay still beneath the surface, whereas the library reads drag edge and show mode
     * and supports every edge.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mSwipeListeners.remove(listener);
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public boolean isClickToClose() {
        return mClickToClose;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int revealWidth() {
        View bottom = getBottomView();
        return bottom != null ? bottom.getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View under = getBottomView();
        if (under != null) {
            int w = under.getMeasuredWidth();
            under.layout(getWidth() - w, under.getTop(), getWidth(), under.getBottom());
        }
    }

    // the actions are drawn only once the surface has moved aside: a closed row shows none of them
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == getBottomView() && getSurfaceView().getTranslationX() == 0) return false;
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled || getSurfaceView() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = getSurfaceView().getTranslationX();
                mDragging = false;
                if (mStatus == Status.Open && mClickToClose && ev.getX() < getWidth() - revealWidth()) return true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (!mSwipeEnabled || surface == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    if (mStatus == Status.Close && dx < 0) dispatchStartOpen();
                    if (mStatus == Status.Open && dx > 0) dispatchStartClose();
                    float t = Math.max(-revealWidth(), Math.min(0, mStartTranslation + dx));
                    surface.setTranslationX(t);
                    mStatus = Status.Middle;
                    for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onUpdate(this, (int) t, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both velocities are always zero in this stub, unlike the library, which passes
                // the fling speed measured during the drag.
                for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onHandRelease(this, 0, 0);
                if (!mDragging) {
                    close();
                } else if (-surface.getTranslationX() > revealWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void dispatchStartOpen() {
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onStartOpen(this);
    }

    private void dispatchStartClose() {
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onStartClose(this);
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (mStatus == Status.Close) dispatchStartOpen();
        Runnable done = () -> {
            mStatus = Status.Open;
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onOpen(this);
        };
        if (smooth) surface.animate().translationX(-revealWidth()).setDuration(150).withEndAction(done).start();
        else {
            surface.setTranslationX(-revealWidth());
            done.run();
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (mStatus == Status.Open) dispatchStartClose();
        Runnable done = () -> {
            boolean wasClosed = mStatus == Status.Close;
            mStatus = Status.Close;
            if (!wasClosed) for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onClose(this);
        };
        if (smooth) surface.animate().translationX(0).setDuration(150).withEndAction(done).start();
        else {
            surface.setTranslationX(0);
            done.run();
        }
    }

    public void toggle() {
        if (mStatus == Status.Open) close();
        else open();
    }
}
