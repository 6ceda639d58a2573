package com.selmetia.selmetia.app.common;

/**
 * Posted onto the web container's refresh view. kind 2 turns pull-to-refresh on or off (the
 * page's setRefreshEnable); any other kind sets the refreshing indicator.
 */
public final class WebViewRefreshTask implements Runnable {
    public final WebViewActivity activity;
    public final boolean value;
    public final byte kind;

    public WebViewRefreshTask(WebViewActivity activity, boolean value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = (byte) kind;
    }

    @Override
    public void run() {
        if (activity.mRefresh == null) {
            return;
        }
        if (kind == 2) {
            activity.mRefresh.setEnabled(value);
        } else {
            activity.mRefresh.setRefreshing(value);
        }
    }
}
