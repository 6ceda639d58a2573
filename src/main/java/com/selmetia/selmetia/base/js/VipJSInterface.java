/*
 * Adds VIP-centre and invite jumps for the VIP WebView page. Each posts a runnable to the
 * activity's UI thread, because JavaScript calls do not arrive on the main thread.
 */
package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.LiveData$1;

import bolts.Task$4;

import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;

public final class VipJSInterface extends PBJSInterface {

    /**
     * Must be assigned before either jump method runs.
     */
    public MyVipActivity activity;

    public VipJSInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }


    @JavascriptInterface
    public void jumpToVipCenter(String VIP_IDENTITY) {
        activity.runOnUiThread(new Task$4(this, VIP_IDENTITY, (byte) 10, false));
    }

    @JavascriptInterface
    public void jumpToInviteVip() {
        activity.runOnUiThread(new LiveData$1(this, (byte) 20));
    }

    public WebView mWebView;
}
