package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The add tile at the end of the homepage cover list.
 */
public final class ItemUserInfoCoverAddBinding {
    public final LinearLayout root;

    public ItemUserInfoCoverAddBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * Inflates item_user_info_cover_add; attachToParent is passed on to the inflater.
     */
    public static ItemUserInfoCoverAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_info_cover_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemUserInfoCoverAddBinding bind(View root) {
        return new ItemUserInfoCoverAddBinding((LinearLayout) root);
    }
}
