/*
 * Hosts the VIP invitation web page in a WebView with a ShareVipJSInterface bridge registered as
 * webViewControl. The bridge is built from the same UMShareAPI instance that later receives every
 * activity result. Page progress drives a progress bar, and the back key and back button step
 * through web history before closing. Only https links on the starting page's host stay inside the
 * WebView; the system opens all other links.
 */
package com.selmetia.selmetia.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.js.ShareVipJSInterface;
import com.selmetia.selmetia.utils.DebugUtil;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONArray;

public class ShareAppActivity extends BaseActivity {

    private WebView mWebView;
    private UMShareAPI mUMShareAPI;
    private ShareVipJSInterface jsInterface;
    /**
     * Set to an empty array in initWidget and returned by getArray.
     */
    private JSONArray array;
    public JSONArray getArray() {
        return array;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void initWidget() {
        array = new JSONArray();
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.btn_return);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share API is obtained before the bridge, which is built with it, and before the
        // WebView is looked up.
        mUMShareAPI = UMShareAPI.get(this);
        jsInterface = new ShareVipJSInterface(ShareAppActivity.this, mUMShareAPI);

        mWebView = (WebView) findViewById(R.id.web_share_app);
        // Uses the same settings as the printing page: JavaScript for the page and bridge, and DOM
        // storage for page data.
        mWebView.getSettings().setUserAgentString("Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        //支持本地存储
        mWebView.getSettings().setDomStorageEnabled(true);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100; lower values show it again and update it.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Consumes the back key only while there is web history; otherwise the activity
                // handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();// 返回前一个页面
                    handled = true;
                }
                return handled;
            }
        });

        // The token query is replaced by the getWebUrlEnd query whenever user details are present.
        String url_print = "https://inner.photoapp.example/vip/invite?token=" + MyApplication.getToken();
        UserDetails mDetails = MyApplication.getUserDetails();
        if (mDetails != null) {
            StringBuilder mBuilder = new StringBuilder();
            mBuilder.append("https://inner.photoapp.example").append("/vip/invite?").append(MyApplication.getWebUrlEnd());
            url_print = mBuilder.toString();
        }
        // Links are compared against this host to keep the invite pages inside the WebView.
        final String appHost = Uri.parse(url_print).getHost();
        mWebView.loadUrl(url_print);
        mWebView.addJavascriptInterface(jsInterface, "webViewControl");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppPage(url, appHost)) {
                    view.loadUrl(url);
                } else {
                    openExternally(url);
                }
                // Always true, so every link is either reloaded here or handed to another app and
                // never left to the WebView's default handling.
                return true;
            }

        });
    }

    /**
     * Needs https and the same host, ignoring case; a null host sends every link outside.
     */
    private static boolean isAppPage(String url, String appHost) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && appHost != null && appHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * When no app can handle the link, the exception is only logged.
     */
    private void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DebugUtil.log(e);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                // The back button steps back through web history and closes only when none is
                // left, while btn_return closes at once.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.btn_return:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to UMShareAPI, fetching it again if the field is null, so share
        // callbacks reach it before the superclass sees the result.
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
