// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): a ViewPager that
// pages through its items, each page made by a Holder, optionally looping and turning by itself.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    // Pages on each side of the real ones while looping.
    private static final int LOOP_FACTOR = 300;

    private final ViewPager mViewPager;
    private final BannerAdapter mAdapter = new BannerAdapter();
    private final Runnable mTurning = this::turnNext;
    private CBViewHolderCreator mCreator;
    private List<T> mData = new ArrayList<>();
    private boolean mCanLoop = true;
    private boolean mTurningOn;
    private long mTurningTime;
    private OnItemClickListener mOnItemClickListener;
    private android.support.v4.view.ViewPager.OnPageChangeListener mSupportPageListener;
    private ViewPager.OnPageChangeListener mPageListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet is only handed to RelativeLayout, so looping starts from the default true,
     * whereas the library reads a canLoop attribute from layout XML.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new PageForwarder(this));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData = data != null ? data : new ArrayList<T>();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(firstItem(0), false);
        return this;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        int current = getCurrentItem();
        mCanLoop = canLoop;
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(firstItem(current), false);
        return this;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    public void setcurrentitem(int index) {
        mViewPager.setCurrentItem(firstItem(index), false);
    }

    public int getCurrentItem() {
        int size = mData.size();
        return size == 0 ? 0 : mViewPager.getCurrentItem() % size;
    }

    /**
     * Turning here keeps running while the user touches the banner, whereas the library's
     * ConvenientBanner pauses on touch down and resumes on release when it was turning.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        mTurningOn = true;
        mTurningTime = autoTurningTime;
        postDelayed(mTurning, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurningOn = false;
        removeCallbacks(mTurning);
    }

    public boolean isTurning() {
        return mTurningOn;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        mSupportPageListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
        return this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private int firstItem(int index) {
        int size = mData.size();
        if (size == 0) return 0;
        int real = Math.max(0, Math.min(index, size - 1));
        return mCanLoop ? size * (LOOP_FACTOR / 2) + real : real;
    }

    private void turnNext() {
        if (!mTurningOn) return;
        if (mAdapter.getCount() > 1) {
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mAdapter.getCount()) next = firstItem(0);
            mViewPager.setCurrentItem(next, true);
        }
        postDelayed(mTurning, mTurningTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurning);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurningOn) {
            removeCallbacks(mTurning);
            postDelayed(mTurning, mTurningTime);
        }
    }

    private void dispatchSelected(int position) {
        int size = mData.size();
        int real = size == 0 ? 0 : position % size;
        if (mSupportPageListener != null) mSupportPageListener.onPageSelected(real);
        if (mPageListener != null) mPageListener.onPageSelected(real);
    }

    private void dispatchScrolled(int position, float offset, int offsetPixels) {
        int size = mData.size();
        int real = size == 0 ? 0 : position % size;
        if (mSupportPageListener != null) mSupportPageListener.onPageScrolled(real, offset, offsetPixels);
        if (mPageListener != null) mPageListener.onPageScrolled(real, offset, offsetPixels);
    }

    private void dispatchState(int state) {
        if (mSupportPageListener != null) mSupportPageListener.onPageScrollStateChanged(state);
        if (mPageListener != null) mPageListener.onPageScrollStateChanged(state);
    }

    // Passes the pager's events on with the item index.
    static final class PageForwarder implements ViewPager.OnPageChangeListener {
        private final ConvenientBanner<?> banner;

        PageForwarder(ConvenientBanner<?> banner) {
            this.banner = banner;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            banner.dispatchScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            banner.dispatchSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            banner.dispatchState(state);
        }
    }

    // One page per item, made by a fresh holder; looping repeats the items.
    final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int size = mData.size();
            return mCanLoop && size > 1 ? size * LOOP_FACTOR : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = position % mData.size();
            Holder<T> holder = (Holder<T>) mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mData.get(real));
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(real);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
