/*
 * Lists private works in a RecyclerView through WorkStatisticsAdapter and shows a placeholder when
 * there are none. The fragment registers with EventManager in onCreate and unregisters in
 * onDestroy. When handleEvent gets event 2100, it parses the "arrayWorkPrivate" string into
 * WorkBrief objects, refills mWorks and updates the views on the UI thread.
 */
package com.selmetia.selmetia.main.workbench.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 列表显示未公开作品Fragment
 */

public class WorkListStatistics1Fragment extends BaseFragment implements IEventHandler {
    private RecyclerView rvWorks;
    private WorkStatisticsAdapter mAdapter;
    private View vNoData;
    private int kind;

    /**
     * initWidget hands this same list to the adapter, so refilling it in handleEvent changes what
     * the adapter reads.
     */
    private List<WorkBrief> mWorks = new ArrayList<>();

    public static WorkListStatistics1Fragment newInstance() {
        WorkListStatistics1Fragment fragment = new WorkListStatistics1Fragment();
        return fragment;
    }

    public WorkListStatistics1Fragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_list;
    }

    @Override
    protected void initWidget() {
        rvWorks = (RecyclerView) findById(R.id.rv_works);
        mAdapter = new WorkStatisticsAdapter(getActivity(), mWorks);
        rvWorks.setAdapter(mAdapter);

        rvWorks.setLayoutManager(new LinearLayoutManager(getContext()));
        // 获取无作品的提示框
        vNoData = findById(R.id.v_no_data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The registration key differs from the one the public-works fragment uses, so the two
        // fragments register separately.
        EventManager.getInstance().register("arrayWorkStatistics1", this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            kind = getArguments().getInt("kind");
        }
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unregister("arrayWorkStatistics1");
        super.onDestroy();
    }

    public void bindWorks(@Nullable List<WorkBrief> works) {
        mWorks = works;
        // Before initWidget runs, both fields are null and only the reference changes; initWidget
        // later builds the adapter from the new list.
        if (rvWorks != null && mAdapter != null) {
            mAdapter = new WorkStatisticsAdapter(getActivity(), mWorks);
            rvWorks.setAdapter(mAdapter);
        }
    }

    @Override
    public boolean handleEvent(int type, Bundle data) {
        switch (type) {
            case 2100:
                try {
                    List<WorkBrief> works = new ArrayList<>();
                    String arrayStr = data.getString("arrayWorkPrivate");
                    // A malformed string throws JSONException, which is logged, and mWorks keeps
                    // its old contents because clearing happens only after every element parses.
                    JSONArray array = new JSONArray(arrayStr);
                    Gson gson = new Gson();
                    for (int i =0; i< array.length();i++){
                        // Each element is turned back into text and read by Gson into a WorkBrief
                        // by field name.
                        works.add(gson.fromJson(array.get(i).toString(),WorkBrief.class));
                    }
                    // The list is refilled in place rather than replaced, so the adapter keeps
                    // pointing at the same object.
                    mWorks.clear();
                    mWorks.addAll(works);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // An empty result hides the list and shows the placeholder.
                            if (mWorks.size() == 0) {
                                vNoData.setVisibility(View.VISIBLE);
                                rvWorks.setVisibility(View.GONE);
                            } else {
                                vNoData.setVisibility(View.GONE);
                                rvWorks.setVisibility(View.VISIBLE);
                                mAdapter.setData(mWorks);
                            }
                        }
                    });

                } catch (JSONException e) {
                    DebugUtil.log(e);
                }
                break;

            default:
                break;
        }
        // Returns false for every type, 2100 included.
        return false;
    }


}
