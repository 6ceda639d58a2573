/*
 * Shows a web page in a WebView, taking its address from the "URL" intent extra, with JavaScript
 * and DOM storage on and zoom controls off. Link clicks stay in the same view through a
 * WebViewClientAdapter with id 0, which also cancels the load on any SSL error. The back control
 * steps back through the page history before it leaves the screen.
 */
package com.selmetia.selmetia.app.start.init;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.selmetia.selmetia.R;

public class PolicyWebActivity extends AppCompatActivity implements View.OnClickListener
{

    public WebView mWebView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_webview);
        mWebView = findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(this);

        //打开HTML5功能
        WebSettings webSettings = mWebView.getSettings();
        // Appends to the engine's default user agent instead of replacing it, so the page sees the
        // usual string ending in ";Android".
        webSettings.setUserAgentString(mWebView.getSettings().getUserAgentString() + ";Android");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together with overview mode, a page laid out wider than the screen is scaled out to fit
        // its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClientAdapter((byte)0));

        String url = getIntent().getStringExtra("URL");
        // With no extra or an empty one, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);
    }



    @Override
    public void onClick(View v)
    {
        // While the view has history, back goes one page back; on the first page it falls back to
        // the activity's normal back handling.
        if (mWebView != null && mWebView.canGoBack())
        {
            mWebView.goBack();
        } else
        {
            onBackPressed();
        }
    }
}
