/*
 * Adds a toggleNavCloseBtn bridge to PBJSInterface for album order pages, and keeps its own typed
 * SelmeTiaActivity reference so that work can be posted to that activity's UI thread.
 */
package com.selmetia.selmetia.base.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.provider.CallbackWrapper$2;

import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

public class AlbumOrderJSInterface extends PBJSInterface {

    public final SelmeTiaActivity activity;

    public AlbumOrderJSInterface(SelmeTiaActivity activity, WebView webView) {
        super(activity, webView);
        this.activity = activity;
    }

    @JavascriptInterface
    public void toggleNavCloseBtn(int show) {
        activity.runOnUiThread(new CallbackWrapper$2(this, show, (byte) 3));
    }


}
