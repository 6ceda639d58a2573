package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The area search row shown when nothing matches the keyword.
 */
public final class ItemNotFoundLocationBinding {
    public final LinearLayout root;

    public ItemNotFoundLocationBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * Inflates item_not_found_location; attachToParent is passed on to the inflater.
     */
    public static ItemNotFoundLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_not_found_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemNotFoundLocationBinding bind(View root) {
        return new ItemNotFoundLocationBinding((LinearLayout) root);
    }
}
