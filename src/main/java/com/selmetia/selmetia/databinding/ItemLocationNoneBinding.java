package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The area search row shown before any keyword is entered.
 */
public final class ItemLocationNoneBinding {
    public final LinearLayout root;

    public ItemLocationNoneBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * Inflates item_location_none; attachToParent is passed on to the inflater.
     */
    public static ItemLocationNoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_location_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemLocationNoneBinding bind(View root) {
        return new ItemLocationNoneBinding((LinearLayout) root);
    }
}
