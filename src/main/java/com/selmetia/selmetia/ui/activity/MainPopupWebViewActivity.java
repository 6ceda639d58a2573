/*
 * Shows a web page inside the app, with a title and a login-bound URL built from the launching
 * intent, and lets the page call native code through a JavaScript bridge. Links on the page's own
 * host load in place, and links to any other host are handed to the system. Back presses step
 * through the page history before the activity closes. After a payment flow returns a success
 * result, the static payType chooses which success page to load next.
 */
package com.selmetia.selmetia.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.js.WholeJSInterface;
import com.pingplusplus.android.Pingpp;

public class MainPopupWebViewActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private WebSettings webSettings;
    private WholeJSInterface jsInterface;
    /**
     * Static, so one value is shared by every instance of this activity. In onActivityResult, 0
     * loads the order success page and 1 loads the second success page; any other value loads
     * nothing.
     */
    public static int payType = 0;

    private TextView btnReturn;
    private TextView tv_title;

    /**
     * Passes the page address as "url" and the heading as "title"; initWidget reads both back.
     */
    public static void show(Activity activity, String name, String url) {
        Intent intent = new Intent(activity, MainPopupWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        activity.startActivity(intent);
    }

    /**
     * Only 1 (show) and 0 (hide) change the return button; any other state leaves it as it is.
     */
    public void show(int state) {
        if (state == 1) {
            btnReturn.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            btnReturn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_popup_webview;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.ib_close);
        setOnClick(R.id.btn_back);
        setOnClick(R.id.btn_return);
        btnReturn = (TextView) findById(R.id.btn_return);
        btnReturn.setVisibility(View.INVISIBLE);
        tv_title = (TextView) findById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        UserDetails mDetails = MyApplication.getUserDetails();
        if (mDetails != null) {
            // The token, and the user id when a user is known, are appended as a fresh query
            // string, so a url "U" with token "T" and user id 5 becomes "U?token=T&userid=5".
            url = getIntent().getStringExtra("url") + "?token=" + MyApplication.getToken() + "&userid=" + mDetails.getId();
        } else {
            url = getIntent().getStringExtra("url") + "?token=" + MyApplication.getToken();
        }
        webView = (WebView) findViewById(R.id.webView);
        jsInterface = new WholeJSInterface(MainPopupWebViewActivity.this, webView);
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString("Android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // Final so the anonymous chrome client below can hide and update the bar.
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView.setWebChromeClient(new WebChromeClient() {
            //设置加载进度监听

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again and sets its
                // progress, so it reappears for each new load.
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
        webView.loadUrl(url);
        // Page scripts reach jsInterface under the name "webViewControl"; the same interface also
        // supplies the order id when a payment succeeds.
        webView.addJavascriptInterface(jsInterface, "webViewControl");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // The host is compared with the host of the built page url, ignoring case; a link
                // with no host counts as external.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(MainPopupWebViewActivity.this.url).getHost())) {
                    // 其他站点的链接交给系统打开
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true in both branches means the WebView never navigates on its
                    // own; same-host links are reloaded into it explicitly, and an external link
                    // with no handling app is only logged.
                    return true;
                }
                // 在当前WebView中加载链接
                view.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down event is acted on, so a single press steps back once;
                // returning false when there is no history lets the activity handle the back
                // press.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack(); // 后退
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
            case R.id.btn_back:
                // The close and back buttons both step back in the page history first and only
                // finish when there is none.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // The return button always closes the activity, whatever the page history.
            case R.id.btn_return:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 处理支付结果 */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a RESULT_OK payment result whose "pay_result" is "success" changes the page;
            // cancelled or failed payments leave it as it is.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":
                        if (payType == 0) {
                            StringBuilder builder = new StringBuilder();
                            // The order success page is addressed by the order id held by
                            // jsInterface, followed by the app's shared query suffix.
                            builder.append("https://inner.photo-album.example").append("/album/order/pay/success/")
                                    .append(jsInterface.getOrderId()).append("?").append(MyApplication.getWebUrlEnd());
                            webView.loadUrl(builder.toString());
                        } else if (payType == 1) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://inner.photo-album.example").append("/vip/v2/pay/success?")
                                    .append(MyApplication.getWebUrlEnd());
                            webView.loadUrl(builder.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
