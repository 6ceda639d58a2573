package com.selmetia.selmetia.app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.config.push.WebViewCallback;
import com.selmetia.selmetia.base.js.APayJSInterface;
import com.selmetia.selmetia.base.js.PBJSInterface;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;
import com.umeng.socialize.UMShareAPI;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.BadgeUtil;
import component.utilities.android.DataIntent;

import io.socket.emitter.Emitter;
import io.socket.parseqs.ParseQS;
import io.socket.utf8.UTF8;

import org.dranetix.openid.a;

/**
 * The H5 container. The page comes from an Emitter (title, url, options menu): set in the static
 * provider before a plain start, or handed in through DataIntent. Page script talks to it through
 * the bridge named "webViewControl" (PBJSInterface and its bases).
 */
public class WebViewActivity extends SelmeTiaActivity implements APayJSInterface.Callback,
        DataIntent.Listener, View.OnClickListener {

    /**
     * Set by callers just before they start this screen with a plain Intent; taken and cleared
     * when the screen is created.
     */
    public static Emitter provider;

    public Emitter mProvider;
    public WebView mWebView;
    public SwipeRefreshLayout mRefresh;
    public ProgressBar mProgress;
    public View mTvService;
    public View mPreviewButton;
    public View mHelpIcon;
    public PBJSInterface mJSInterface;
    public UMShareAPI mUMShareAPI;

    /**
     * While true the back press is left to the page script (useJSBackAction); the page calls
     * onWebViewBackPressed to really go back.
     */
    public boolean mUseJSBackAction = false;
    /**
     * Page opened by the help icon, set by setNavigationBarHelpIcon.
     */
    public String mRightBtnUrl;
    /**
     * When true the toolbar follows the title of the loaded page.
     */
    public boolean mUseWebTitle = false;

    public static void start(Context context, String url) {
        start(context, null, url, false);
    }

    /**
     * useWebTitle: the toolbar shows the page's own title instead of the given one.
     */
    public static void start(Context context, String title, String url, boolean useWebTitle) {
        Intent intent = DataIntent.post(context, WebViewActivity.class, new WebViewCallback((byte) 0, url, title));
        intent.putExtra("useWebTitle", useWebTitle);
        context.startActivity(intent);
    }

    public static void start(Context context, Emitter emitter) {
        context.startActivity(DataIntent.post(context, WebViewActivity.class, emitter));
    }

    /**
     * Opens a relative page with the event id returned by the tracker's commitWithID, so the page
     * can tie its visit to that click.
     */
    public static void startWithSentTime(Context context, String path, String sentTime) {
        String url = path + (path.contains("?") ? "&" : "?") + "sentTime=" + sentTime;
        start(context, ParseQS.url(url));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @NonNull
    @Override
    public String getActivityTitle() {
        return "";
    }

    @Override
    public void bindView() {
        mWebView = findViewById(R.id.webview);
        mRefresh = findViewById(R.id.refresh);
        mProgress = findViewById(R.id.myProgressBar);
        mTvService = findViewById(R.id.tv_customer_service);
        mPreviewButton = findViewById(R.id.tv_mini_preview);
        mHelpIcon = findViewById(R.id.iv_help);
        mTvService.setOnClickListener(this);
        mHelpIcon.setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initViewBeforeDataIntent() {
        mUMShareAPI = UMShareAPI.get(this);
        mUseWebTitle = getIntent().getBooleanExtra("useWebTitle", false);
        if (provider != null) {
            setProvider(provider);
            provider = null;
        }
        mRefresh.setOnRefreshListener(new ModelCache(this, (byte) 28));

        WebSettings settings = mWebView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + ";" + UTF8.getUserAgent());
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mJSInterface = new PBJSInterface(this, mWebView);
        mJSInterface.initPaymentModel(this);
        mWebView.addJavascriptInterface(mJSInterface, "webViewControl");
        mWebView.setWebChromeClient(new ProgressWebChromeClient(mProgress, (byte) 0) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mUseWebTitle && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        mWebView.setWebViewClient(new defaultwebviewcallback(this, (byte) 0));
    }

    /**
     * The Emitter handed in through DataIntent. Anything else, or nothing, closes the screen
     * unless a provider was already set.
     */
    @Override
    public void onDataReceived(Object data) {
        if (data instanceof Emitter) {
            setProvider((Emitter) data);
        }
        if (mProvider == null) {
            finish();
            return;
        }
        load();
    }

    public final void setProvider(Emitter emitter) {
        mProvider = emitter;
        // The page's menu callbacks reach this screen through callbacks.
        emitter.callbacks = this;
        String title = emitter.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            mUseWebTitle = true;
        }
        invalidateOptionsMenu();
    }

    /**
     * Relative paths ("/vip/v2/...") are put under the web domain.
     */
    public final void load() {
        String url = mProvider.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = ParseQS.url(url);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (mProvider != null) {
            mProvider.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);
        if (mProvider != null) {
            mProvider.onOptionsItemSelected(itemId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_customer_service) {
            BadgeUtil.clear(mTvService);
            KllActivity.start(this);
        } else if (id == R.id.iv_help) {
            if (!TextUtils.isEmpty(mRightBtnUrl)) {
                start(this, mRightBtnUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The page handles back itself and calls onWebViewBackPressed when it is done.
        if (mUseJSBackAction) {
            mWebView.loadUrl("javascript:PB_android_backPressed()");
            return;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public final void toggleTvServiceVisible(boolean show) {
        mTvService.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the mini program preview button; the page shows it again with
     * setNavigationWxappPreview.
     */
    public final void toggleButtonPreview() {
        mPreviewButton.setVisibility(View.GONE);
    }

    public final void toggleHelpIconVisible(boolean show) {
        mHelpIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the button that opens the user's own mini program at the given path.
     */
    public final void setNavigationWxappPreview(boolean show, final String path) {
        if (!show) {
            mPreviewButton.setVisibility(View.GONE);
            return;
        }
        mPreviewButton.setVisibility(View.VISIBLE);
        mPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuiltinUserWechatAppTool.openLite(WebViewActivity.this, path);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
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
        if (mJSInterface != null) {
            mJSInterface.clearPaymentModel();
        }
    }

    /**
     * Loads a link on the shown page's host in the same view; one to another host opens outside
     * the app, away from the JS bridge. kind 0 is the container's own client, which also ends
     * the pull-to-refresh indicator; kind 1 serves the work player page.
     */
    public static class defaultwebviewcallback extends WebViewClient {
        public final Activity activity;
        public final byte kind;

        public defaultwebviewcallback(Activity activity, byte kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewClientAdapter.loadOnPageHost(view, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (kind == 0) {
                ((WebViewActivity) activity).mRefresh.post(
                        new WebViewRefreshTask((WebViewActivity) activity, false, 0));
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (kind == 0) {
                ((WebViewActivity) activity).mRefresh.post(
                        new WebViewRefreshTask((WebViewActivity) activity, false, 0));
            }
        }
    }
}
