/*
 * Inflates the area-search screen and holds its keyword box, clear button, result list and search
 * button. inflate feeds the new root straight into the private bind. bind looks up the four views
 * in order and throws with the resource name of the first one missing. bind is private, so inflate
 * is the only way to get this binding.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;

/**
 * Area search: keyword box with clear and search buttons over the result list.
 */
public final class UserActivityAreaSearchBinding {
    public final LinearLayout root;
    public final EditText edtSearch;
    public final ImageView ivClear;
    public final RecyclerView rvLocationSearchList;
    public final TextView tvSearch;

    public UserActivityAreaSearchBinding(LinearLayout root, EditText edtSearch, ImageView ivClear, RecyclerView rvLocationSearchList, TextView tvSearch) {
        this.root = root;
        this.edtSearch = edtSearch;
        this.ivClear = ivClear;
        this.rvLocationSearchList = rvLocationSearchList;
        this.tvSearch = tvSearch;
    }

    /**
     * Inflates with a null parent, so the root takes no layout params from a parent and is not
     * attached. The caller must add it to a window or view itself.
     */
    public static UserActivityAreaSearchBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.user_activity_area_search, null, false));
    }

    private static UserActivityAreaSearchBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        // The lookup order decides which view the exception names. If edt_search is absent, the
        // remaining three are never looked up.
        id = R.id.edt_search;
        EditText edtSearch = MathUtils.findChildViewById(root, id);
        if (edtSearch != null) {
            id = R.id.iv_clear;
            ImageView ivClear = MathUtils.findChildViewById(root, id);
            if (ivClear != null) {
                id = R.id.rv_location_search_list;
                RecyclerView rvLocationSearchList = MathUtils.findChildViewById(root, id);
                if (rvLocationSearchList != null) {
                    id = R.id.tv_search;
                    TextView tvSearch = MathUtils.findChildViewById(root, id);
                    if (tvSearch != null) {
                        // The root must be a LinearLayout, or the cast throws ClassCastException
                        // after all four lookups pass.
                        return new UserActivityAreaSearchBinding((LinearLayout) root, edtSearch, ivClear, rvLocationSearchList, tvSearch);
                    }
                }
            }
        }
        // id holds the id of the lookup that returned null. getResourceName turns it into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
