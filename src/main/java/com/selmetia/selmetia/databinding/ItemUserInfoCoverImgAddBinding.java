/*
 * Inflates the add-cover tile and wraps its FrameLayout root, which has no child views to look up.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The tile that adds a homepage cover.
 */
public final class ItemUserInfoCoverImgAddBinding {
    public final FrameLayout root;

    public ItemUserInfoCoverImgAddBinding(FrameLayout root) {
        this.root = root;
    }

    /**
     * Inflates item_user_info_cover_img_add; attachToParent is passed on to the inflater.
     */
    public static ItemUserInfoCoverImgAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false here, so parent only supplies layout params.
        // Attaching is done by addView below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_user_info_cover_img_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemUserInfoCoverImgAddBinding bind(View root) {
        // A root of any other type throws ClassCastException here.
        return new ItemUserInfoCoverImgAddBinding((FrameLayout) root);
    }
}
