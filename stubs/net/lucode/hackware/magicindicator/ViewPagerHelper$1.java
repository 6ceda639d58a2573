// Stand-in for MagicIndicator's pager listener (net.lucode.hackware.magicindicator.ViewPagerHelper's
// page change listener, under its binary name as the app calls it with a kind; kind 0 passes the
// pager's events to the indicator).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper$1 implements ViewPager.OnPageChangeListener {
    private final MagicIndicator indicator;
    private final int kind;

    public ViewPagerHelper$1(MagicIndicator indicator, int kind) {
        this.indicator = indicator;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
