/*
 * Lets statistics WebView pages leave for the VIP centre or the share-app screen. Each call first
 * finishes the current activity and then starts the next screen from it.
 */
package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.app.common.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;

import io.socket.parseqs.ParseQS;

public final class StaticsJumpVipJSInterface extends PBJSInterface {

    /**
     * The constructor does not set this field; it must be assigned before either jump method is
     * called, since both dereference it.
     */
    public StaticsWebViewActivity activity;

    public StaticsJumpVipJSInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public void jumpToVip() {
        Activity owner = activity;
        owner.finish();
        MyVipActivity.start(0,
                ParseQS.url("/vip/v2/center"),
                owner);
    }

    @JavascriptInterface
    public void jumpToInviteVip() {
        StaticsWebViewActivity owner = activity;
        owner.finish();
        owner.startActivity(new Intent(owner, ShareAppActivity.class));
    }
}
