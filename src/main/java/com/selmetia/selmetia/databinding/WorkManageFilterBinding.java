/*
 * Holds typed references to the views of the work_manage_filter layout: the FrameLayout root, the
 * option ImageView and the name TextView. Both inflate overloads build the layout and hand its
 * root to bind, which resolves each child by id and either returns a binding or throws, so a
 * returned binding never holds a null view.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * One filter option row: its name and the option mark.
 */
public final class WorkManageFilterBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivOption;
    @NonNull
    public final TextView tvName;

    /**
     * Takes views that bind has already resolved; it does no lookup or checking of its own.
     */
    public WorkManageFilterBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivOption, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivOption = ivOption;
        this.tvName = tvName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkManageFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_* attributes get no parent to apply them, and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkManageFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout parameters; the
        // explicit addView below does the attaching, and attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.work_manage_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static WorkManageFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break leaves id holding the view that was
        // not found.
        missingId: {
            id = R.id.iv_option;
            ImageView ivOption = MathUtils.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = MathUtils.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // The cast needs the bound root to be a FrameLayout, the root type of this layout.
            return new WorkManageFilterBinding((FrameLayout) rootView, ivOption, tvName);
        }
        // getResourceName turns the failing id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
