/*
 * Base JavaScript bridge that keeps the Context passed to its constructor and turns page calls
 * into native navigation: the MeiQiaKeFu screen, a user's home, a work's details, the work and
 * series managers, and the market web page. Subclasses add page-specific methods and inherit
 * these.
 */
package com.selmetia.selmetia.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.common.other.MeiQiaKeFu;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.main.workbench.series.SeriesActivity;
import com.selmetia.selmetia.main.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.main.workbench.work.WorkManageActivity;
import com.selmetia.selmetia.ui.activity.MarketWebActivity;

public class PBJSInterface {


    Context mContext;

    /** Instantiate the interface and set the context */
    public PBJSInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void openMeiQiaService() {
        MeiQiaKeFu.start(mContext);
    }

    @JavascriptInterface
    public void jumpToHome(int userId) {
        HomeActivity.start(mContext, userId);
    }

    @JavascriptInterface
    public void jumpToWork(int userId, int workId) {
        WorkDetailsActivity.start(mContext, userId, workId);
    }

    @JavascriptInterface
    public void jumpToWorkCenter() {
        WorkManageActivity.start(mContext);
    }

    @JavascriptInterface
    public void jumpToSeriesCenter() {
        SeriesActivity.start(mContext);
    }


    /**
     * Builds the market URL from the inner site host, the "/market/index?" path and whatever
     * MyApplication.getWebUrlEnd returns as the query, then opens it in MarketWebActivity.
     */
    @JavascriptInterface
    public void jumpToMarkCenter() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://inner.gallery-app.example")
                .append("/market/index?")
                .append(MyApplication.getWebUrlEnd());
        MarketWebActivity.start(mContext, stringBuilder.toString());
    }
}
