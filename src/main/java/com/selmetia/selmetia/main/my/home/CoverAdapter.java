/*
 * Shows a list of covers as an endless carousel in a ViewPager that has exactly three pages, each
 * backed by one of three ImageViews created up front. Page 1 shows the current cover, page 0 the
 * previous one and page 2 the next one, wrapping at both ends of the list. When a swipe settles on
 * page 0 or 2, the page-change listener registered in the constructor moves mCurrentPage, reloads
 * all three images and jumps back to page 1 without animation, so swiping never reaches an end.
 */
package com.selmetia.selmetia.main.my.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.entity.Cover;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Number of pager pages and of ImageViews; getCount returns a literal 3, so the two must stay
     * equal.
     */
    private static final int CACHE_PAGE_SIZE = 3;

    private Context mContext;
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<Cover> mCoverUrls;

    private ViewPager mViewPager;
    /**
     * Index into mCoverUrls of the cover on the middle page; nextPage and prePage keep it in
     * 0..size-1.
     */
    private int mCurrentPage = 0;
    /**
     * Applied in instantiateItem, so a listener set later reaches only the pages instantiated
     * after that call.
     */
    private View.OnClickListener mListener;

    public CoverAdapter(@NonNull ViewPager viewPager, @NonNull List<Cover> coverUrls) {
        mContext = viewPager.getContext();
        this.mViewPager = viewPager;
        this.mCoverUrls = coverUrls;
        for (int i = 0; i < CACHE_PAGE_SIZE; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews.add(imageView);
        }
        // With an empty list the views stay blank and getCount is 0 until covers arrive and
        // notifyDataSetChanged runs.
        if (mCoverUrls.size() > 0) initData();
        setRecyclable(true);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return (mCoverUrls != null && mCoverUrls.size() > 0) ? 3 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position always maps to the same view, and destroyItem only detaches it, so it is
        // re-added here later with its image already loaded.
        container.addView(mImageViews.get(position));
        mImageViews.get(position).setOnClickListener(mListener);
        return mImageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Images are reloaded before notifying, so the pages show the new list. The pager then
        // goes to the middle page, which shows the current cover, so the user can swipe either
        // way; before an adapter with covers is set the pager would ignore the move.
        refreshImages();
        super.notifyDataSetChanged();
        mViewPager.setCurrentItem(1, false);
    }

    public int getCurrentIndex() {
        return mCurrentPage;
    }

    public void setRecyclable(boolean recyclable) {
        if (recyclable) {
            mViewPager.addOnPageChangeListener(this);
        } else {
            mViewPager.removeOnPageChangeListener(this);
        }
    }

    /**
     * Fills the views for mCurrentPage 0, the same mapping refreshImages uses: with 4 covers,
     * views 0, 1 and 2 show covers 3, 0 and 1.
     */
    private void initData() {
        for(int i=0; i < CACHE_PAGE_SIZE; i++) {
            ImageView imageView = mImageViews.get(i);
            if (i == 0) {
                ImageUtil.load(mCoverUrls.get(mCoverUrls.size() - 1).url + "-iosPgWorkCover", imageView);
            }
            else {
                ImageUtil.load(mCoverUrls.get((i-1) % mCoverUrls.size()).url + "-iosPgWorkCover",
                        imageView);
            }
        }
    }

    /**
     * View i shows cover (mCurrentPage + i - 1) mod size. The start needs its own case because
     * Java's % would give -1 there. With 4 covers and mCurrentPage 3, the views show 2, 3 and 0;
     * with mCurrentPage 1 they show 0, 1 and 2. With a single cover the first branch applies and
     * all three views show cover 0.
     */
    private void refreshImages() {
        for (int i = 0; i < CACHE_PAGE_SIZE; i++) {
            ImageView imageView = mImageViews.get(i);
            if (mCoverUrls != null && mCoverUrls.size() > 0){
                if (mCurrentPage == 0) {
                    if (i == 0) {
                        ImageUtil.load(mContext, mCoverUrls.get(mCoverUrls.size() - 1).url + "-iosPgWorkCover", imageView);
                    }
                    else {
                        ImageUtil.load(mContext, mCoverUrls.get((mCurrentPage + i - 1) % mCoverUrls.size()).url + "-iosPgWorkCover",
                                imageView);
                    }
                }
                else if (mCurrentPage == mCoverUrls.size() - 1) {
                    if (i == 2) {
                        ImageUtil.load(mContext, mCoverUrls.get(0).url + "-iosPgWorkCover", imageView);
                    }
                    else {
                        ImageUtil.load(mContext, mCoverUrls.get((mCurrentPage + i - 1) % mCoverUrls.size()).url + "-iosPgWorkCover",
                                imageView);
                    }
                }
                else {
                    ImageUtil.load(mContext, mCoverUrls.get((mCurrentPage + i - 1) % mCoverUrls.size()).url + "-iosPgWorkCover",
                            imageView);
                }
            }
            else {
                // A null or empty list clears all three views.
                imageView.setImageBitmap(null);
            }
        }
    }

    private void nextPage() {
        mCurrentPage++;
        if (mCurrentPage == mCoverUrls.size()) {
            mCurrentPage = 0;
        }
        refreshImages();
    }

    private void prePage() {
        mCurrentPage--;
        if (mCurrentPage == -1) {
            mCurrentPage = mCoverUrls.size() - 1;
        }
        refreshImages();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only once scrolling has stopped, so the reload and jump never cut into a drag or a
        // settle; a position above 1 means a forward swipe.
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager.getCurrentItem() != 1) {
            if (mViewPager.getCurrentItem() > 1) {
                nextPage();
            }
            else {
                prePage();
            }
            // The jump is made without animation, and page 1 already holds the image of the page
            // just reached, so nothing visibly changes and there is a neighbour on each side
            // again.
            mViewPager.setCurrentItem(1, false);
        }
    }
}
