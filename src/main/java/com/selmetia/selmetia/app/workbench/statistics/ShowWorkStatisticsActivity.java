/*
 * Loads the current user's works once, splits them into two lists and shows them on a two-page
 * pager with matching tabs. onCreate shows a progress dialog and requests getWorkListV2. On
 * success each work goes into mPublicWorks or mPrivateWorks, and every listener in
 * WorkStatisticsModel.listeners gets both lists. The pager fragments are created here but are
 * never handed the lists directly, so any data they show must come through those listeners. The
 * close button finishes the activity, and the guest-setting view is passed to
 * IOParser.Encoder.start.
 */
package com.selmetia.selmetia.app.workbench.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.common.ui.adapter.WorkPageAdapter;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.model.WorkStatisticsModel;
import com.selmetia.selmetia.base.model.WorkStatisticsModel$OnWorkStatisticsListener;
import com.selmetia.selmetia.common.abs.CommonAbsOnPageListener;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.pages.module.statistics.WorkListStatistics1Fragment;
import com.selmetia.selmetia.pages.module.statistics.WorkListStatisticsFragment;

import io.socket.parser.IOParser;

import java.util.ArrayList;
import java.util.List;

public class ShowWorkStatisticsActivity extends SelmeTiaActivity implements View.OnClickListener {
    /**
     * Filled only in onSuccess, split by user_set_category, and then given by reference to each
     * statistics listener.
     */
    public final ArrayList mPublicWorks = new ArrayList<>();
    public final ArrayList mPrivateWorks = new ArrayList<>();
    /**
     * Page order is fixed: the public-works fragment is page 0 and the private-works fragment is
     * page 1, in the same order as the two tabs.
     */
    public final ArrayList mFragments = new ArrayList<>();
    public WorkListStatisticsFragment mPublicWorksFragment;
    public WorkListStatistics1Fragment mPrivateWorksFragment;
    public ViewPager vpWork;
    public TabLayout tab;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_show_work_statistics;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        vpWork = findViewById(R.id.vp_work);
        tab = findViewById(R.id.tab);
        // The tabs are added in the same order as the fragments in mFragments, so tab index and
        // page index name the same list.
        tab.addTab(tab.newTab().setText("公开"));
        tab.addTab(tab.newTab().setText("未公开"));
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tab.setTabTextColors(getResources().getColor(R.color.textContentColor) ,getResources().getColor(R.color.colorPrimary));
        tab.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tab.setupWithViewPager(vpWork);
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.tv_guest_setting).setOnClickListener(this);
        mPublicWorksFragment = new WorkListStatisticsFragment();
        mPrivateWorksFragment = new WorkListStatistics1Fragment();
        mFragments.add(mPublicWorksFragment);
        mFragments.add(mPrivateWorksFragment);
        WorkPageAdapter mWorkPageAdapter = new WorkPageAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, (byte) 0);
        // The adapter reads its pages from mFragments itself, so the pager's page count and order
        // follow that list.
        mWorkPageAdapter.mPagers = mFragments;
        vpWork.setAdapter(mWorkPageAdapter);
        vpWork.addOnPageChangeListener(new CommonAbsOnPageListener((byte) 0) {
            @Override
            public void onPageSelected(int position) {

            }
        });
        vpWork.setCurrentItem(0);
    }



    @Override
    public void onClick(View view) {
        // Dispatches on view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_guest_setting:
                IOParser.Encoder.start(this);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the request and is dismissed in onComplete whatever value
        // canceled has.
        CommonProgressDialog loading = new CommonProgressDialog(getSupportFragmentManager());
        loading.setProgressVisible(true);
        loading.setFullDialog(false);
        loading.show();
        API.ask(Work.class).
                getWorkListV2().
                subscribe(new APIObserver<List<Work.WorkBrief>>() {
                    @Override
                    public void onComplete(boolean canceled) {
                        super.onComplete(canceled);
                        loading.dismiss();
                    }

                    @Override
                    public void onSuccess(List<Work.WorkBrief> worksInfo) {
                        super.onSuccess(worksInfo);
                        // user_set_category 0 sends a work to the private list, and any other
                        // value, negative ones included, sends it to the public list.
                        for (int i = 0; i < worksInfo.size(); i++) {
                            if (worksInfo.get(i).user_set_category == 0) {
                                mPrivateWorks.add(worksInfo.get(i));
                            } else {
                                mPublicWorks.add(worksInfo.get(i));
                            }
                        }
                        // The shared listener list is cast without a check, and each listener gets
                        // both complete lists after the loop.
                        for (WorkStatisticsModel$OnWorkStatisticsListener listener : (ArrayList<WorkStatisticsModel$OnWorkStatisticsListener>) WorkStatisticsModel.listeners) {
                            listener.onWorkStatisticsChanged(mPublicWorks, mPrivateWorks);
                        }
                    }
                });
    }
}
