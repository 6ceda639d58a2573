package com.selmetia.selmetia.utils;

import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Sets the switching speed of a ViewPager by temporarily replacing its internal scroller.
 * The scroll duration grows with the number of pages jumped, each further page adding
 * less time than the one before.
 */

public class ViewPagerScroller extends Scroller {

    private ViewPager mViewPager;

    // Factor by which each further page's share of the duration shrinks
    private final double mAttenuation;
    private final int mBaseDuration;
    // current scrolling duration
    private int mScrollDuration;

    private Field mScrollerField;
    private Scroller mOldScroller;
    private boolean isNewScroller;


    public ViewPagerScroller(ViewPager viewPager) {
        this(viewPager, 300, 0.6f, new FastOutSlowInInterpolator());
    }

    /**
     * @param viewPager      the ViewPager to scroll
     * @param baseDuration   the duration for scrolling a single item
     * @param attenuation    how much each further item adds to the duration, between 0.0f and 1.0f
     * @param interpolator   the interpolator used for scrolling
     */
    public ViewPagerScroller(ViewPager viewPager,
                             int baseDuration, float attenuation, Interpolator interpolator) {
        super(viewPager.getContext(), interpolator);
        mBaseDuration = baseDuration;
        mAttenuation = attenuation;
        mViewPager = viewPager;
        try {
            // Reaches ViewPager's private scroller by reflection. On failure the error is only
            // logged and the fields stay null.
            mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mOldScroller = (Scroller) mScrollerField.get(viewPager);
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * The isNewScroller guard makes repeated calls swap the scroller in only once until it is
     * restored.
     */
    private void setNewScroller() {
        if (!isNewScroller) {
            try {
                mScrollerField.set(mViewPager, this);
                isNewScroller = true;
            } catch (IllegalAccessException e) {
                DebugUtil.log(e);
            }
        }
    }

    /**
     * Puts the ViewPager's own scroller back, so later scrolls use its normal durations.
     */
    private void setOldScroller() {
        if (isNewScroller) {
            try {
                mScrollerField.set(mViewPager, mOldScroller);
                isNewScroller = false;
            } catch (IllegalAccessException e) {
                DebugUtil.log(e);
            }
        }
    }

    /**
     * Call this before switching pages so the next startScroll uses this duration. It is a
     * geometric sum: base 300, attenuation 0.6, a jump of 2 pages gives 300*(1-0.36)/0.4 = 480 ms.
     * One page gives 300, no jump gives 0. Attenuation must stay below 1.
     */
    public final void setDuration(int curItem, int item) {
        setNewScroller();
        mScrollDuration = (int) ((1 - Math.pow(mAttenuation, Math.abs(curItem - item))) / (1 - mAttenuation) * mBaseDuration);
    }

    /**
     * Replaces whatever duration ViewPager requests.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use scroller's duration
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public boolean computeScrollOffset() {
        // Once the scroll has finished, this scroller swaps itself out for the original.
        if (isFinished()) {
            setOldScroller();
        }
        return super.computeScrollOffset();
    }
}
