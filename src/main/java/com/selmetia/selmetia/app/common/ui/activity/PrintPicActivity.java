/*
 * Shows an album printing page in a WebView with a PrintPicJsInterface bridge named
 * "webViewControl" and payment support. start() passes a source type and an optional sent time.
 * onCreate turns them into the page address, configures the WebView and attaches handlers chosen
 * by selector bytes, with WebKeyListener case 0 for the back key. The header button mBtnShowTips
 * either opens a share dialog or starts KllActivity, depending on toggleNavigationShareIcon.
 * onClick and WebKeyListener reset that flag to false as navigation goes back. Results from other
 * activities are forwarded to UMShareAPI before the base class sees them.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.app.common.ProgressWebChromeClient;
import com.selmetia.selmetia.app.msg.help.ShareMediaCallback;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.js.APayJSInterface;
import com.selmetia.selmetia.common.dialog.CommonSharePlatformSelectorDialog;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.view.PBTextView;
import com.umeng.socialize.UMShareAPI;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.utilities.android.DataIntent;

import io.socket.parseqs.ParseQS;

import org.json.JSONArray;
import org.dranetix.openid.a;

public class PrintPicActivity extends SelmeTiaActivity implements APayJSInterface.Callback, View.OnClickListener{


    public PBTextView mBtnShowTips;


    /**
     * When true, tapping mBtnShowTips opens the share platform dialog; when false, it starts
     * KllActivity.
     */
    public boolean toggleNavigationShareIcon;
    public UMShareAPI mUMShareAPI;
    public WebView mWebView;
    public PrintPicJsInterface jsInterface;
    public TextView btnReturn;

    /**
     * A null sentTime is allowed and leaves the sent_time parameter off the page address.
     */
    public static void start(int sourceType,String sentTime,Context context) {
        Intent intent = new Intent(context, PrintPicActivity.class);
        intent.putExtra("SOURCE_TYPE",sourceType);
        intent.putExtra("SENT_TIME", sentTime);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_print_pic;
    }

    @Override
    public void initViewBeforeDataIntent() {
        mBtnShowTips = findViewById(R.id.btn_show_tips);
        JSONArray array = new JSONArray();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.img_btn_back).setOnClickListener(this);
        btnReturn = findViewById(R.id.btn_return);
        // The return button starts hidden, yet it still gets its click listener below.
        btnReturn.setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_show_tips).setOnClickListener(this);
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
        Intent intent = getIntent();
        mUMShareAPI = UMShareAPI.get(this);

        mWebView = findViewById(R.id.web_pic_print);
        mWebView.getSettings().setUserAgentString("Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        ProgressBar progressBar= findViewById(R.id.myProgressBar);
        mWebView.setWebChromeClient(new ProgressWebChromeClient(progressBar, (byte) 3));
        mWebView.setOnKeyListener(new WebKeyListener(this, (byte) 0));
        // Defaults to 0 when the extra is absent.
        int sourceType = getIntent().getIntExtra("SOURCE_TYPE", 0);

        // For example, source type 2 with sent time "t" loads the result of ParseQS.url for the
        // album address ending in source_type=2, followed by "&sent_time=t". Without a sent time,
        // nothing is appended.
        final String url = ParseQS.url("https://album.photoprint.example?source_type=" + sourceType);
        String sendTime = getIntent().getStringExtra("SENT_TIME");
        String endUrl = sendTime != null ? ("&sent_time=" + sendTime) : "";
        String fullUrl = url + endUrl;
        mWebView.loadUrl(fullUrl);

        // This activity is passed both as the host the bridge keeps and as the activity its base
        // class receives.
        jsInterface = new PrintPicJsInterface(this, this, mWebView);
        // The payment model gets this activity as its APayJSInterface.Callback, and onDestroy
        // clears the model.
        jsInterface.initPaymentModel(this);
        mWebView.addJavascriptInterface(jsInterface, "webViewControl");
        mWebView.setWebViewClient(new WebViewClientAdapter((byte) 3));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jsInterface.clearPaymentModel();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both back buttons first clear the share flag and restore the customer service icon and
        // its visibility. This happens even when the activity then finishes because there is no
        // page history.
        if (id == R.id.btn_back || id == R.id.img_btn_back) {
            toggleNavigationShareIcon = false;
            mBtnShowTips.setText(R.string.icon_customer_service_1);
            mBtnShowTips.setVisibility(View.VISIBLE);
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_show_tips) {
            if (toggleNavigationShareIcon) {
                FragmentManager fm = getSupportFragmentManager();
                CommonSharePlatformSelectorDialog sharePlatformSelectorDialog = new CommonSharePlatformSelectorDialog();
                CommonSharePlatformSelectorDialog.Parcel parcel = new CommonSharePlatformSelectorDialog.Parcel(new ShareMediaCallback(this, (byte) 1));
                // The parcel, which carries a ShareMediaCallback for this activity, is posted to
                // the dialog before the dialog is shown.
                DataIntent.post(sharePlatformSelectorDialog, parcel);
                sharePlatformSelectorDialog.show(fm, "");
            } else {
                KllActivity.start(this);
                Fi fi = Fi.with("相册印刷-客服");
                // Expects Session.sSession and its user info to be non-null, since the user id is
                // read from them.
                c$$ExternalSyntheticOutline0.m(Session.sSession.getUserInfo().id, fi, "user_id");
            }
        }
    }

    @Override
    public void onPaymentFailure(String errorMsg) {
        a.show(errorMsg);
    }


}
