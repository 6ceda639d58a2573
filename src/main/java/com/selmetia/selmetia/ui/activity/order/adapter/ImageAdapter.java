/*
 * Feeds a ViewPager with one zoomable PhotoView per entry of a JSON array. Each page loads its
 * entry's "url" with a preview suffix, scaled to fit centered. The pager adds pages through
 * instantiateItem and removes them through destroyItem.
 */
package com.selmetia.selmetia.ui.activity.order.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import org.json.JSONArray;

import uk.co.senab.photoview.PhotoView;

public class ImageAdapter extends PagerAdapter {
    private JSONArray array;
    private Context mContext;

    public ImageAdapter(JSONArray array, Context context) {
        this.array = array;
        mContext = context;
    }

    @Override

    public View instantiateItem(ViewGroup container, int position) {
        // If creating, attaching or loading the page throws, the error is logged and null is
        // returned as the page key.
        PhotoView photoView = null;
        try {
            photoView = new PhotoView(mContext);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageUtil.load(array.getJSONObject(position).optString("url") + "-iosOrderPhotoPreview", photoView, "fitCenter");

        } catch (Exception e) {
            DebugUtil.log((e));
            photoView = null;
        }
        return photoView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

}
