/*
 * Base fragment whose bound SwipeRefreshLayout reports pulls to the subclass's onRefresh.
 * refresh() starts the same path from code, and callbacks built from the inner class stop the
 * spinner when a request completes.
 */
package com.selmetia.selmetia.base;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selmetia.selmetia.R;

public abstract class PBSwipeRefreshFragment extends PBFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refresh;

    @Override
    public void initView() {
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this);
    }

    public void refresh() {
        // Posted so it runs on the UI thread after pending layout; it then shows the spinner and
        // starts loading.
        refresh.post(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public abstract class RefreshFragmentCallBack<T> extends FragmentCallBack<T> {
        @Override
        public void onComplete() {
            refresh.setRefreshing(false);
        }
    }
}
