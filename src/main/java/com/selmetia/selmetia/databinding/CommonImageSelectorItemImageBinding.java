/*
 * Wraps one cell of the image selector grid: a FrameLayout root with an image and a PBTextView.
 * inflate creates the cell and calls bind, which needs both children and throws on the first that
 * is absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * One image cell of the image selector grid: the picture and its check mark.
 */
public final class CommonImageSelectorItemImageBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final PBTextView tvSelected;

    public CommonImageSelectorItemImageBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView image,
            @NonNull PBTextView tvSelected) {
        this.root = root;
        this.image = image;
        this.tvSelected = tvSelected;
    }

    @NonNull
    public static CommonImageSelectorItemImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the cell's own root instead of the parent. The parent only supplies layout
        // params, and a true attachToParent needs it non-null for addView.
        View root = inflater.inflate(R.layout.common_image_selector_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up image first, then tv_selected. id is moved to each id before its lookup, so the
     * throw below reports the one that came back null.
     */
    @NonNull
    public static CommonImageSelectorItemImageBinding bind(@NonNull View rootView) {
        int id = R.id.image;
        AppCompatImageView image = MathUtils.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.tv_selected;
            PBTextView tvSelected = MathUtils.findChildViewById(rootView, id);
            if (tvSelected != null) {
                // The root must be a FrameLayout, or this cast throws ClassCastException.
                return new CommonImageSelectorItemImageBinding((FrameLayout) rootView, image, tvSelected);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
