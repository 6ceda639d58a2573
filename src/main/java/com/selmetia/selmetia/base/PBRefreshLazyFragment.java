/*
 * Lazy fragment that adds pull-to-refresh on a bound SwipeRefreshLayout. It declares no content
 * layout, so a subclass must supply one that contains the refresh view.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.selmetia.selmetia.R;

public abstract class PBRefreshLazyFragment extends PBLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refresh;

    @CallSuper
    @Override
    public void initContent(View view) {
        // The refresh field is bound by the time initContent runs, since binding comes first in
        // loadContent.
        super.initContent(view);
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this);
    }

    public void refresh() {
        // Posted to the view's queue, so it runs on the UI thread after the current work. It shows
        // the spinner and then calls onRefresh, as a swipe would.
        refresh.post(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public abstract class RefreshFragmentObserver<T> extends FragmentObserver<T> {
        /**
         * Stops the spinner when a request finishes; overrides must call super.
         */
        @CallSuper
        @Override
        public void onComplete(boolean success) {
            refresh.setRefreshing(false);
        }
    }

}
