/*
 * Wraps one folder row of the image selector's folder list: a cover image and two texts under a
 * LinearLayout root. inflate is the only way to build it here: it inflates the row and adds it to
 * the parent only on request. bind then looks up cover, name and count in that order and returns
 * the binding only when all three exist.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * One folder row of the image selector's folder list: cover, name and image count.
 */
public final class CommonImageSelectorFilterItemFolderBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatImageView ivCover;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvCount;

    public CommonImageSelectorFilterItemFolderBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView ivCover,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvCount) {
        this.root = root;
        this.ivCover = ivCover;
        this.tvName = tvName;
        this.tvCount = tvCount;
    }

    @NonNull
    public static CommonImageSelectorFilterItemFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the result as the row's own root, while a given parent only lets the
        // inflater set matching layout params.
        View root = inflater.inflate(R.layout.common_image_selector_filter_item_folder, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static CommonImageSelectorFilterItemFolderBinding bind(@NonNull View rootView) {
        int id = R.id.iv_cover;
        AppCompatImageView ivCover = MathUtils.findChildViewById(rootView, id);
        if (ivCover != null) {
            id = R.id.tv_name;
            AppCompatTextView tvName = MathUtils.findChildViewById(rootView, id);
            if (tvName != null) {
                id = R.id.tv_count;
                AppCompatTextView tvCount = MathUtils.findChildViewById(rootView, id);
                if (tvCount != null) {
                    // Only reached once all three lookups are non-null; a root that is not a
                    // LinearLayout throws ClassCastException here.
                    return new CommonImageSelectorFilterItemFolderBinding((LinearLayout) rootView, ivCover, tvName, tvCount);
                }
            }
        }
        // With tv_name missing, for example, the cover is found, the second lookup returns null,
        // and id still holds R.id.tv_name for this message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
