package com.selmetia.selmetia.app.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page load progress in a bar. The kind tells which page made it (1 market, 2 vip, 3
 * print, 4 share app, 5 statistics, 6 shared print, 0 the web container); all behave alike.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    public final ProgressBar bar;
    public final byte kind;

    public ProgressWebChromeClient(ProgressBar bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar hides at 100 and reappears on the next progress below 100, so every new page
        // load shows it again.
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
}
