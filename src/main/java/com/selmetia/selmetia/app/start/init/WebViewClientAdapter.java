package com.selmetia.selmetia.app.start.init;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.selmetia.selmetia.common.CommonWebViewClient;

/**
 * The id passed in picks the behaviour. Unmatched ids take the code after each switch.
 */
public final class WebViewClientAdapter extends CommonWebViewClient
{
    // selects the behaviour wanted by the page that creates this client
    private final byte classId;
    public WebViewClientAdapter(byte id)
    {
        classId = id;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Every branch loads the URL in this same view and returns true, so the engine does not
        // load it a second time.
        switch (classId)
        {
            case 0:
                view.loadUrl(url);
                return true;
            case 1:
                view.loadUrl(url);
                return true;
            case 2:
                view.loadUrl(url);
                return true;
            case 3:
                view.loadUrl(url);
                return true;
            case 4:
                view.loadUrl(url);
                return true;
            case 5:
                view.loadUrl(url);
                return true;
            case 6:
                view.loadUrl(url);
                return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Ids 0, 1, 2 and 7 cancel on any certificate error. Every other id falls through to the
        // parent class's handling.
        switch (classId)
        {
            case 0:
                handler.cancel();
                return;
            case 1:
                handler.cancel();
                return;
            case 2:
                handler.cancel();
                return;
            case 7:
                handler.cancel();
                return;
        }
        super.onReceivedSslError(view, handler, error);
    }
}
