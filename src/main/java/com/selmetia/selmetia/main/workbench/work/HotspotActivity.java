/*
 * Full-screen viewer that pages through a list of hotspot images passed in an Intent and shows
 * each one's heat value under the pager. start packs a serializable hotspot list and a starting
 * index into the Intent, and onCreate reads them back through handlIntent. It then sizes the
 * ImagePager to the list and registers this activity as both its image inflater and its page
 * listener. The pager calls inflater to load each page's image by URL, and onPageSelected rewrites
 * the heat label for the current index; the close view finishes the activity.
 */
package com.selmetia.selmetia.main.workbench.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Work;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.gihub.com.bm.library.PhotoView;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.view.ImagePager;

import java.util.ArrayList;

/**
 * 热点页面
 */

public class HotspotActivity extends PBActivity implements ImagePager.ImageInflater, ViewPager.OnPageChangeListener {

    /**
     * Extra keys shared by start and handlIntent; if the two sides disagree, the list reads back
     * as null and the position as 0.
     */
    public static final String ARG_HOTSPOTS = "HOTSPOTS";
    public static final String ARG_POSITION = "POSITION";

    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.pager_image)
    ImagePager mPagerImage;
    @BindView(R.id.tv_hotspot_num)
    TextView mTvHotspotNum;
    private int mPosition;
    private ArrayList<Work.Hotspot> mHotspots;

    /**
     * The list is stored through the Serializable overload of putExtra, and position is the
     * zero-based index the pager opens on.
     */
    public static void start(Activity activity, ArrayList<Work.Hotspot> hotspots, int position) {

        Intent intent = new Intent(activity, HotspotActivity.class);
        intent.putExtra(ARG_HOTSPOTS, hotspots);
        intent.putExtra(ARG_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    public int obtainLayout() {
        return R.layout.work_details_hotspot;
    }

    @Override
    public int obtainToolbarLayout() {
        return 0;
    }

    @Override
    public boolean obtainSettingForFullscreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handle intent
        handlIntent(getIntent());

        // close
        IconFontUtil.font2Icon(this, mTvClose);

        // viewpager
        mPagerImage.addOnPageChangeListener(this);
        // The page count comes from the hotspot list, so each index the pager later passes to
        // inflater and onPageSelected falls inside mHotspots.
        mPagerImage.setImageInflater(mHotspots.size(), this);
        // Position 0 is already the pager's first page and fires no selection, so its label is set directly.
        if (mPosition != 0) {
            mPagerImage.setCurrentItem(mPosition);
        } else if (!mHotspots.isEmpty()) {
            onPageSelected(0);
        }
    }

    private void handlIntent(Intent intent) {

        mPosition = intent.getIntExtra(ARG_POSITION, 0);
        // Unchecked cast; the extra has to be the ArrayList that start put under ARG_HOTSPOTS.
        mHotspots = (ArrayList<Work.Hotspot>) intent.getSerializableExtra(ARG_HOTSPOTS);
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {

        finish();
    }

    @Override
    public void inflater(int position, PhotoView view) {
        // Called by the pager for each page it builds, with that page's index into mHotspots.
        ImageLoader.iosOrderPhotoPreview(view, mHotspots.get(position).url);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Example: a hotspot whose heat is 37 shows the label 热度：37.
        mTvHotspotNum.setText("热度：" + mHotspots.get(position).heat);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
