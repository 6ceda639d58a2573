/*
 * Wraps one inflated cover tile, holding its image view and remove button; inflate builds the
 * tile, and bind requires both children before returning the binding, throwing otherwise.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * One homepage cover tile: the picture and its remove button.
 */
public final class ItemUserInfoCoverImgBinding {
    public final FrameLayout root;
    public final ImageView ivImage;
    public final TextView tvRemove;

    public ItemUserInfoCoverImgBinding(FrameLayout root, ImageView ivImage, TextView tvRemove) {
        this.root = root;
        this.ivImage = ivImage;
        this.tvRemove = tvRemove;
    }

    /**
     * Inflates item_user_info_cover_img; attachToParent is passed on to the inflater.
     */
    public static ItemUserInfoCoverImgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the tile is added by addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_user_info_cover_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemUserInfoCoverImgBinding bind(View root) {
        int id;
        id = R.id.iv_image;
        ImageView ivImage = MathUtils.findChildViewById(root, id);
        if (ivImage != null) {
            id = R.id.tv_remove;
            TextView tvRemove = MathUtils.findChildViewById(root, id);
            if (tvRemove != null) {
                // The root is cast to FrameLayout, so the layout's top view must be one.
                return new ItemUserInfoCoverImgBinding((FrameLayout) root, ivImage, tvRemove);
            }
        }
        // id holds whichever lookup failed, iv_image or tv_remove, so the message names the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
