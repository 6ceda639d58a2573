/*
 * Image pager that owns its adapter: pages are three reusable PhotoViews, and the caller supplies
 * only a page count and an ImageInflater that loads the image for a position into a view. Nothing
 * shows until setImageInflater is called, because the count stays 0 until then.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.gihub.com.bm.library.PhotoView;

/**
 * 可滑动查看图片的ViewPager
 */
public class ImagePager extends ViewPager {
    private Adapter mAdapter;
    private ImageInflater mImageInflater;
    private int mLength;

    public ImagePager(Context context) {
        this(context, null);
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new Adapter();
        // super is called because the override below ignores outside adapters.
        super.setAdapter(mAdapter);
    }

    public void setImageInflater(int imageLength, ImageInflater imageInflater) {
        mLength = imageLength;
        mImageInflater = imageInflater;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public final void setAdapter(PagerAdapter adapter) {}

    private class Adapter extends PagerAdapter {
        private PhotoView[] mPhotoViews = new PhotoView[3];

        Adapter() {
            for (int i = 0; i < mPhotoViews.length; i++) {
                mPhotoViews[i] = newPhotoView();
            }
        }

        private PhotoView newPhotoView() {
            PhotoView photoView = new PhotoView(getContext());
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.enable();
            // Views are added as children once here and never removed, since destroyItem does
            // nothing.
            addView(photoView);
            return photoView;
        }

        @Override
        public int getCount() {
            return mImageInflater == null ? 0 : mLength;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Slot is position mod 3, so page 4 uses view 1; with ViewPager's default offscreen
            // limit of one, the current page and its two neighbours land in different slots.
            PhotoView photoView = mPhotoViews[position % mPhotoViews.length];
            mImageInflater.inflater(position, photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {}
    }

    public interface ImageInflater {
        void inflater(int position, PhotoView photoView);
    }
}
