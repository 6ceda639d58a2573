/*
 * Shows a web page and watches its navigation for the authorisation result. newInstance stores the
 * URL in the arguments, and initView configures the WebView before loading it. A URL containing
 * zmxy/auth is not loaded but sent with the user id to the score API. On success, the score call
 * updates the cached user and opens ZMXYShowFragment. Back presses and the toolbar home item share
 * goback to walk the page history.
 */
package com.selmetia.selmetia.main.workbench.wallet.zmxy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.ZMXY;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ZMXYWebFragment extends PBFragment {
    public static final String ARG_URL = "URL";

    /**
     * The URL is kept in the arguments under ARG_URL and read back by loadUrl; without
     * newInstance, getArguments is null.
     */
    public static ZMXYWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        ZMXYWebFragment fragment = new ZMXYWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ZMXYWebFragment() {
        // Required empty public constructor
    }

    @Override
    public int obtainLayout() {
        return R.layout.layout_webview;
    }

    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    public void initView() {
        // Clients and settings are set before the first load so its progress, refresh state and
        // URL interception are handled.
        initWebView();
        loadUrl();
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        switch (itemId) {
            // Home steps back in page history; with no history it returns false and leaves the
            // item unhandled here.
            case android.R.id.home: {
                return goback();
            }

        }
        return false;
    }

    private void loadUrl() {
        mWebView.loadUrl(getArguments().getString(ARG_URL));
    }

    private void initWebView() {
        mRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads the page; onPageFinished or onReceivedError stops the spinner
        // again.
        mRefresh.setOnRefreshListener(() -> {

            mRefresh.setRefreshing(true);
            mWebView.reload();
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUserAgentString("Android");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The field is copied and null-checked since it may be null when progress arrives;
                // at 100 the bar hides, below that it is shown and updated.
                ProgressBar progressBar = mProgress;
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (progressBar.getVisibility() == View.INVISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });

        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of a back press with history is consumed; key-up events and back
            // without history return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    return goback();
                }
            }

            return false;
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing zmxy/auth ends authorisation: it is URL-encoded whole and
                // posted with the user id, and true keeps the WebView from loading it, even if
                // encoding fails and only a log entry is written.
                if (url.contains("zmxy/auth")) {
                    DebugUtil.log("ZMXYWebFragment#shouldOverrideUrlLoading @ %s", "授权成功");
                    DebugUtil.log("ZMXYWebFragment#shouldOverrideUrlLoading @ %s", url);
                    try {
                        API.ask(ZMXY.class).score(URLEncoder.encode(url, "UTF8"), PBApplication.user().id).enqueue(new FragmentCallBack<ZMXY.Score>() {
                            @Override
                            public void onSuccess(boolean modify, ZMXY.Score score) throws Exception {
                                PBApplication.user().zmxy_is_auth = 1;
                                // Integer.parseInt throws NumberFormatException on a non-integer
                                // score, after the auth flag has already been set to 1.
                                PBApplication.user().zmxy_score = Integer.parseInt(score.score);

                                // With both cached fields set, ZMXYActivity opens the score view
                                // directly next time.
                                getPBFragmentActivity().newFragment(ZMXYShowFragment.newInstance());
                            }

                            @Override
                            public void onFailure(String msg) {
                                DebugUtil.log("ZMXYWebFragment#onFailure @ %s", msg);
                                AlertUtil.negative(mActivity, "抱歉，操作失败了，请重试！" + msg);
                                // The page reloads with the spinner on so the user can retry.
                                mRefresh.setRefreshing(true);
                                mWebView.reload();
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        DebugUtil.log(e);
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                }

                return false;
            }
        });
    }

    /**
     * Returns true when it navigated and false when the needed history is missing, letting callers
     * fall through.
     */
    private boolean goback() {
        DebugUtil.log("ZMXYWebFragment#onOptionsItemSelected @ %s", mWebView.getUrl());
        // On the fixed agreement address it steps back two entries: with history [A, B, agreement]
        // it lands on A.
        if ("https://www.xin.xin/agreement".equals(mWebView.getUrl())) {
            DebugUtil.log("ZMXYWebFragment#onOptionsItemSelected @ %s", 1);
            if (mWebView.canGoBackOrForward(-2)) {
                DebugUtil.log("ZMXYWebFragment#onOptionsItemSelected @ %s", 11);
                mWebView.goBackOrForward(-2);
            } else {
                return false;
            }
        } else {
            DebugUtil.log("ZMXYWebFragment#onOptionsItemSelected @ %s", 2);
            if (mWebView.canGoBack()) {
                DebugUtil.log("ZMXYWebFragment#onOptionsItemSelected @ %s", 22);
                mWebView.goBack();
            } else {
                return false;
            }
        }

        return true;
    }
}
