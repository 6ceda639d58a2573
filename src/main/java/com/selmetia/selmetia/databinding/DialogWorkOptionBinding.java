/*
 * Binds the dialog_work_option layout: a FrameLayout root, a menu container and four option rows,
 * all held as LinearLayouts. The inflate overloads create the tree and delegate to bind. bind
 * checks the five children in declaration order and throws for the first one missing, so a
 * returned binding holds no null view.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * Works manage menu: its container and the category, share, sort and setting rows.
 */
public final class DialogWorkOptionBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Held as a LinearLayout like the four rows after it, despite its fl prefix.
     */
    @NonNull
    public final LinearLayout flMenuContainer;
    @NonNull
    public final LinearLayout llWorkCategory;
    @NonNull
    public final LinearLayout llWorkShare;
    @NonNull
    public final LinearLayout llWorkSort;
    @NonNull
    public final LinearLayout llWorkSetting;

    /**
     * Plain field assignment with no checks; bind and inflate are the paths that verify the views
     * are present.
     */
    public DialogWorkOptionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flMenuContainer, @NonNull LinearLayout llWorkCategory, @NonNull LinearLayout llWorkShare, @NonNull LinearLayout llWorkSort, @NonNull LinearLayout llWorkSetting) {
        this.rootView = rootView;
        this.flMenuContainer = flMenuContainer;
        this.llWorkCategory = llWorkCategory;
        this.llWorkShare = llWorkShare;
        this.llWorkSort = llWorkSort;
        this.llWorkSetting = llWorkSetting;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the return value is the layout root. When attachToParent is true,
        // the addView call afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkOptionBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the throw, with id naming
        // that view. For example, with ll_work_sort missing, the container, category and share are
        // found first and the message names ll_work_sort.
        missingId: {
            id = R.id.fl_menu_container;
            LinearLayout flMenuContainer = MathUtils.findChildViewById(rootView, id);
            if (flMenuContainer == null) {
                break missingId;
            }
            id = R.id.ll_work_category;
            LinearLayout llWorkCategory = MathUtils.findChildViewById(rootView, id);
            if (llWorkCategory == null) {
                break missingId;
            }
            id = R.id.ll_work_share;
            LinearLayout llWorkShare = MathUtils.findChildViewById(rootView, id);
            if (llWorkShare == null) {
                break missingId;
            }
            id = R.id.ll_work_sort;
            LinearLayout llWorkSort = MathUtils.findChildViewById(rootView, id);
            if (llWorkSort == null) {
                break missingId;
            }
            id = R.id.ll_work_setting;
            LinearLayout llWorkSetting = MathUtils.findChildViewById(rootView, id);
            if (llWorkSetting == null) {
                break missingId;
            }
            // All five lookups succeeded by this point; the root must be a FrameLayout for the
            // cast.
            return new DialogWorkOptionBinding((FrameLayout) rootView, flMenuContainer, llWorkCategory, llWorkShare, llWorkSort, llWorkSetting);
        }
        // getResourceName turns the numeric id back into a package:id/entry name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
