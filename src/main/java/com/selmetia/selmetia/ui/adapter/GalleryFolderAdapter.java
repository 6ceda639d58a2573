/*
 * Supplies rows for a ListView-style folder picker of local images. Row 0 is a synthetic "all
 * images" entry using the first folder's cover and the sum of every folder's image count; rows 1
 * to n map to mFolders.get(position - 1). Holders are kept as the view tag so recycled
 * convertViews skip the view lookups. The selected index is only stored for callers and does not
 * affect drawing.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.ImageFolder;
import com.selmetia.selmetia.entity.LocalImage;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Starts as an empty list so getCount is 1 and getTotalImageSize is 0 before any setData.
     */
    private List<ImageFolder> mFolders = new ArrayList<>();


    public GalleryFolderAdapter(Context mContent) {
        mContext = mContent;
    }

    /**
     * A non-empty list replaces the reference without copying; null or empty clears the current
     * list in place, which is the caller's list if one was set earlier.
     */
    public void setData(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) {
            mFolders = folders;
        }else {
            mFolders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the "all images" entry, so two folders give three rows.
        return mFolders.size() + 1;
    }

    @Override
    public ImageFolder getItem(int position) {
        // Position 0 has no folder of its own and returns null.
        return position == 0 ? null : mFolders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    private int lastSelected = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {        GalleryFolderHolder holder;
        // A new view stores its holder as the tag in the holder constructor, so a recycled view
        // gets it back with getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_gallery_folder,
                    parent, false);
            holder = new GalleryFolderHolder(convertView);
        } else {
            holder = (GalleryFolderHolder) convertView.getTag();
        }

        if (holder != null ) {
            // With no folders, position 0 goes to bindData with a null item and returns early,
            // leaving the freshly inflated row unfilled.
            if (mFolders !=null && mFolders.size()>0 &&position==0){
                LocalImage cover = mFolders.get(0).cover;
                if (cover != null) {
                    // The "all images" row borrows the first folder's cover; without one, the
                    // image view keeps what it had.
                    ImageUtil.load(mContext, new File(cover.path), holder.ivCover);
                }
                holder.tvFolderName.setText("所有图片");
                String photoCountText = "(" + getTotalImageSize() + ")";
                holder.tvPhotoCount.setText(photoCountText);
            }else {
                holder.bindData(getItem(position));
            }
        }
        return convertView;
    }
    
    /**
     * Adds up every folder's image count, for example folders of 3 and 5 images give "(8)"; null
     * or empty lists give 0.
     */
    private int getTotalImageSize() {
        int result = 0;
        if (mFolders !=null && mFolders.size()>0){
            for (ImageFolder f: mFolders) {
                result +=f.images.size();
            }
        }
        return result;
    }

    /**
     * Only stores the index; nothing is redrawn, so callers handle any visual change.
     */
    public void setSelectIndex(int i) {
        if (lastSelected == i) {
            return;
        }
        lastSelected = i;
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the four views; this adapter does not use
     * RecyclerView recycling.
     */
    protected final class GalleryFolderHolder extends RecyclerView.ViewHolder {

        private ViewGroup groupRoot;
        private ImageView ivCover;
        private TextView tvFolderName;
        private TextView tvPhotoCount;

        public GalleryFolderHolder(View itemView) {
            super(itemView);
            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvFolderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            tvPhotoCount = (TextView) itemView.findViewById(R.id.tv_photo_count);
            itemView.setTag(this);
        }

        private void bindData(ImageFolder folder) {
            if (folder == null) {
                return;
            }
            // 封面或图片列表缺失时不中断列表绑定
            try {
                // The name is set before the cover and count so it still shows if a later step
                // throws, for example when the image list is null.
                tvFolderName.setText(folder.name);
                if (folder.cover != null) {
                    ImageUtil.load(mContext, new File(folder.cover.path), ivCover);
                } else {
                    ivCover.setImageDrawable(null);
                }
                String photoCountText = "(" + folder.images.size() + ")";
                tvPhotoCount.setText(photoCountText);
            } catch (Exception e) {
                DebugUtil.log(e);
            }
        }
    }
}
