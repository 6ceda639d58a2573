/*
 * Holds the LinearLayout root of dialog_team_color_picker and its two RecyclerViews. inflate
 * creates the tree detached, attaches it to parent on request, and calls bind. bind requires
 * rv_color_list and then rv_color_list_line2 before building the holder.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;

/**
 * 选择颜色: the two rows of colour swatches.
 */
public final class DialogTeamColorPickerBinding {
    /**
     * The constructor is public and stores whatever it gets. Through bind, both lists are always
     * non-null.
     */
    public final LinearLayout root;
    public final RecyclerView rvColorList;
    public final RecyclerView rvColorListLine2;

    public DialogTeamColorPickerBinding(LinearLayout root, RecyclerView rvColorList, RecyclerView rvColorListLine2) {
        this.root = root;
        this.rvColorList = rvColorList;
        this.rvColorListLine2 = rvColorListLine2;
    }

    public static DialogTeamColorPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_team_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTeamColorPickerBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.rv_color_list;
        RecyclerView rvColorList = MathUtils.findChildViewById(root, id);
        if (rvColorList != null) {
            id = R.id.rv_color_list_line2;
            RecyclerView rvColorListLine2 = MathUtils.findChildViewById(root, id);
            if (rvColorListLine2 != null) {
                return new DialogTeamColorPickerBinding((LinearLayout) root, rvColorList, rvColorListLine2);
            }
        }
        // Reached when either lookup returns null. If rv_color_list is missing,
        // rv_color_list_line2 is never looked up and the message names rv_color_list.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
