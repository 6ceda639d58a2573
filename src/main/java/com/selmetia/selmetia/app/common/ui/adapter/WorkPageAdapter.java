/*
 * Supplies fragments and tab titles to a pager from one of three sources chosen by classId: a
 * fragment list with a fixed count of two, the two fragments of a ScoreCustomerDetailActivity, or
 * a fragment array. Every override switches on classId and casts mPagers to the matching type, so
 * the two must agree. The activity constructor sets both, while the other constructor leaves
 * mPagers null, and the caller must assign it before the pager asks for a count or items.
 */
package com.selmetia.selmetia.app.common.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity;
import com.selmetia.selmetia.app.workbench.work.edit.BGMusicActivity;
import com.selmetia.selmetia.app.workbench.work.edit.BGMusicActivity$FragmentPager;

import java.util.ArrayList;

public final class WorkPageAdapter extends FragmentPagerAdapter {
    // 0: mPagers is a list of fragments, 1: a ScoreCustomerDetailActivity, otherwise an array of fragments
    public final byte classId;
    /**
     * Holds the page source; a runtime type that does not match classId makes the casts below
     * throw ClassCastException.
     */
    public Object mPagers;

    public WorkPageAdapter(ScoreCustomerDetailActivity act, FragmentManager fm) {
        // With this behaviour the current page's fragment receives setUserVisibleHint calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        classId = 1;
        mPagers = act;
    }

    public WorkPageAdapter(FragmentManager fm, int behavior, byte b) {
        super(fm, behavior);
        classId = b;
    }

    @Override
    public final int getCount() {
        switch (classId) {
            case 0:
            case 1:
                // Both of the first two sources always report two pages, so for classId 0 the list
                // needs at least two entries, and entries past index 1 are never shown.
                return 2;
            default:
                return ((Fragment[]) mPagers).length;
        }
    }

    @Override
    public final Fragment getItem(int position) {
        switch (classId) {
            case 0:
                return ((ArrayList<Fragment>) mPagers).get(position);
            case 1:
                ScoreCustomerDetailActivity activity = (ScoreCustomerDetailActivity) mPagers;
                // Position 0 gives the record fragment and any other position gives the apply
                // fragment.
                return position == 0 ? activity.mRecordFragment : activity.mApplyFragment;
            default:
                return ((Fragment[]) mPagers)[position];
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (classId) {
            case 0:
                switch (position) {
                    case 0:
                        return "公开";
                    case 1:
                        return "未公开";
                    default:
                        return super.getPageTitle(position);
                }

            // Only classId 2 gets titles from the array: a BGMusicActivity$FragmentPager supplies
            // its own, and any other fragment shows its simple class name. Other array-backed ids
            // fall to the default, which returns null.
            case 2:
                Fragment fragment = ((Fragment[]) mPagers)[position];
                return fragment instanceof BGMusicActivity$FragmentPager ?
                       ((BGMusicActivity$FragmentPager) fragment).initPageTitle() :
                       fragment.getClass().getSimpleName();

            default:
                return super.getPageTitle(position);
        }
    }
}
