/*
 * Shows a web page in a WebView with a title bar, pull-to-refresh, a progress bar and a JavaScript
 * bridge. start or startNewTask pass a title and URL as intent extras. getIntentData stores them
 * and appends the app's web URL suffix. initWidget relies on those fields being filled when it
 * configures the WebView, registers the bridge as "webViewControl" and loads the URL. Back presses
 * step through the WebView history first. onActivityResult handles payment results and then
 * forwards every result to the UMShare API.
 */
package com.selmetia.selmetia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.js.CommonJSInterface;
import com.selmetia.selmetia.js.CouponJSInterface;
import com.selmetia.selmetia.utils.DebugUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;

/**
 * @description 显示web页面
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * Both values travel as the "Title" and "Url" extras that getIntentData reads back.
     */
    public static void start(Context context, @NonNull String title, @NonNull String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);

        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page. FLAG_ACTIVITY_CLEAR_TOP
     * reuses a CommonWebActivity already in the task and closes the activities above it.
     */
    public static void startNewTask(Context context, @NonNull String title, @NonNull String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //Title
    private String mTitle = "";

    //Url
    private String mUrl = "";

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        super.getIntentData(intent);

        // A missing extra keeps the empty default, and an empty URL means initWidget loads
        // nothing.
        if (intent != null) {
            String title = intent.getStringExtra("Title");
            if (title != null) {
                mTitle = title;
            }

            String url = intent.getStringExtra("Url");
            if (url != null) {
                mUrl = url;
                DebugUtil.log("CommonWebActivity @ getIntentData : %s", mUrl);
                if (!mUrl.endsWith(MyApplication.getWebUrlEnd())) {
                    mUrl += (mUrl.contains("?") ? "&" : "?") + MyApplication.getWebUrlEnd();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initWidget() {

        // Fetched first because the coupon bridge below receives it, and onActivityResult forwards
        // share results to it.
        mUMShareAPI = UMShareAPI.get(this);

        TextView mTvTitle = (TextView) findById(R.id.tv_title);
        // The title view is optional in the layout, so a missing one is skipped.
        if (mTvTitle != null) {
            mTvTitle.setText(mTitle);
        }
        setOnClick(R.id.img_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srWeb = (SwipeRefreshLayout) findById(R.id.sr_web);
        srWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload returns at once, so the spinner is cleared right away; onPageFinished and
                // onReceivedError also clear it when a load ends.
                if (mWebView != null) {
                    mWebView.reload();
                }
                srWeb.setRefreshing(false);
            }
        });
        mWebView = (WebView) findById(R.id.web_view);
        mWebView.getSettings().setBuiltInZoomControls(false);//隐藏缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        //启用JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        // A name holds one object, so the coupon bridge, which is also the common bridge, answers both.
        jsInterface = new CouponJSInterface(CommonWebActivity.this, mWebView, mUMShareAPI);
        commonJSInterface = jsInterface;
        mWebView.addJavascriptInterface(jsInterface, "webViewControl");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // sets its progress, so a new load after a finished one makes it reappear.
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

        //WebViewClient帮助WebView去处理一些页面控制和请求通知
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (srWeb != null) {
                    srWeb.setRefreshing(false);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (srWeb != null) {
                    srWeb.setRefreshing(false);
                }

            }

            //重写此方法表明点击网页里面本站的链接还是在当前的webView里跳转，其他站点的链接交给系统打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigation goes to WebViewClientAdapter.loadOnPageHost, and returning
                // true stops the WebView from also loading the URL itself.
                WebViewClientAdapter.loadOnPageHost(view, url);
                return true;
            }
        });

        // Nothing is loaded when no URL arrived in the intent.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    private CouponJSInterface jsInterface;

    private CommonJSInterface commonJSInterface;

    public WebView mWebView;

    private UMShareAPI mUMShareAPI;

    private SwipeRefreshLayout srWeb;

    //监听按钮的返回键
    @Override
    public void onBackPressed() {
        // Navigates back inside the page history while there is one, and leaves the activity only
        // when none remains.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK with a pay_result of "success" loads the payment-success page, built
            // from the same web URL suffix; any other result just falls through to the share
            // handling below.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
               switch (result) {
                   case "success":
                       StringBuilder sb = new StringBuilder();
                       sb.append("https://inner.webapp.example").append("/vip/v2/pay/success?")
                               .append(MyApplication.getWebUrlEnd());
                       mWebView.loadUrl(sb.toString());
               }
            }
        }
        // Fetched again when still null, so the share SDK receives every result that reaches this
        // method.
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
