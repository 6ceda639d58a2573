/*
 * Supplies a fixed list of fragments to a ViewPager, with a title for each page. The page count
 * comes from the fragment list while titles are read by the same index, so the title list must be
 * at least as long as the fragment list.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmetia.selmetia.common.BaseFragment;

import java.util.List;

public class MusicViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mPagers;
    private List<String> mTitles;

    public MusicViewPagerAdapter(FragmentManager fm, List<BaseFragment> pages, List<String> titles) {
        super(fm);
        mPagers = pages;
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mPagers != null ? mPagers.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment held at that index rather than creating a new one.
        return mPagers.get(position);
    }
}
