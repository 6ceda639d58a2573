package com.selmetia.selmetia.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves a fixed set of lazy pages, for PBLazyFragmentViewPager. A page's title is its toString.
 */
public class PBLazyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final PBLazyFragment[] mFragments;

    public PBLazyFragmentPagerAdapter(FragmentManager fm, PBLazyFragment... fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public PBLazyFragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).toString();
    }
}
