/*
 * Holds a toast's settings (duration, gravity with offsets, margins and view) in public fields,
 * and hands showing and cancelling to a ToastImpl built from the same context. The Activity
 * constructor marks the toast as not global and records the activity in a WindowLifecycle. The
 * Application constructor marks it as global and records the application instead. show() runs the
 * ToastImpl's show runnable at once on the main thread, or posts it to the main thread from any
 * other thread, and does nothing while mToastImpl.mShow is true. setText has an effect only after
 * setView has supplied a view.
 */
package com.hjq.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToast;

/**
 *    desc   : 全局 Toast
 */
public final class GlobalToast implements IToast {

    /**
     * Set to 1 by the Activity constructor and 0 by the Application constructor; show and cancel
     * switch on it.
     */
    public final byte classId;

    public final ToastImpl mToastImpl;

    public GlobalToast(Activity activity) {
        classId = 1;
        mToastImpl = new ToastImpl(activity, this);
        // 设置非全局 Toast
        mToastImpl.mGlobalShow = false;
        // 设置生命周期监听
        WindowLifecycle lifecycle = new WindowLifecycle();
        lifecycle.mActivity = activity;
        mToastImpl.mWindowLifecycle = lifecycle;
    }

    public GlobalToast(Application application) {
        classId = 0;
        mToastImpl = new ToastImpl(application, this);
        // 设置全局 Toast
        mToastImpl.mGlobalShow = true;
        // 设置生命周期监听
        WindowLifecycle lifecycle = new WindowLifecycle();
        lifecycle.mApplication = application;
        mToastImpl.mWindowLifecycle = lifecycle;
    }

    /**
     * 显示时长
     */
    public int mDuration;

    /**
     * 吐司位置
     */
    public int mGravity;
    public int mXOffset;
    public int mYOffset;

    /**
     * 布局间距
     */
    public float mHorizontalMargin;
    public float mVerticalMargin;

    /**
     * 视图对象
     */
    public View mView;
    /**
     * 消息文本
     */
    public TextView mMessageView;

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void setText(CharSequence text) {
        // With no view, or when IToast.findMessageView found no text view in it, the text is
        // silently dropped.
        if (mMessageView == null) {
            return;
        }
        mMessageView.setText(text);
    }

    @Override
    public void setView(View view) {
        mView = view;
        // Passing null also clears the message view, so later setText calls do nothing.
        if (view == null) {
            mMessageView = null;
        } else {
            mMessageView = IToast.findMessageView(mView);
        }
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
    }

    @Override
    public void show() {
        switch (classId) {
        default:
            Runnable showRunnable = mToastImpl.mShowRunnable;
            if (!mToastImpl.mShow) {
                // 主线程中直接显示，否则切换到主线程
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showRunnable.run();
                } else {
                    Handler handler = ToastImpl.HANDLER;
                    // Removing any pending copy first keeps at most one queued show. Several
                    // background calls made before the main thread runs therefore collapse into
                    // one.
                    handler.removeCallbacks(showRunnable);
                    handler.post(showRunnable);
                }
            }
        }
    }

    @Override
    public void cancel() {
        switch (classId) {
        default:
            mToastImpl.cancel();
        }
    }
}
