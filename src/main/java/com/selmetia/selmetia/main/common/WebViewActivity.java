/*
 * Shows a web page in a WebView, taking its title, URL and optional hooks from a WebViewProvider
 * that reaches the screen through a static field rather than the Intent. start() stores the
 * provider and launches the screen. onCreate keeps a copy, links the provider to this screen and
 * its WebView, sets up the view, then loads the provider's URL through onNewIntent. Page scripts
 * call the @JavascriptInterface methods to share, pay, copy text or open the support screen. Back
 * and home step through the page history before leaving, and onDestroy decides whether the static
 * provider survives.
 */
package com.selmetia.selmetia.main.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.AlbumOrder;
import com.selmetia.selmetia.api.api.p.Vip;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.common.other.MeiQiaKeFu;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.SystemUtils;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class WebViewActivity extends PBActivity {
    /**
     * Mode codes sent by page scripts to the share methods; share() maps 1 to 5 onto a platform of
     * the share library and returns without showing anything for 0 or any other value.
     */
    public static final int                 SHARE_PLATFORM_NONE            = 0;
    public static final int                 SHARE_PLATFORM_WEICHET_CIRCLE  = 1;
    public static final int                 SHARE_PLATFORM_WEICHET_FRIEND  = 2;
    public static final int                 SHARE_PLATFORM_WEIBO           = 3;
    public static final int                 SHARE_PLATFORM_QZONE           = 4;
    public static final int                 SHARE_PLATFORM_QQ              = 5;

    @BindView(R.id.webview)
    WebView                                 mWebView;
    @BindView(R.id.progress)
    ProgressBar                             mProgress;
    @BindView(R.id.refresh)
    SwipeRefreshLayout                      mRefresh;

    /**
     * Hand-off slot between start() and the next onCreate(); if start() runs twice before the
     * screen is created, only the last provider is used.
     */
    private static WebViewProvider          provider;
    // This screen's own page, which it hands back to the static when it is recreated.
    private WebViewProvider                 mProvider;

    /**
     * Gives a screen its title and URL and may hook link taps, back presses and the options menu;
     * onCreate fills in activity and webview, so both are null before that.
     */
    public abstract static class WebViewProvider {
        protected WebViewActivity activity;

        protected WebView         webview;

        public abstract String getTitle();

        public abstract String getUrl();

        protected void onUrlChanged(String url) {}

        protected void onBackPressed() {}

        public void onCreateOptionsMenu(Menu menu) {}

        public boolean onOptionsItemSelected(int itemId) { return false; }
    }

    public static void start(Context context, String url) {
        start(context, null, url);
    }

    /**
     * Wraps a fixed title and URL in a provider with no hooks; a null title makes obtainTitle fall
     * back to its default.
     */
    public static void start(Context context, final String title, final String url) {
        provider = new WebViewProvider() {
            @Override
            public String getTitle() { return title; }

            @Override
            public String getUrl() { return url; }
        };
        context.startActivity(new Intent(context, WebViewActivity.class));
    }

    public static void start(Context context, WebViewProvider p) {
        provider = p;
        context.startActivity(new Intent(context, WebViewActivity.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The provider adds its own items after the base menu has been built.
        if (provider != null)
            provider.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        switch (itemId) {
            // The up arrow first steps back in page history and only leaves the screen, through
            // onBackPressed, when there is nothing to go back to.
            case android.R.id.home:
                if (mWebView.canGoBack())
                    mWebView.goBack();
                else
                    onBackPressed();
                return true;
            default:
                // Other items go to the provider when one is set; a false return there means the
                // item was not handled.
                return provider != null ? provider.onOptionsItemSelected(itemId) : super.onOptionsItemSelected(itemId);
        }
    }

    @Override
    public String obtainTitle() {
        // A provider without a title gets the fixed default title.
        String t = provider.getTitle();
        return t == null ? "照片助手" : t;
    }

    @Override
    public int obtainLayout() { return R.layout.layout_webview; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The links are set before initWebView and the first load, so provider hooks fired by that
        // load already see this screen and its WebView.
        if (provider != null) {
            mProvider = provider;
            provider.activity = this;
            provider.webview = mWebView;
        }
        initWebView();
        // The first load goes through onNewIntent, so the URL is built in one place.
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen recreated for a rotation hands its page to the new one; another screen's page stays.
        if (isChangingConfigurations()) provider = mProvider;
        else if (provider == mProvider) provider = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The URL always comes from the provider; the Intent's own data is not read.
        String url = provider.getUrl();
        // Appends the app's web suffix as a query part unless the URL already ends with it: with
        // suffix s, "a/b" becomes "a/b?s" and "a/b?x=1" becomes "a/b?x=1&s".
        if (!url.endsWith(MyApplication.getWebUrlEnd())) { url = url + (url.contains("?") ? "&" : "?") + MyApplication.getWebUrlEnd(); }
        // A URL not starting with "http" is treated as a path on the app's own web host.
        if (!url.startsWith("http")) {
            url = "https://inner.photobox.example/" + url;
        }
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        mRefresh.setColorSchemeResources(R.color.colorPrimary);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until onPageFinished or onReceivedError turns it off.
                mRefresh.setRefreshing(true);
                mWebView.reload();
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUserAgentString("Android");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // JavaScript and DOM storage are needed for the page scripts that call the bridge methods
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Page scripts reach this activity as window.webViewControl; only methods marked
        // @JavascriptInterface are callable from there.
        mWebView.addJavascriptInterface(this, "webViewControl");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again on the next lower value, so a reload shows
                // it again.
                if (newProgress == 100) {
                    mProgress.setVisibility(View.INVISIBLE);
                } else {
                    if (mProgress.getVisibility() == View.INVISIBLE)
                        mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Both a finished load and an error stop the pull-to-refresh spinner, so a failed
                // load does not leave it spinning.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tap is reported to the provider, then passed to loadOnPageHost;
                // returning true means the WebView does not load the URL by itself.
                if (WebViewActivity.provider != null) WebViewActivity.provider.onUrlChanged(url);
                // 其他站点的链接交给系统打开
                WebViewClientAdapter.loadOnPageHost(view, url);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The provider hook runs on every back press, whether the page then goes back or the
        // screen closes.
        if (WebViewActivity.provider != null) WebViewActivity.provider.onBackPressed();
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void openMeiQiaService() {
        MeiQiaKeFu.start(WebViewActivity.this);
    }

    /**
     * Called from page scripts through the bridge, so the dialog is built inside runOnUiThread
     * below; an unknown mode returns before any dialog is shown.
     */
    private void share(int mode, String title, String url, String description, String mediaUrl, final ShareDialog.ShareResultsListener l) {
        DebugUtil.log("WebViewActivity @ share : %s", mode);
        DebugUtil.log("WebViewActivity @ share : %s", title);
        DebugUtil.log("WebViewActivity @ share : %s", url);
        DebugUtil.log("WebViewActivity @ share : %s", description);
        DebugUtil.log("WebViewActivity @ share : %s", mediaUrl);

        final SHARE_MEDIA media;
        switch (mode) {
            case SHARE_PLATFORM_WEICHET_CIRCLE:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case SHARE_PLATFORM_WEICHET_FRIEND:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case SHARE_PLATFORM_WEIBO:
                media = SHARE_MEDIA.SINA;
                break;
            case SHARE_PLATFORM_QZONE:
                media = SHARE_MEDIA.QZONE;
                break;
            case SHARE_PLATFORM_QQ:
                media = SHARE_MEDIA.QQ;
                break;
            default:
                return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareDialog.share(WebViewActivity.this, new ShareDialog.ShareBean() {
                    @Override
                    public String getTitle(SHARE_MEDIA media) {
                        return title;
                    }

                    @Override
                    public String getText(SHARE_MEDIA media) {
                        return description;
                    }

                    @Override
                    public UMImage getMedia(SHARE_MEDIA media) {
                        // A null or empty image URL falls back to the bundled logo drawable.
                        return TextUtils.isEmpty(mediaUrl) ?
                                new UMImage(WebViewActivity.this, R.drawable.icon_logo_photographer) :
                                new UMImage(WebViewActivity.this, mediaUrl);
                    }

                    @Override
                    public String getUrl(SHARE_MEDIA media) {
                        return url;
                    }
                }, media, l);
            }
        });
    }

    @JavascriptInterface
    public void shareVipInvite(int mode, String title, String url, String description, String mediaUrl) {
        share(mode, title, url, description, mediaUrl, null);
    }

    @JavascriptInterface
    public void payAlbumOrder(int mode, String albumOrderId) {
        // Mode 2 picks the "alipay" channel; any other value, including 0 and 1, picks "wx".
        String channel;
        switch (mode) {
            case 2:
                channel = "alipay";
                break;
            default:
                channel = "wx";
                break;
        }
        // The server's payment object is turned back into JSON for Pingpp to start the client
        // payment; on failure the generic API message is shown, not the server's message.
        API.ask(AlbumOrder.class).createPayment(albumOrderId, channel).enqueue(new PBActivity.ActivityCallBack<Object>() {
            @Override
            public void onSuccess(boolean popupMessage, Object result) throws Exception {
                Pingpp.createPayment(WebViewActivity.this, new Gson().toJson(result));
            }

            @Override
            public void onFailure(String message) {
                AlertUtil.negative(WebViewActivity.this, API.ERROR_MSG);
            }
        });
    }

    @JavascriptInterface
    public void payVIP(int mode, int month) {
        String channel;
        switch (mode) {
            case 2:
                channel = "alipay";
                break;
            default:
                channel = "wx";
                break;
        }
        // Same flow as payAlbumOrder, but the server creates a membership payment for the given
        // number of months.
        API.ask(Vip.class).createPayment(channel, month).enqueue(new PBActivity.ActivityCallBack<Object>() {
            @Override
            public void onSuccess(boolean popupMessage, Object result) throws Exception {
                Pingpp.createPayment(WebViewActivity.this, new Gson().toJson(result));
            }

            @Override
            public void onFailure(String message) {
                AlertUtil.negative(WebViewActivity.this, API.ERROR_MSG);
            }
        });
    }

    @JavascriptInterface
    public void copyToClipBoard(String text) {
        // Copies the text, then confirms with a fixed message.
        SystemUtils.copyToBoard(WebViewActivity.this, text);
        AlertUtil.positive(WebViewActivity.this, "链接已复制到剪贴板");
    }

    @JavascriptInterface
    public void pbShare(int mode, String title, String url, String description, String mediaUrl) {
        share(mode, title, url, description, mediaUrl, null);
    }

    @JavascriptInterface
    public void shareAlbum(int mode, String title, String url, String description, String mediaUrl) {
        share(mode, title, url, description, mediaUrl, null);
    }

    @JavascriptInterface
    public void shareSelectPhoto(int mode, String title, String url, String description, String mediaUrl, final String mWebUrl) {
        // Only this share passes a listener: after a successful share the history is cleared and
        // the page at mWebUrl on the app's host is loaded, so going back does not return to the
        // earlier pages.
        share(mode, title, url, description, mediaUrl, new ShareDialog.ShareResultsListener() {
            @Override
            public void success() {
                mWebView.clearHistory();
                mWebView.loadUrl("https://inner.photobox.example/" + mWebUrl);
            }
        });
    }

    @JavascriptInterface
    public void toggleNavCloseBtn(int isOpen) {
        // Asks the system to rebuild the options menu.
        invalidateOptionsMenu();
    }
}
