/*
 * Hosts a WebView for the album pages. Tag 0 loads the album index, and any other tag loads the
 * share list for the passed pic_id. The page talks to native code through an AlbumOrderJSInterface
 * registered as "webViewControl", which shares the WebView and the UMShareAPI instance.
 * onActivityResult uses the order id held by that bridge to show a success page after a Ping++
 * payment. It then passes every result on to UMShareAPI so share callbacks complete. Links on the
 * same host stay in the WebView, and other links go to external apps. The back key and back button
 * step through web history before closing.
 */
package com.selmetia.selmetia.ui.activity.order;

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
import com.selmetia.selmetia.js.AlbumOrderJSInterface;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;

public class SharedPrintActivity extends BaseActivity {
    String url;
    private WebView mWebView;
    private UMShareAPI mUMShareAPI;
    /**
     * Launch tag: 0 selects the album index, and any other value selects the share list for
     * pic_id.
     */
    private int SHARE_OR_PRINT;
    private AlbumOrderJSInterface jsInterface;

    /**
     * data becomes a path segment of the URL and is only used when tag is non-zero.
     */
    public static void start(Context context, String data, int tag) {
        Intent intent = new Intent(context, SharedPrintActivity.class);
        intent.putExtra("pic_id", data);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared_print;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.btn_return);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before the JS bridge is built, because the bridge receives it. onActivityResult
        // reuses it for share callbacks.
        mUMShareAPI = UMShareAPI.get(this);
        Intent intent = getIntent();
        String data = intent.getStringExtra("pic_id");
        SHARE_OR_PRINT = intent.getIntExtra("tag", 0);
        mWebView = (WebView) findViewById(R.id.web_pic_store);
        jsInterface = new AlbumOrderJSInterface(this, mUMShareAPI, mWebView);
        // Replaces the whole default user-agent string with "Android".
        mWebView.getSettings().setUserAgentString("Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again if hidden, so each new page
                // load brings the bar back.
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
        if (SHARE_OR_PRINT == 0) {
            // Both URLs end with the query string from MyApplication.getWebUrlEnd(). The share
            // variant inserts data as a path segment, e.g. list/42?....
            url = "https://inner.studio-app.example" + "/album/index?" + MyApplication.getWebUrlEnd();
        } else {
            url = "https://inner.studio-app.example" + "/album/share/list/" + data + "?" + MyApplication.getWebUrlEnd();
        }
        mWebView.loadUrl(url);
        // Page scripts reach the bridge under the name "webViewControl".
        mWebView.addJavascriptInterface(jsInterface, "webViewControl");
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hardware back on key-down moves back in web history. Returning false when there
                // is no history lets the activity handle back and close.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {//表示按返回键 时的操作
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The host must match exactly, so a different host or a subdomain opens
                // externally. Loading in-app URLs here and returning true keeps them inside this
                // WebView.
                if ("inner.studio-app.example".equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app can open this link
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                // The toolbar back button mirrors the hardware key, while btn_return always closes
                // regardless of history.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_return:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理ping++结果
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a pay_result of "success" reloads the page. Any other value leaves the page as
            // it is.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":
                        // The order id comes from the JS bridge, not from this activity's intent.
                        mWebView.loadUrl("https://inner.studio-app.example" + "/album/order/pay/success/" + jsInterface.getOrderId() + "?" + MyApplication.getWebUrlEnd());
                        break;
                }
            }
        }
        /**
         * 处理友盟回调
         */
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
