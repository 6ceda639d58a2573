/*
 * Serves a fixed array of PBFragment pages to a view pager and titles each page from
 * PBFragmentPager when the page implements it.
 */
package com.selmetia.selmetia.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PBFragmentPagerAdapter extends FragmentPagerAdapter {

    private PBFragment[] mPBFragments;

    /**
     * The array is kept as given; its length is the page count, and getItem returns the same
     * instance each time instead of creating one.
     */
    public PBFragmentPagerAdapter(FragmentManager fm, PBFragment... fragments) {
        super(fm);
        mPBFragments = fragments;
    }

    @Override
    public int getCount() {
        return mPBFragments.length;
    }

    @Override
    public PBFragment getItem(int position) {
        return mPBFragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PBFragment page = getItem(position);
        // A page that does not implement PBFragmentPager gets its class's simple name, e.g.
        // "HomeFragment" for a class named HomeFragment.
        if (page instanceof PBFragmentPager)
            return ((PBFragmentPager) page).initPageTitle();
        else
            return page.getClass().getSimpleName();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
