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
        // Every branch returns true, so the engine does not load the URL a second time. Ids 0 and 2
        // and unmatched ids load it in this same view; ids 1, 3, 4 and 5 only when it stays on the
        // shown page's host, and id 6 only on the album host.
        switch (classId)
        {
            case 0:
                view.loadUrl(url);
                return true;
            case 1:
                loadOnPageHost(view, url);
                return true;
            case 2:
                view.loadUrl(url);
                return true;
            case 3:
                loadOnPageHost(view, url);
                return true;
            case 4:
                loadOnPageHost(view, url);
                return true;
            case 5:
                loadOnPageHost(view, url);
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

    /**
     * The pages of ids 1, 3, 4 and 5, and the older web screens, expose the JS bridge, so a link to
     * another host than the shown page's opens outside the app.
     */
    public static void loadOnPageHost(WebView view, String url)
    {
        String host = Uri.parse(url).getHost();
        String page = view.getUrl();
        if (host != null && page != null && host.equalsIgnoreCase(Uri.parse(page).getHost()))
        {
            view.loadUrl(url);
            return;
        }
        try
        {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e)
        {
            // no app can open this link
        }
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
