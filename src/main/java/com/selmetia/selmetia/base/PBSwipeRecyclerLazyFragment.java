/*
 * Recycler lazy fragment whose content layout also has a SwipeRefreshLayout, so the list can be
 * pulled to refresh. Retrying from the failure item runs the same refresh.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.selmetia.selmetia.R;

@PBLazyFragment.Configuration(contentLayout = R.layout.layout_swipe_recycler)
public abstract class PBSwipeRecyclerLazyFragment extends PBRecyclerLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refresh;

    @Override
    public void initContent(View view) {
        // super sets up the list and adapter first; the refresh view is already bound at this
        // point.
        super.initContent(view);
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this);
    }

    public void refresh() {
        refresh.post(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public abstract class SwipeRecyclerFragmentObserver<T> extends RecyclerFragmentObserver<T> {

        @Override
        public void reload() {
            refresh();
        }

        @CallSuper
        @Override
        public void onComplete(boolean suc) {
            refresh.setRefreshing(false);
        }
    }

}
