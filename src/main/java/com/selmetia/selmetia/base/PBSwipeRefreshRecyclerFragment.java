/*
 * Fragment counterpart of the recycler refresh screen: it supplies the refresh-recycler layout,
 * and initView first sets up the refresh control, then the layout manager and a universal adapter.
 */
package com.selmetia.selmetia.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

public abstract class PBSwipeRefreshRecyclerFragment extends PBSwipeRefreshFragment {

    @BindView(R.id.recycler)
    protected RecyclerView mRecycler;

    protected UniversalRecyclerAdapter mAdapter;

    @Override
    public int obtainLayout() {
        return R.layout.layout_refresh_recycler;
    }

    /**
     * Override this for other arrangements; the default uses the host activity as context.
     */
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void initView() {
        super.initView();
        mRecycler.setLayoutManager(initLayoutManager());
        mAdapter = new UniversalRecyclerAdapter(this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the parent's destroy handling runs.
        mRecycler.setAdapter(null);
        super.onDestroy();
    }
}
