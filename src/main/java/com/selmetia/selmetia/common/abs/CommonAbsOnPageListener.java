/*
 * Base ViewPager page listener that carries a byte classId for subclasses; onPageScrolled is final
 * and does nothing, and onPageScrollStateChanged may be overridden.
 */
package com.selmetia.selmetia.common.abs;

import androidx.viewpager.widget.ViewPager;

public abstract class CommonAbsOnPageListener implements ViewPager.OnPageChangeListener {

    public final byte classId;

    public CommonAbsOnPageListener(byte classId) {
        this.classId = classId;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
