/*
 * Extends PBJSInterface for marketing pages. It re-declares payVIP and payAlbumOrder as final
 * JavaScript methods that simply delegate to the inherited ones, and adds title and order-detail
 * calls that post their work to the UI thread.
 */
package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.provider.CallbackWrapper$2;

import bolts.Task$4;

import com.selmetia.selmetia.app.common.ui.activity.MarketWebActivity;

public final class MarketingJSInterface extends PBJSInterface {

    /**
     * Must be assigned before setDocumentTitle or jumpToOrderDetails is called from JavaScript,
     * since both dereference it.
     */
    public MarketWebActivity activity;

    public MarketingJSInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    @Override
    public final void payVIP(int vip_id, int pay_type) {
        super.payVIP(vip_id, pay_type);
    }

    @JavascriptInterface
    @Override
    public final void payAlbumOrder(int order_id, String pay_type) {
        super.payAlbumOrder(order_id, pay_type);
    }

    @JavascriptInterface
    @Override
    public void setDocumentTitle(String title) {
        activity.runOnUiThread(new Task$4(this, title, (byte) 9, false));
    }

    @JavascriptInterface
    public void jumpToOrderDetails(int orderId) {
        activity.runOnUiThread(new CallbackWrapper$2(this, orderId, (byte) 4));
    }

}
