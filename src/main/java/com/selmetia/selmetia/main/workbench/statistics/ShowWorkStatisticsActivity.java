/*
 * Shows work statistics in two ViewPager tabs, one fragment for public works and one for private
 * works. onCreate fetches the work list once. The callback sorts each WorkBrief into one of two
 * lists by userSetCategory. postWorkListData then puts both lists into a Bundle as strings and
 * posts it as event 2100 through EventManager, and each fragment reads its own key from that
 * Bundle.
 */
package com.selmetia.selmetia.main.workbench.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.ui.adapter.WorkPageAdapter;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品数据统计
 */

public class ShowWorkStatisticsActivity extends BaseActivity {
    /**
     * These indices follow the order in which initWidget adds the fragments to mFragments: public
     * first, private second.
     */
    public static final int PAGE_PUBLIC = 0;
    public static final int PAGE_PRIVATE = 1;
    private TabLayout tab;
    private ViewPager vpWork;
    private WorkListStatisticsFragment mPublicWorksFragment;
    private WorkListStatistics1Fragment mPrivateWorksFragment;
    private WorkPageAdapter mAdapter;
    private List<WorkBrief> mPublicWorks = new ArrayList<>();
    private List<WorkBrief> mPrivateWorks = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();


    public ShowWorkStatisticsActivity() {
    }

    /**
     * start Activity ShowWorkStatisticsActivity
     *
     * @param activity
     */
    public static void start(Activity activity) {
        Intent mIntent = new Intent(activity, ShowWorkStatisticsActivity.class);
        activity.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_work_statistics;
    }

    @Override
    protected void initWidget() {
        vpWork = (ViewPager) findById(R.id.vp_work);
        tab = (TabLayout) findById(R.id.tab);
        tab.addTab(tab.newTab().setText("公开"));
        tab.addTab(tab.newTab().setText("未公开"));

        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tab.setTabTextColors(getResources().getColor(R.color.textGreyBlack),
                getResources().getColor(R.color.colorPrimary));
        tab.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tab.setupWithViewPager(vpWork);

        setOnClick(R.id.ib_close);

        // The order of these two adds sets the page order that the adapter uses and that
        // PAGE_PUBLIC and PAGE_PRIVATE refer to.
        mPublicWorksFragment = WorkListStatisticsFragment.newInstance();
        mPrivateWorksFragment = WorkListStatistics1Fragment.newInstance();
        mFragments.add(mPublicWorksFragment);
        mFragments.add(mPrivateWorksFragment);

        mAdapter = new WorkPageAdapter(getSupportFragmentManager(), mFragments);
        vpWork.setAdapter(mAdapter);
        vpWork.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
        changeToPage(PAGE_PUBLIC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWorkList();
    }

    /**
     * 获取作品列表
     */
    private void requestWorkList() {
        // onSuccess dismisses this progress first, whether or not the result reports success.
        showProgress("载入中，请稍候...");
        NetworkUtil.post("https://api.app.example/api/p/work/p/list", new NetworkCallBack<Result<List<WorkBrief>>>() {
            @Override
            public void onSuccess(Result<List<WorkBrief>> result) {
                dismissProgress();
                if (result.isSuccess()){

                    List<WorkBrief> works = result.datas;
                    // A userSetCategory of 0 counts as private and any other value as public; for
                    // categories 0, 1 and 2, the private list gets one work and the public list
                    // gets two.
                    for (int i=0;i<works.size();i++){
                        if (works.get(i).userSetCategory == 0){
                            mPrivateWorks.add(works.get(i));
                        }else {
                            mPublicWorks.add(works.get(i));
                        }
                    }
                    // Works are appended rather than replaced, so each list holds one response
                    // only because the request runs once per onCreate.
                    postWorkListData();

                }
            }
        });
    }

    private void postWorkListData() {
        Bundle data = new Bundle();
        // Each list is sent as List.toString(), which joins the elements' toString results with ",
        // " inside brackets. The fragments parse this text as a JSON array, so WorkBrief.toString
        // must produce JSON objects for that parse to succeed.
        data.putString("arrayWorkPublic",this.mPublicWorks.toString());
        data.putString("arrayWorkPrivate",this.mPrivateWorks.toString());
        // The fragments match on this type code, 2100, in handleEvent.
        EventManager.getInstance().post(2100, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
        }
    }

    private void changeToPage(int page) {
        vpWork.setCurrentItem(page);
    }

}
