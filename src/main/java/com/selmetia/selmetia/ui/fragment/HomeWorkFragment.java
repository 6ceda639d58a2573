/*
 * Lists the user's work briefs in a vertical RecyclerView. The adapter is given mWorks itself, so
 * setWorks refills that same list in place and notifies the adapter. Works set before initWidget
 * are kept and appear once the adapter is attached.
 */
package com.selmetia.selmetia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.ui.adapter.HomeWorkAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkFragment extends BaseFragment {

    private HomeWorkAdapter mAdapter;
    private List<WorkBrief> mWorks = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    protected void initWidget() {
        RecyclerView rvWorks = findById(R.id.rv_works);
        rvWorks.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HomeWorkAdapter(getContext(), mWorks);
        rvWorks.setAdapter(mAdapter);
    }

    /**
     * A null list is ignored and the current items stay; an empty list clears the view.
     */
    public void setWorks(List<WorkBrief> works) {
        if (works == null) return;
        mWorks.clear();
        mWorks.addAll(works);
        // The adapter is null until initWidget runs, so the notify is skipped then.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
