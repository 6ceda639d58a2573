/*
 * Activity with pull-to-refresh on a bound SwipeRefreshLayout. It offers a refresh method that
 * shows the spinner and calls onRefresh.
 */
package com.selmetia.selmetia.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selmetia.selmetia.R;

public abstract class PBSwipeRefreshAcitivty extends PBActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refresh is used right after super.onCreate, so the view must be bound by the time that
        // returns.
        super.onCreate(savedInstanceState);
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this);
    }

    public void refresh() {
        // Posted so it runs on the UI thread after the current work; the spinner shows before
        // onRefresh runs.
        refresh.post(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public abstract class RefreshActivityCallBack<T> extends ActivityCallBack<T> {
        @CallSuper
        @Override
        public void onComplete() {
            refresh.setRefreshing(false);
        }
    }

}
