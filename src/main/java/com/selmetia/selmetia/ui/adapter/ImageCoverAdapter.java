/*
 * Shows each image URL of the list as a full-size, zoomable PhotoView page loaded fit-center
 * through ImageUtil. The pager asks instantiateItem for a page at a position and later hands the
 * same view back to destroyItem. The list is kept by reference, not copied.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager of zoomable cover photos, one page per image URL of the list.
 */
public class ImageCoverAdapter extends PagerAdapter {
    private List<String> mList;
    private Context mContext;

    public ImageCoverAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageUtil.load(mList.get(position), photoView, "fitCenter");
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity is enough to
        // match a view to its page.
        return view == object;
    }
}
