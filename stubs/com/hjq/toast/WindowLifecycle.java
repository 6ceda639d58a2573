// Stand-in for the Toaster library's window owner (com.hjq.toast.WindowLifecycle): the activity
// or application a toast is shown for.
package com.hjq.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class WindowLifecycle {
    public Activity mActivity;
    public Application mApplication;

    Context context() {
        return mActivity != null ? mActivity : mApplication;
    }
}
