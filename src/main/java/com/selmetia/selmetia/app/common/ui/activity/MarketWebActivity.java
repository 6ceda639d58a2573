/*
 * Hosts a marketing web page whose address arrives in the launching intent's "url" extra. start()
 * stores that extra. initViewBeforeDataIntent reads it back, configures the WebView, loads the
 * page and attaches a MarketingJSInterface bridge under the script name "webViewControl". It also
 * adds chrome, page and key handlers chosen by selector byte 1. Both the close button and the
 * hardware back key step back through page history before the activity closes. The bridge's
 * payment model is set up with this activity as the callback when the views are built, and
 * onDestroy clears it again.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.app.common.ProgressWebChromeClient;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.APayJSInterface;
import com.selmetia.selmetia.base.js.MarketingJSInterface;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

public class MarketWebActivity extends SelmeTiaActivity implements APayJSInterface.Callback, View.OnClickListener{

    public TextView mTVTitle;
    public WebView webView;
    public WebSettings webSettings;
    public MarketingJSInterface jsInterface;

    /**
     * The extra key "url" must match the key read in initViewBeforeDataIntent.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MarketWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_market_web;
    }


    @Override
    public void onClick(View view) {
        // Each tap goes back one page while the WebView has history, so the activity finishes only
        // from the first page.
        if (view.getId() == R.id.ib_close) {
            if (webView.canGoBack()){
                webView.goBack();
            }else {
                finish();

            }
        }
    }

    @Override
    public void initViewBeforeDataIntent() {
        findViewById(R.id.ib_close).setOnClickListener(this);
        // The share instance returned here is not kept.
        UMShareAPI.get(this);
        mTVTitle = findViewById(R.id.tv_title);

        webView = findViewById(R.id.webView);
        jsInterface = new MarketingJSInterface(this, webView);
        jsInterface.activity = this;
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Replaces the whole default user agent with the literal "Android", so pages see only that
        // string.
        webSettings.setUserAgentString("Android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        ProgressBar progressBar= findViewById(R.id.myProgressBar);
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar, (byte) 1));
        webView.loadUrl(getIntent().getStringExtra("url"));
        jsInterface.initPaymentModel(this);
        webView.addJavascriptInterface(jsInterface, "webViewControl");
        webView.setWebViewClient(new WebViewClientAdapter((byte) 1));
        // Byte 1 selects case 1 of WebKeyListener, which casts the host to this class and goes
        // back through webView when the back key is pressed.
        webView.setOnKeyListener(new WebKeyListener(this, (byte) 1));
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests an image token while the activity is created. The callback is observed on the
        // main thread and calls super.onSuccess before it reads data.token.
        API.ask(Selmetia.class).qiniuImageToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Selmetia.QiniuToken>() {
                    @Override
                    public void onSuccess(Selmetia.QiniuToken data) {
                        super.onSuccess(data);
                        String token = data.token;
                    }
                });

    }


    @Override
    public void onPaymentFailure(String errorMsg) {
        a.show(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jsInterface.clearPaymentModel();
    }

}
