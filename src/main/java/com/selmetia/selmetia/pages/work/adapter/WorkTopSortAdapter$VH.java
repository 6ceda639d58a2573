/*
 * Holds one row of the work sort list. The constructor inflates the row layout and then binds its
 * child views into the binding field. The adapter later reads the root, the tag container, the
 * cover and the title back from that field when it fills the row.
 */
package com.selmetia.selmetia.pages.work.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.qiniu.android.common.AutoZone$3;

public final class WorkTopSortAdapter$VH extends RecyclerView.ViewHolder {
    public final AutoZone$3 binding;

    public WorkTopSortAdapter$VH(ViewGroup viewGroup) {
        // The view must exist before super() can take it, and no instance method may run before
        // super(), so inflation happens in a static helper inside the super argument.
        super(inflateItem(viewGroup));
        this.binding = bind(this.itemView);
    }

    private static final View inflateItem(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own size attributes get applied.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_work_sort, viewGroup, false);
    }

    // fails with the resource name of the first required child view that is missing
    private static final AutoZone$3 bind(View view) {
        // Lookups run in the order category_tags, iv_cover, tv_sort, tv_title, work_info; tv_sort
        // and work_info only have to exist and are not kept.
        int id = R.id.category_tags;
        FlexboxLayout categoryTags = (FlexboxLayout) MathUtils.findChildViewById(view, id);
        if (categoryTags != null) {
            id = R.id.iv_cover;
            PBImageView cover = (PBImageView) MathUtils.findChildViewById(view, id);
            if (cover != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.tv_sort;
                if ((PBTextView) MathUtils.findChildViewById(view, id) != null) {
                    id = R.id.tv_title;
                    PBTextView title = (PBTextView) MathUtils.findChildViewById(view, id);
                    if (title != null) {
                        id = R.id.work_info;
                        if ((LinearLayout) MathUtils.findChildViewById(view, id) != null) {
                            return new AutoZone$3(root, root, categoryTags, cover, title, (byte) 14);
                        }
                    }
                }
            }
        }
        PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        // throw null ensures the method never returns normally, even if the call above comes back.
        throw null;
    }
}
