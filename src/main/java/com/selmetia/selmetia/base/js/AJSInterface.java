/*
 * Base class for JavaScript bridges attached to a WebView, holding the hosting activity and view.
 * Page script can call clearHistory, which schedules a runnable on the view after a delay of 300
 * ms by default.
 */
package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.LiveData$1;

public abstract class AJSInterface {

    public final Activity activity;
    public final WebView view;

    public AJSInterface(Activity activity, WebView view) {
        this.activity = activity;
        this.view = view;
    }



    /**
     * 清除历史记录
     */
    @JavascriptInterface
    public final void clearHistory(int delayMillis) {
        LiveData$1 runnable = new LiveData$1(this,(byte) 19);
        // Bridge methods run on a WebView background thread, and postDelayed moves the work onto
        // the view's UI thread.
        view.postDelayed(runnable, delayMillis);
    }

    /**
     * 清除历史记录
     */
    @JavascriptInterface
    public final void clearHistory() {
        clearHistory(300);
    }


}
