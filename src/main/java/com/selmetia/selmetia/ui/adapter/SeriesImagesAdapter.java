/*
 * Shows a series' photos in a three-column grid that always has eight cells. Positions below the
 * photo count show thumbnails, and the rest show a placeholder "add" cell. Tapping any cell, photo
 * or placeholder, starts SortingCoverActivity with the whole photo list and the code 64, not the
 * tapped position. The cell size comes from the screen width, worked out once in the constructor.
 */
package com.selmetia.selmetia.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.main.workbench.user.SortingCoverActivity;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.ArrayList;

public class SeriesImagesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The grid cell side is the screen width divided by this, for example 1080 / 3 = 360 pixels.
     */
    private static final int COLUMN = 3;
    private final int TYPE_PHOTO = 0;
    private final int TYPE_ADD = 1;
    private Activity mContext;
    private ArrayList<String> mPhotos;
    private int mGridWidth;

    public SeriesImagesAdapter(Activity context, ArrayList<String> photos) {
        mContext = context;
        mPhotos = photos;
        for (int i = 0; i < mPhotos.size(); i++) {
            mPhotos.set(i, mPhotos.get(i));
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        // Display.getSize only exists from HONEYCOMB_MR2 on, so older devices read getWidth
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        mGridWidth = width / COLUMN;
    }

    /**
     * A non-empty list replaces the current one by reference. A null or empty list clears
     * whichever list is currently held, which turns all eight cells into add cells.
     */
    public void setData(ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            mPhotos = images;
        } else mPhotos.clear();

        for (int i = 0; i < mPhotos.size(); i++) {
            mPhotos.set(i, mPhotos.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_PHOTO:
                View photoView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_series_image, parent, false);
                holder = new SeriesImagesHolder(photoView);
                break;
            case TYPE_ADD:
                // The add cell inflates the same layout as a photo cell and differs only in how
                // SeriesAddImagesHolder binds it.
                View addView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_series_image, parent, false);
                holder = new SeriesAddImagesHolder(addView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof SeriesImagesHolder) {
            SeriesImagesHolder seriesImagesHolder = (SeriesImagesHolder) holder;
            seriesImagesHolder.bindView(position);
        } else if (holder instanceof SeriesAddImagesHolder) {
            SeriesAddImagesHolder seriesAddImagesHolder = (SeriesAddImagesHolder) holder;
            seriesAddImagesHolder.bindView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 photos, positions 0 to 4 are photos and 5 to 7 are add cells. With 8 or more
        // photos, there is no add cell.
        return position < mPhotos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 8, whatever the list size, so at most the first eight photos are
        // ever shown.
        return 8;
    }

    private class SeriesImagesHolder extends BaseViewHolder {
        private ViewGroup groupRoot;
        private ImageView ivPhoto;

        public SeriesImagesHolder(View itemView) {
            super(itemView);

            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }

        public void bindView(int position) {
            // The suffix is appended to the photo URL, and the image is loaded as a square of the
            // grid side.
            String photo = mPhotos.get(position) + "-iosSeriesImageThumb";
            ImageUtil.load(mContext, photo, ivPhoto, mGridWidth, mGridWidth);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SortingCoverActivity.start(mContext, mPhotos, 64);
                }
            });
        }
    }

    private class SeriesAddImagesHolder extends BaseViewHolder {
        private ImageView ivPhoto;
        public SeriesAddImagesHolder(View itemView) {
            super(itemView);

            ivPhoto = (ImageView)findById(R.id.iv_photo);
        }

        private void bindView() {
            // The placeholder is set on every bind, so a recycled holder never keeps an older
            // image.
            ivPhoto.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.img_placeholder_1, null));
            ivPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SortingCoverActivity.start(mContext, mPhotos, 64);
                }
            });
        }
    }
}
