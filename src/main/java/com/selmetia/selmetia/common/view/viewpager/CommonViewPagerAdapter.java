/*
 * Pages fragments in a pager: addFragment appends a fragment and its title to two parallel lists,
 * and the pager reads page count, pages and titles by their shared index.
 */
package com.selmetia.selmetia.common.view.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class CommonViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Public, so adding here directly skips the titles list and breaks the index pairing that
     * getPageTitle relies on.
     */
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public CommonViewPagerAdapter(FragmentManager manager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the current page is
        // resumed.
        super(manager, 1);
    }

    public final void addFragment(Fragment fragment, String title) {
        this.titles.add(title);
        this.fragments.add(fragment);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }
}
