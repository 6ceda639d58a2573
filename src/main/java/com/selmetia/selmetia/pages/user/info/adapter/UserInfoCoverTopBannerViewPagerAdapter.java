/*
 * Supplies a fixed three-page ViewPager whose pages are blank Views created on demand. Each page
 * is added to the container when instantiated and removed when destroyed. The page View itself
 * serves as the key object ViewPager tracks.
 */
package com.selmetia.selmetia.pages.user.info.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class UserInfoCoverTopBannerViewPagerAdapter extends PagerAdapter {

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        // The count is fixed at three, with no backing data.
        return 3;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // This matches because instantiateItem returns the page View itself as its key.
        return view.equals(obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
