/*
 * Hosts the album printing web pages in a WebView and links them to native features through a
 * JavaScript bridge registered as webViewControl. The header button on the right switches between
 * a customer-service chat entry and a share entry. The page calls toggleNavigationShareIcon to
 * switch to sharing, and native back navigation switches it back. Links on the starting host over
 * https load inside the WebView, and all others go to the system. Activity results carry payment
 * outcomes, which load the order's pay-success page, and share callbacks, which are forwarded to
 * UMShareAPI.
 */
package com.selmetia.selmetia.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.js.AlbumOrderJSInterface;
import com.selmetia.selmetia.main.common.other.MeiQiaKeFu;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.selmetia.selmetia.view.PBTextView;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;

/**
 * 印刷
 */
public class PrintPicActivity extends BaseActivity {

    /**
     * Used by the key listener, the click handler and the payment result, all of which run after
     * onCreate assigns it.
     */
    private WebView mWebView;
    private UMShareAPI mUMShareAPI;
    /**
     * Kept so the payment result can read the order id held by the bridge.
     */
    private Interface jsInterface;
    /**
     * Set to an empty array in initWidget and returned by getArray.
     */
    private JSONArray array;
    public JSONArray getArray() {
        return array;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PrintPicActivity.class);
        context.startActivity(intent);
    }

    private TextView btnReturn;
    private PBTextView mBtnShowTips;
    /**
     * When true the tips button opens the share dialog; when false it opens customer-service chat.
     * It starts false.
     */
    private boolean toggleNavigationShareIcon;


    /**
     * 1 shows the return button and 0 hides it; any other value leaves it unchanged.
     */
    public void show(int isShow) {
        if (isShow == 1) {
            btnReturn.setVisibility(View.VISIBLE);
        } else if (isShow == 0) {
            btnReturn.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_pic;
    }

    @Override
    protected void initWidget() {

        mBtnShowTips = (PBTextView) findById(R.id.btn_show_tips);
        array = new JSONArray();

        setOnClick(R.id.btn_back);
        setOnClick(R.id.img_btn_back);
        btnReturn = (TextView) findById(R.id.btn_return);
        // The return button stays hidden until show(1) is called.
        btnReturn.setVisibility(View.INVISIBLE);
        setOnClick(R.id.btn_return);
        setOnClick(R.id.btn_show_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first here, so the WebView and progress bar can be found in the
        // layout afterwards.
        super.onCreate(savedInstanceState);
        getIntent();
        mUMShareAPI = UMShareAPI.get(this);
        mWebView = (WebView) findViewById(R.id.web_pic_print);

        // JavaScript must be on for the pages and the bridge to work, and DOM storage lets the
        // pages keep local data.
        mWebView.getSettings().setUserAgentString("Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        //支持本地存储
        mWebView.getSettings().setDomStorageEnabled(true);

        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value makes it visible again and sets its
                // progress, so each new navigation shows it once more.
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
                // The listener consumes only a back key press while there is web history.
                // Otherwise it returns false and the activity's normal back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();// 返回前一个页面
                    // After stepping back, if no earlier page remains, the header button returns
                    // to customer-service mode.
                    if (!mWebView.canGoBack()) {
                        toggleNavigationShareIcon = false;
                        mBtnShowTips.setText(R.string.icon_customer_service_1);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Without user details the token goes in the query; with them, the query from getWebUrlEnd
        // is used instead.
        String url_print = "https://inner.photoapp.example/album/index?token=" + MyApplication.getToken();
        UserDetails mDetails = MyApplication.getUserDetails();
        if (mDetails != null) {
            url_print = "https://inner.photoapp.example/album/index?" + MyApplication.getWebUrlEnd();
        }
        // The host of the starting page decides which later links stay inside the WebView.
        final String appHost = Uri.parse(url_print).getHost();
        mWebView.loadUrl(url_print);
        mWebView.addJavascriptInterface(jsInterface = new Interface(PrintPicActivity.this, mUMShareAPI, mWebView), "webViewControl");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppPage(url, appHost)) {
                    view.loadUrl(url);
                } else {
                    openExternally(url);
                }
                // Returning true means the WebView never navigates by itself. In-app links are
                // loaded explicitly, and the rest are handed off to other apps.
                return true;
            }
        });
    }

    /**
     * Requires https and a host match that ignores case. An https link on the starting host stays
     * inside, while an http link to that host or an https link elsewhere goes outside. A null
     * starting host sends every link outside.
     */
    private static boolean isAppPage(String url, String appHost) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && appHost != null && appHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * When no app can open the link, the failure is logged and nothing else happens.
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
            case R.id.btn_back:
                // Both back buttons reset the header to customer-service mode and make it visible.
                // They then go back in web history, or close the activity when there is none.
                toggleNavigationShareIcon = false;
                mBtnShowTips.setText(R.string.icon_customer_service_1);
                mBtnShowTips.setVisibility(View.VISIBLE);
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_show_tips:
                // In share mode the dialog offers a fixed title and text and an instruction-page
                // link carrying the getWebUrlEnd query.
                if (toggleNavigationShareIcon) {
                    ShareDialog.show(this, new ShareDialog.ShareBean() {
                        @Override
                        public String getTitle(SHARE_MEDIA platform) {
                            return "示例应用相册印刷须知";
                        }

                        @Override
                        public String getUrl(SHARE_MEDIA platform) {
                            return "https://photographer.photoapp.example/album/instruction?" + MyApplication.getWebUrlEnd();
                        }

                        @Override
                        public String getText(SHARE_MEDIA platform) {
                            return "内含相册介绍、购买及优惠、售后服务。如需了解其它更多请联系我们的人工客服。";
                        }
                    });
                } else {
                    //调用美洽，跳转到美洽聊天
                    MeiQiaKeFu.start(this);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful payment is recognised only by the pay_result value "success", which maps to
        // case 0. Any other outcome leaves the page as it is.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                int i = -1;
                switch (result) {
                    case "success":
                        i = 0;
                        break;
                }
                switch (i) {
                    case 0:
                        StringBuilder mStringBuilder = new StringBuilder();
                        // The success page path ends in the order id that the bridge holds for the
                        // current payment.
                        mStringBuilder.append("https://inner.photoapp.example").append("/album/order/pay/success/").append(jsInterface.getOrderId()).append("?").append(MyApplication.getWebUrlEnd());
                        mWebView.loadUrl(mStringBuilder.toString());
                        break;
                }
            }
        }

        // Every result, payment or not, is then passed to UMShareAPI and finally to the
        // superclass. The API is fetched again if the field is null.
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Extends the album order bridge with the header-button switch; the instance registered on the
     * WebView as webViewControl is of this type.
     */
    public class Interface extends AlbumOrderJSInterface {

        public Interface(Activity activity, UMShareAPI shareAPI, WebView webView) {
            super(activity, shareAPI, webView);
        }

        @JavascriptInterface
        public void toggleNavigationShareIcon(final int bool) {
            // Bridge methods are called off the UI thread, so the view changes are posted to it.
            PrintPicActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 1 switches to share mode and shows the share icon. Any other value only
                    // hides the button and leaves the flag as it was.
                    if (bool == 1) {
                        toggleNavigationShareIcon = true;
                        mBtnShowTips.setText(R.string.icon_share01);
                        mBtnShowTips.setVisibility(View.VISIBLE);
                    } else {
                        mBtnShowTips.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

}
