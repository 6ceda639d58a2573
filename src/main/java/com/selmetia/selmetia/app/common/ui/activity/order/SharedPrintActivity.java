/*
 * Hosts an album web page opened with a picture id from the intent, and bridges it to native code
 * through an AlbumOrderJSInterface exposed to page scripts as webViewControl. onCreate sets up the
 * WebView with JavaScript, DOM storage, a progress-bar chrome client, a key listener and a page
 * client, and loads the address built from the picture id. It also registers this activity as the
 * interface's payment callback, and onDestroy clears that payment model again. Activity results
 * are forwarded to UMShareAPI, and payment failure text from the interface goes to a.show.
 */
package com.selmetia.selmetia.app.common.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.ProgressWebChromeClient;
import com.selmetia.selmetia.app.common.ui.activity.WebKeyListener;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.APayJSInterface;
import com.selmetia.selmetia.base.js.AlbumOrderJSInterface;
import com.umeng.socialize.UMShareAPI;

import io.socket.parseqs.ParseQS;

import org.dranetix.openid.a;

public class SharedPrintActivity extends SelmeTiaActivity implements APayJSInterface.Callback,
        View.OnClickListener {

    public WebView mWebView;

    /**
     * Created in onCreate; onActivityResult recreates it if it is null there.
     */
    public UMShareAPI mUMShareAPI;

    /**
     * Created in onCreate and used again in onDestroy, so onDestroy assumes onCreate reached this
     * assignment.
     */
    public AlbumOrderJSInterface jsInterface;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_shared_print;
    }

    @Override
    public final void initViewBeforeDataIntent() {

        findViewById(R.id.img_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUMShareAPI = UMShareAPI.get(this);

        Intent intent = getIntent();
        String weChatPicId = intent.getStringExtra("pic_id");
        int tag = intent.getIntExtra("tag", 0);

        mWebView = (WebView) findViewById(R.id.web_pic_store);
        // The interface is given the WebView, so it is created only after mWebView has been found.
        jsInterface = new AlbumOrderJSInterface(SharedPrintActivity.this, mWebView);
        mWebView.getSettings().setUserAgentString("Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView.setWebChromeClient(new ProgressWebChromeClient(progressBar, (byte) 6));

        // The page address is built by ParseQS.url from the album base address and the picture id;
        // a missing pic_id extra passes null.
        String url = ParseQS.url("https://album.app.example/", weChatPicId);
        mWebView.loadUrl(url);
        // Registers this activity, as the APayJSInterface.Callback, for payment results;
        // clearPaymentModel in onDestroy undoes this.
        jsInterface.initPaymentModel(this);
        mWebView.addJavascriptInterface(jsInterface, "webViewControl");

        mWebView.setOnKeyListener(new WebKeyListener(SharedPrintActivity.this, (byte) 4));
        mWebView.setWebViewClient(new WebViewClientAdapter((byte) 6));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                // Back first steps through the page history and finishes only when there is none
                // left, while the return button always finishes.
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                } else{
                    finish();
                }
                break;

            case R.id.btn_return:                                       //GoBack----finish
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Falls back to a fresh UMShareAPI when the field is unset, stores it, and then forwards
        // the request code, result code and data unchanged.
        UMShareAPI shareAPI = mUMShareAPI;
        if (shareAPI == null) {
            shareAPI = UMShareAPI.get(this);
            mUMShareAPI = shareAPI;
        }
        shareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        jsInterface.clearPaymentModel();
    }

    /**
     * Receives the failure text from the payment flow and passes it to a.show as is.
     */
    @Override
    public final void onPaymentFailure(String result) {
        a.show(result);
    }
}
