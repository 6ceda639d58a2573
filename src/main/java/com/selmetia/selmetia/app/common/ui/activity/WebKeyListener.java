/*
 * Handles the back key for several WebView activities with one listener class, picking the host
 * type by classId. The mapping is 0 for PrintPicActivity, 1 for MarketWebActivity, 2 for
 * ShareAppActivity, 3 for StaticsWebViewActivity and any other value for SharedPrintActivity. On a
 * back key press while the WebView has history, it goes back and returns true to consume the
 * event. Every other key or action returns false and is left to normal handling. The host passed
 * in must be of the class its byte selects, or the cast throws ClassCastException.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.ui.activity.order.SharedPrintActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

public final class WebKeyListener implements View.OnKeyListener {

    /**
     * Fixed at construction; it decides both the cast applied to host and which WebView field is
     * read.
     */
    public final byte classId;
    public final SelmeTiaActivity host;

    public WebKeyListener(SelmeTiaActivity activity, byte classId) {
        this.classId = classId;
        host = activity;
    }

    @SuppressWarnings("all")
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean r = false;
        switch (classId) {
            case 0: {
                PrintPicActivity activity = (PrintPicActivity) host;
                // Only key-down is acted on, so one press goes back one page and the matching
                // key-up is not consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //如果当前是网页，且按钮为返回按钮，并且有上一层网页
                    if (keyCode == KeyEvent.KEYCODE_BACK && activity.mWebView.canGoBack()) {
                        activity.mWebView.goBack();   //后退
                        r = true;
                        // When the step back reaches the first page, the share flag and the
                        // customer service icon are reset, as in the activity's back button.
                        if (!activity.mWebView.canGoBack()) {
                            activity.toggleNavigationShareIcon = false;
                            activity.mBtnShowTips.setText(R.string.icon_customer_service_1);
                        }
                    }
                }
                break;
            }
            case 1: {
                MarketWebActivity activity = (MarketWebActivity) host;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
                        activity.webView.goBack();
                        r = true;
                    }
                }
                break;
            }
            case 2: {
                ShareAppActivity activity = (ShareAppActivity) host;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && activity.mWebView.canGoBack()) {
                        activity.mWebView.goBack();
                        r = true;
                    }
                }
                break;
            }
            case 3: {
                StaticsWebViewActivity activity = (StaticsWebViewActivity) host;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
                        activity.webView.goBack();
                        r = true;
                    }
                }
                break;
            }
            // Covers every byte other than 0 to 3, including negative values.
            default: {
                SharedPrintActivity activity = (SharedPrintActivity) host;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && activity.mWebView.canGoBack()) {
                        activity.mWebView.goBack();
                        r = true;
                    }
                }
                break;
            }
        }
        return r;
    }
}
