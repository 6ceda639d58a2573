/*
 * Lists public works in a RecyclerView backed by WorkStatisticsAdapter, with a placeholder view
 * for an empty list. The fragment is registered with EventManager from onCreate until onDestroy.
 * On event 2100, handleEvent reads the "arrayWorkPublic" string, rebuilds WorkBrief objects with
 * Gson, copies them into mWorks, then switches between the list and the placeholder on the UI
 * thread.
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
 * 列表显示公开作品Fragment
 */

public class WorkListStatisticsFragment extends BaseFragment implements IEventHandler {
    private RecyclerView rvWorks;
    private WorkStatisticsAdapter mAdapter;
    private View vNoData;
    private int kind;

    /**
     * The adapter built in initWidget reads this exact list, which is why handleEvent clears and
     * refills it instead of assigning a new one.
     */
    private List<WorkBrief> mWorks = new ArrayList<>();

    public static WorkListStatisticsFragment newInstance() {
        WorkListStatisticsFragment fragment = new WorkListStatisticsFragment();
        return fragment;
    }

    public WorkListStatisticsFragment() {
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
        // The fragment registers before super.onCreate under its own key, separate from the
        // private-works fragment.
        EventManager.getInstance().register("arrayWorkStatistics", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unregister("arrayWorkStatistics");
        super.onDestroy();
    }

    public void bindWorks(@Nullable List<WorkBrief> works) {
        mWorks = works;
        // Until initWidget has run, only the reference is swapped, and initWidget then builds the
        // adapter around it.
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
                    String arrayStr = data.getString("arrayWorkPublic");
                    // If the text is not a valid JSON array, JSONException is logged, and nothing
                    // is cleared, so the shown works stay the same.
                    JSONArray array = new JSONArray(arrayStr);
                    Gson gson = new Gson();
                    for (int i =0; i< array.length();i++){
                        // Every element is converted to text and mapped onto WorkBrief fields by
                        // Gson.
                        works.add(gson.fromJson(array.get(i).toString(),WorkBrief.class));
                    }
                    // The parsed works are copied only after the whole array has been read.
                    mWorks.clear();
                    mWorks.addAll(works);
                    // The visibility changes and setData run on the main thread, whichever thread
                    // delivered the event.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // With no works, the placeholder replaces the list; otherwise the list
                            // is shown and redrawn.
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
        // Gives false for every event type.
        return false;
    }


}
