// Stand-in for the Toaster library's toast engine (com.hjq.toast.ToastImpl): shows the toast's
// view (or its text) through android.widget.Toast.
package com.hjq.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

import java.lang.reflect.Field;

public final class ToastImpl {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final IToast mToast;

    public boolean mGlobalShow;
    public WindowLifecycle mWindowLifecycle;
    public boolean mShow;

    private Toast mShown;

    public final Runnable mShowRunnable = this::showNow;

    private final Runnable mHideRunnable = () -> mShow = false;

    public ToastImpl(Activity activity, IToast toast) {
        mContext = activity;
        mToast = toast;
    }

    public ToastImpl(Application application, IToast toast) {
        mContext = application;
        mToast = toast;
    }

    private void showNow() {
        if (mWindowLifecycle != null && mWindowLifecycle.mActivity != null && mWindowLifecycle.mActivity.isFinishing()) {
            return;
        }
        View view = (View) read("mView");
        Integer duration = (Integer) read("mDuration");
        Integer gravity = (Integer) read("mGravity");
        Toast toast;
        // A view that already has a parent can't go into a new Toast. In that case this stub shows
        // only the first text it finds as a plain short toast, not the custom layout the library
        // would show.
        if (view != null && view.getParent() == null) {
            toast = new Toast(mContext);
            toast.setView(view);
            toast.setDuration(duration != null && duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            TextView message = view != null ? IToast.findMessageView(view) : null;
            CharSequence text = message != null ? message.getText() : "";
            toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        }
        if (gravity != null && gravity != 0) {
            Integer x = (Integer) read("mXOffset");
            Integer y = (Integer) read("mYOffset");
            toast.setGravity(gravity, x != null ? x : 0, y != null ? y : 0);
        }
        toast.show();
        mShown = toast;
        mShow = true;
        HANDLER.postDelayed(mHideRunnable, toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public void cancel() {
        HANDLER.removeCallbacks(mShowRunnable);
        HANDLER.removeCallbacks(mHideRunnable);
        if (mShown != null) mShown.cancel();
        mShown = null;
        mShow = false;
    }

    // The toast keeps its view, duration and place in public fields.
    private Object read(String name) {
        try {
            Field field = mToast.getClass().getField(name);
            return field.get(mToast);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
