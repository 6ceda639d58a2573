/*
 * Shows a titled web page whose address and title come from the "url" and "title" extras set by
 * show(). bindView wires the close and setting buttons and finds the title view.
 * initViewBeforeDataIntent then sets the title, configures the WebView, installs a
 * StaticsJumpVipJSInterface bridge with payment support as "webViewControl" and loads the page.
 * Close steps back through page history before finishing, and the setting button calls
 * IOParser.Encoder.start. onDestroy clears the payment model, and activity results are forwarded
 * to UMShareAPI.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.ProgressWebChromeClient;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.APayJSInterface;
import com.selmetia.selmetia.base.js.StaticsJumpVipJSInterface;
import com.umeng.socialize.UMShareAPI;

import io.socket.parser.IOParser;

import org.dranetix.openid.a;

public class StaticsWebViewActivity extends SelmeTiaActivity implements APayJSInterface.Callback, View.OnClickListener {


    public TextView tv_title;


    public WebView webView;
    public WebSettings webSettings;
    public StaticsJumpVipJSInterface jsInterface;
    public UMShareAPI mUMShareAPI;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_statics_web_view;
    }

    public static void show(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, StaticsWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    /**
     * initViewBeforeDataIntent sets text on tv_title, so it depends on this method having run
     * first.
     */
    @Override
    public void bindView() {
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.img_setting).setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_close) {
            if (webView != null && webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }

        } else if (view.getId() == R.id.img_setting) {
            IOParser.Encoder.start(this);
        }
    }




    @Override
    public void initViewBeforeDataIntent() {
        mUMShareAPI = UMShareAPI.get(this);
        TextView imgBtnShare = findViewById(R.id.img_setting);

        // A missing title extra yields null, which TextView.setText shows as empty text.
        tv_title.setText(getIntent().getStringExtra("title"));


        webView = findViewById(R.id.webView);
        jsInterface = new StaticsJumpVipJSInterface(this, webView);
        jsInterface.activity = this;
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Lets page script open windows without a user gesture; of the activities here, only this
        // one turns the setting on.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        ProgressBar progressBar = findViewById(R.id.myProgressBar);
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar, (byte) 5));
        jsInterface.initPaymentModel(this);
        // The bridge is added before loadUrl, so the first page load already sees webViewControl.
        webView.addJavascriptInterface(jsInterface, "webViewControl");
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new WebViewClientAdapter((byte) 5));
        // Case 3 of WebKeyListener casts the host to this class and goes back through webView.
        webView.setOnKeyListener(new WebKeyListener(this, (byte) 3));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUMShareAPI == null)
        {
            mUMShareAPI = UMShareAPI.get(this);
        }
        // Passes every result to the share instance before the base class handles it.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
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
