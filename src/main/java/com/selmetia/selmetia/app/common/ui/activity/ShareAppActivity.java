/*
 * Shows the invite page at ParseQS.url("/vip/invite") in a WebView with a PBJSInterface bridge
 * named "webViewControl". onCreate configures the WebView and attaches the chrome and page
 * handlers with selector 4, plus WebKeyListener case 2. The back button and the back key step
 * through page history before closing, while the return button closes at once. Results from other
 * activities are forwarded to UMShareAPI before the base class handles them.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.ProgressWebChromeClient;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.PBJSInterface;
import com.umeng.socialize.UMShareAPI;

import io.socket.parseqs.ParseQS;

import org.json.JSONArray;

public class ShareAppActivity extends SelmeTiaActivity implements View.OnClickListener{

    public WebView mWebView;
    public PBJSInterface jsInterface;
    public UMShareAPI mUMShareAPI;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareAppActivity.class));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share_app;
    }


    @Override
    public void initViewBeforeDataIntent() {
        JSONArray array = new JSONArray();
        findViewById(R.id.img_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Obtains the share instance if it is missing, so the forwarding below never reads a null
        // field.
        if (mUMShareAPI == null)
        {
            mUMShareAPI = UMShareAPI.get(this);
        }
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUMShareAPI = UMShareAPI.get(this);;
        // The bridge is built before the WebView is looked up and gets null as its second
        // argument.
        jsInterface = new PBJSInterface(this, null);
        mWebView = findViewById(R.id.web_share_app);
        mWebView.getSettings().setUserAgentString("Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        ProgressBar progressBar= findViewById(R.id.myProgressBar);
        mWebView.setWebChromeClient(new ProgressWebChromeClient(progressBar,(byte)4));
        // Case 2 of WebKeyListener casts the host to this class and goes back through mWebView.
        mWebView.setOnKeyListener(new WebKeyListener(this, (byte) 2));
        String url = "/vip/invite";
        String baseUrl = ParseQS.url(url);
        mWebView.loadUrl(baseUrl);
        mWebView.addJavascriptInterface(jsInterface, "webViewControl");
        mWebView.setWebViewClient(new WebViewClientAdapter((byte) 4));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closes only from the first page; otherwise each tap goes back one page.
        if (id == R.id.img_btn_back) {
            if (mWebView != null && mWebView.canGoBack())
            {
                mWebView.goBack();
            }else {
                finish();
            }

        }else if (id == R.id.btn_return) {
            finish();
        }
    }
}
