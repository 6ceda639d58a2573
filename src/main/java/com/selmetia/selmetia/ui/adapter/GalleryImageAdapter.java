/*
 * Shows local images in a four-column grid of square thumbnails and tracks which of them are
 * selected. setData replaces the list and clears the selection, and setDefaultSelected can then
 * mark images by path. Each tap on a row goes through select, which applies two count caps before
 * it changes the selection, notifies the Callback and refreshes rows. The checked state of each
 * row's toggle is always read from mSelectedPhotos at bind time, so mSelectedPhotos is the only
 * record of the selection.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.LocalImage;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.GalleryImageHolder> {
    /**
     * Only MODE_MULTI is tested in select, so any other mode value behaves as single selection.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int COLUMN = 4;
    /**
     * The thumbnail side in pixels, for example 1080 / 4 = 270. It is passed as both the width and
     * the height when loading each image.
     */
    private final int mGridWidth;
    private Context mContext;
    private List<LocalImage> mPhotos = new ArrayList<>();
    /**
     * Membership is checked with contains and remove, which compare with LocalImage.equals.
     */
    private List<LocalImage> mSelectedPhotos = new ArrayList<>();
    private Callback mListener;
    private int mMode;//0:单张选择  1:多张选择

    /**
     * The number of images already counted against the 100-image cap in select. It stays 0 until
     * it is set.
     */
    private int photoNum;

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public GalleryImageAdapter(Context context, int mode) {
        mContext = context;
        mMode = mode;
        // 获取屏幕宽度，计算缩略图高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        mGridWidth = size.x / COLUMN;
    }

    /**
     * The selection is cleared first, because old entries could refer to images that are no longer
     * listed. A non-empty list is stored by reference, and a null or empty one clears whichever
     * list is currently held.
     */
    public void setData(List<LocalImage> images) {
        mSelectedPhotos.clear();
        if (images != null && images.size() > 0) {
            mPhotos = images;
        } else mPhotos.clear();

        notifyDataSetChanged();
    }

    public void setListener(Callback callback) {
        mListener = callback;
    }

    @Override
    public GalleryImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_gallery_image, parent, false);
        GalleryImageHolder holder = new GalleryImageHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(GalleryImageHolder holder, final int position) {
        final LocalImage photo = mPhotos.get(position);
        if (photo != null) {
            // The thumbnail is decoded at grid size, so a full-resolution file is not loaded into
            // each cell.
            ImageUtil.load(mContext, new File(photo.path), holder.ivPhoto, mGridWidth, mGridWidth);

            holder.groupRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is captured here so that select can refresh just this row
                    // in multi mode.
                    select(photo, position);
                }
            });
            // Both branches set the toggle, because a recycled holder may still show the previous
            // image's checked state.
            if (mSelectedPhotos.contains(photo))
                holder.tglBtnSelected.setChecked(true);
            else holder.tglBtnSelected.setChecked(false);
        }
    }


    @Override
    public int getItemCount() {
        return mPhotos != null ? mPhotos.size() : 0;
    }

    /**
     * Call this after setData, since setData clears the selection and the lookup searches mPhotos.
     * Paths that match no listed image are skipped, and the grid is redrawn only if something
     * ended up selected.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        for (String path : resultList) {
            LocalImage image = getImageByPath(path);
            if (image != null) {
                mSelectedPhotos.add(image);
            }
        }

        if (mSelectedPhotos.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Paths are compared case-insensitively, and the first match is returned. It returns null when
     * nothing matches or the list is empty.
     */
    private LocalImage getImageByPath(String path) {
        if (mPhotos != null && mPhotos.size() > 0) {
            for (LocalImage image : mPhotos) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * 根据模式进行图片选择：
     * 单选：点击即选择，取消其他选中
     * 多选：切换当前图片的选中状态
     * 两种模式下都会回调监听器
     */
    public void select(LocalImage image, int position) {

        // This check runs on every click that would add an image. Example: photoNum 60 with 40
        // selected gives 100 - 60 - 40 = 0, so adding another is refused.
        if (100 - photoNum - mSelectedPhotos.size() <= 0 && !mSelectedPhotos.contains(image)) {
            ToastUtil.show("抱歉，移动端作品图片数量最多不能超过100张");
        } else if (mSelectedPhotos.size() >= 50 && !mSelectedPhotos.contains(image)) {
            ToastUtil.show("抱歉，移动端单次上传照片最多不能超过50张");
        } else {
            if (mMode == MODE_MULTI) {
                if (mSelectedPhotos.contains(image)) {
                    mSelectedPhotos.remove(image);
                } else {
                    mSelectedPhotos.add(image);
                }

                // The callback runs after the set has changed, for both adding and removing.
                if (mListener != null) {
                    mListener.selectImage(image);
                }

                notifyItemChanged(position);
            } else {
                if (mSelectedPhotos.contains(image)) {
                    mSelectedPhotos.remove(image);
                } else {
                    mSelectedPhotos.clear();
                    mSelectedPhotos.add(image);
                }

                if (mListener != null) {
                    mListener.selectImage(image);
                }

                // A full refresh is needed here, because clearing the set may uncheck a row whose
                // position is not known.
                notifyDataSetChanged();
            }
        }
    }

    public interface Callback {
        void selectImage(@NonNull LocalImage image);
    }

    protected class GalleryImageHolder extends RecyclerView.ViewHolder {
        private ViewGroup groupRoot;
        private ImageView ivPhoto;
        private ToggleButton tglBtnSelected;

        public GalleryImageHolder(View itemView) {
            super(itemView);

            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tglBtnSelected = (ToggleButton) itemView.findViewById(R.id.tgl_btn_selected);
        }
    }
}
