/*
 * Supplies a ViewPager with fragments taken by position from the list passed to the two-argument
 * constructor. Positions 0 and 1 get fixed titles.
 */
package com.selmetia.selmetia.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmetia.selmetia.common.BaseFragment;

import java.util.List;

/**
 * ViewPager adapter with a public and a non-public works page.
 */

public class WorkPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mPagers;

    /**
     * The page count is fixed at 2 whatever the list's size, so the list must hold at least two
     * fragments.
     */
    private static final int PAGE_NUMB = 2;

    public WorkPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkPageAdapter(FragmentManager fm, List<BaseFragment> pagers) {
        super(fm);
        mPagers = pagers;
    }


    @Override
    public Fragment getItem(int position) {

        return mPagers.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_NUMB;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "公开";
            case 1:
                return "未公开";

        }
        // Positions other than 0 and 1 fall back to the PagerAdapter default title, which is null.
        return super.getPageTitle(position);
    }
}
