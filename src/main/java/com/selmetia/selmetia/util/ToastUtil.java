/*
 * Shows short or custom-length toasts from any thread. Each request is posted to a Handler on the
 * main looper. A single Toast is kept on the singleton and reused, so a new message replaces the
 * text and duration of the current toast instead of queuing another. The Toast is created and read
 * only inside the posted runnables, so all access to it happens on the main thread.
 */
package com.selmetia.selmetia.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.selmetia.selmetia.common.MyApplication;

public class ToastUtil {

    private Toast mToast = null;
    private static volatile ToastUtil mSingleton = null;
    public static ToastUtil getSingleton() {
        if (mSingleton == null) {
            synchronized (ToastUtil.class) {
                if (mSingleton == null) {
                    mSingleton = new ToastUtil();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Bound to the main looper, so posting works from background threads.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String tips) {
        ToastUtil.show(tips, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int tips) {
        ToastUtil.show(tips, Toast.LENGTH_SHORT);
    }

    public static void show(final String tips, final int duration) {
        // Null or empty text is dropped without showing anything.
        if (!TextUtils.isEmpty(tips)) {
            getSingleton().handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast mToast = getSingleton().mToast;
                    if (mToast == null) {
                        getSingleton().mToast =
                                Toast.makeText(MyApplication.getAppContext(), tips, duration);
                        getSingleton().mToast.show();
                    } else {
                        mToast.setText(tips);
                        mToast.setDuration(duration);
                        mToast.show();
                    }
                }
            });
        }
    }

    /**
     * Unlike the String overload, this one has no empty check. Every resource id is posted.
     */
    public static void show(@StringRes final int tips, final int duration) {
        getSingleton().handler.post(new Runnable() {
            @Override
            public void run() {
                Toast mToast = getSingleton().mToast;
                if (mToast == null) {
                    getSingleton().mToast =
                            Toast.makeText(MyApplication.getAppContext(), tips, duration);
                    getSingleton().mToast.show();
                } else {
                    mToast.setText(tips);
                    mToast.setDuration(duration);
                    mToast.show();
                }
            }
        });
    }
}
