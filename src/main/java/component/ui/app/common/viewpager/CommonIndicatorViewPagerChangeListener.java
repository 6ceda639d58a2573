/*
 * Forwards ViewPager2 page callbacks to the indicator's navigator so the indicator follows swipes
 * and selection.
 */
package component.ui.app.common.viewpager;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommonIndicatorViewPagerChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MagicIndicator indicator;

    public CommonIndicatorViewPagerChangeListener(MagicIndicator magicIndicator) {
        indicator = magicIndicator;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // The navigator is read on each call, so one set after registration is still used; until
        // then, callbacks are dropped.
        if (indicator.mNavigator != null) {
            indicator.mNavigator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator.mNavigator != null) {
            indicator.mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Unlike the other two callbacks, this one is not final, so a subclass may override it and
     * should call super.
     */
    @Override
    public void onPageSelected(int position) {
        if (indicator.mNavigator != null) {
            indicator.mNavigator.onPageSelected(position);
        }
    }
}
