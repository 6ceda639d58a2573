package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmetia.selmetia.R;

/**
 * The "select more" tile shown first in the image grid under partial media access; it binds no
 * child view.
 */
public final class CommonImageSelectorItemSelectMoreBinding {
    @NonNull
    public final View root;

    public CommonImageSelectorItemSelectMoreBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static CommonImageSelectorItemSelectMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_image_selector_item_select_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CommonImageSelectorItemSelectMoreBinding(root);
    }
}
