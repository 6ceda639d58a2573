/*
 * ViewPager that accepts only a PBLazyFragmentPagerAdapter and keeps all its pages alive. A
 * programmatic page change turns off every page's immediate-show flag and turns it back on once
 * scrolling settles, with the scroll duration set by ViewPagerScroller from the start and target
 * pages.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.selmetia.selmetia.base.PBLazyFragmentPagerAdapter;
import com.selmetia.selmetia.utils.ViewPagerScroller;

/**
 * 重写的ViewPager
 *
 */

public class PBLazyFragmentViewPager extends ViewPager {
    private ViewPagerScroller mViewPagerScroller;

    public PBLazyFragmentViewPager(Context context) {
        super(context);
        initPBViewPager();
    }

    public PBLazyFragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPBViewPager();
    }

    private void initPBViewPager() {
        mViewPagerScroller = new ViewPagerScroller(this);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle marks the end of any scroll, so every page gets immediate-show back.
                if (state == SCROLL_STATE_IDLE) {
                    setItemImmediatelyShow(true);
                }
            }
        });
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        setItemImmediatelyShow(false);
        // Duration is set before super starts the scroll; an adapter must already be set, since
        // the flag loop reads it.
        mViewPagerScroller.setDuration(getCurrentItem(), item);
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Any adapter whose static type is not PBLazyFragmentPagerAdapter lands here and throws.
        throw new RuntimeException("please set a " + PBLazyFragmentPagerAdapter.class + " adapter");
    }

    public void setAdapter(PBLazyFragmentPagerAdapter adapter) {
        // Keeps every page in memory: 4 pages give a limit of 3.
        setOffscreenPageLimit(adapter.getCount() - 1);
        super.setAdapter(adapter);
    }

    @Override
    public PBLazyFragmentPagerAdapter getAdapter() {
        return (PBLazyFragmentPagerAdapter) super.getAdapter();
    }

    private void setItemImmediatelyShow(boolean flag) {
        for (int i = 0; i < getAdapter().getCount(); i++) {
            getAdapter().getItem(i).setImmediatelyShow(flag);
        }
    }

}
