package com.selmetia.selmetia.app.start.init;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
        // Every branch returns true, so the engine does not load the URL a second time. All but id
        // 6 load it in this same view.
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
                // the album page exposes the JS bridge, so other hosts open outside the app
                if ("album.app.example".equals(Uri.parse(url).getHost()))
                {
                    view.loadUrl(url);
                }
                else
                {
                    try
                    {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // no app can open this link
                    }
                }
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
