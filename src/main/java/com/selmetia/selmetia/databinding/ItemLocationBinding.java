/*
 * Wraps one inflated search result row and its two text views; inflate creates the row, and bind
 * requires both children to be present before returning the binding.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * One search result of the area search: place name and road.
 */
public final class ItemLocationBinding {
    public final LinearLayout root;
    public final TextView tvLocationName;
    public final TextView tvLocationRoad;

    public ItemLocationBinding(LinearLayout root, TextView tvLocationName, TextView tvLocationRoad) {
        this.root = root;
        this.tvLocationName = tvLocationName;
        this.tvLocationRoad = tvLocationRoad;
    }

    /**
     * Inflates item_location; attachToParent is passed on to the inflater.
     */
    public static ItemLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here; the row is added to parent below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemLocationBinding bind(View root) {
        int id;
        id = R.id.tv_location_name;
        TextView tvLocationName = MathUtils.findChildViewById(root, id);
        if (tvLocationName != null) {
            id = R.id.tv_location_road;
            TextView tvLocationRoad = MathUtils.findChildViewById(root, id);
            if (tvLocationRoad != null) {
                return new ItemLocationBinding((LinearLayout) root, tvLocationName, tvLocationRoad);
            }
        }
        // Reached when either lookup returns null; id then holds that view's id, for example
        // tv_location_road when only the name was found, and its resource name goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
