/*
 * Base fragment that shows a vertical RecyclerView backed by a UniversalRecyclerAdapter built with
 * this fragment.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

@PBFragment.Configuration(layout = R.layout.layout_recycler)
public  class PBRecyclerFragment extends PBFragment {
    @BindView(R.id.recycler)
    protected RecyclerView mRecycler;

    protected UniversalRecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;            //布局管理器

    @CallSuper
    @Override
    public void initView() {
        // Both fields are set here, so subclasses can use them after calling super.initView.
        mRecycler.setAdapter(mAdapter = new UniversalRecyclerAdapter(this));
        mRecycler.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the base class tears down.
        mRecycler.setAdapter(null);
        super.onDestroy();
    }

}
