// Stand-in for shizhefei's tabs-with-pager binding (com.shizhefei.view.indicator.IndicatorViewPager):
// keeps the tab row and the pager on the same page.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only fragment pages are offered here. The tab row follows the pager only when a page is
 * selected, not while it is dragged, unlike the library, which also moves the tab scroll bar with
 * the page offset.
 */
public class IndicatorViewPager {
    private final Indicator indicatorView;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            if (viewPager.getCurrentItem() != select) viewPager.setCurrentItem(select);
        });
        viewPager.addOnPageChangeListener(new PageListener(this));
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setIndicatorAdapter(adapter.indicatorAdapter);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        onIndicatorPageChangeListener = listener;
    }

    public void setOnIndicatorItemClickListener(Indicator.OnIndicatorItemClickListener listener) {
        indicatorView.setOnIndicatorItemClickListener(listener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    void onPageSelected(int position) {
        int pre = indicatorView.getCurrentItem();
        indicatorView.setCurrentItem(position);
        if (onIndicatorPageChangeListener != null) onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    static final class PageListener extends ViewPager.SimpleOnPageChangeListener {
        private final IndicatorViewPager owner;

        PageListener(IndicatorViewPager owner) {
            this.owner = owner;
        }

        @Override
        public void onPageSelected(int position) {
            owner.onPageSelected(position);
        }
    }

    // Tabs and fragment pages from one source.
    public abstract static class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter pagerAdapter;
        final Indicator.IndicatorAdapter indicatorAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new Pages(this, fragmentManager);
            indicatorAdapter = new Tabs(this);
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * Only the pager is notified, so the tab row keeps the tabs built in setAdapter; the
         * library rebuilds the tabs as well.
         */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
        }

        static final class Pages extends FragmentPagerAdapter {
            private final IndicatorFragmentPagerAdapter source;

            Pages(IndicatorFragmentPagerAdapter source, FragmentManager fm) {
                super(fm);
                this.source = source;
            }

            @Override
            public Fragment getItem(int position) {
                return source.getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return source.getCount();
            }
        }

        static final class Tabs extends Indicator.IndicatorAdapter {
            private final IndicatorFragmentPagerAdapter source;

            Tabs(IndicatorFragmentPagerAdapter source) {
                this.source = source;
            }

            @Override
            public int getCount() {
                return source.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return source.getViewForTab(position, convertView, parent);
            }
        }
    }
}
