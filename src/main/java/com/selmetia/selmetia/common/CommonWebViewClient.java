package com.selmetia.selmetia.common;

import android.webkit.WebViewClient;

/**
 * 通用WebView配置
 */
public abstract class CommonWebViewClient extends WebViewClient {
}
