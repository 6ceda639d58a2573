/*
 * Adapts AlbumOrderJSInterface to PrintPicActivity, keeping the activity as host so page script
 * can open KllActivity and run work on the activity's UI thread.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.provider.CallbackWrapper$2;

import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.js.AlbumOrderJSInterface;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

public final class PrintPicJsInterface extends AlbumOrderJSInterface {

    public final PrintPicActivity host;

    public PrintPicJsInterface(PrintPicActivity host, PrintPicActivity activity, WebView _webView) {
        super(activity, _webView);
        this.host = host;
    }

    @Override
    @JavascriptInterface
    public void openMeiQiaService() {
        // Mirrors the activity's customer service branch, but passes its own label to Fi.with.
        Fi fi = Fi.with("单本相册-客服");
        c$$ExternalSyntheticOutline0.m(Session.sSession.getUserInfo().id, fi, "user_id");
        KllActivity.start(host);
    }

    @JavascriptInterface
    public void toggleNavigationShareIcon(int showShareIcon) {
        CallbackWrapper$2 wrapper = new CallbackWrapper$2(this, showShareIcon, (byte) 1);
        // Bridge methods run on a WebView background thread, so the work is wrapped in a runnable
        // and posted to the host's UI thread.
        host.runOnUiThread(wrapper);
    }

}
