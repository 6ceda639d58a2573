/*
 * Binds the work_popover_controller layout: a LinearLayout root holding seven TextViews, one for
 * each work operation plus cancel. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an existing root to bind. Both routes end in bind, which resolves every child by
 * id before it constructs the binding, so a returned binding never has a null view field. The
 * fields are final and set once, in the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * Operations on one work: stick, print, edit, attributes, delete, statistics and cancel.
 */
public final class WorkPopoverControllerBinding {
    /**
     * Root of the inflated layout, reachable only through getRoot().
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvOperationStick;
    @NonNull
    public final TextView tvOperationPrint;
    @NonNull
    public final TextView tvOperationEdit;
    @NonNull
    public final TextView tvOperationAttribute;
    @NonNull
    public final TextView tvOperationDelete;
    @NonNull
    public final TextView tvOperationStatistics;
    @NonNull
    public final TextView tvCancel;

    /**
     * Receives views that bind has already looked up; it stores them without checking them.
     */
    public WorkPopoverControllerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOperationStick, @NonNull TextView tvOperationPrint, @NonNull TextView tvOperationEdit, @NonNull TextView tvOperationAttribute, @NonNull TextView tvOperationDelete, @NonNull TextView tvOperationStatistics, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvOperationStick = tvOperationStick;
        this.tvOperationPrint = tvOperationPrint;
        this.tvOperationEdit = tvOperationEdit;
        this.tvOperationAttribute = tvOperationAttribute;
        this.tvOperationDelete = tvOperationDelete;
        this.tvOperationStatistics = tvOperationStatistics;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkPopoverControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no parent to apply them, and the view
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkPopoverControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only provides layout parameters;
        // attaching happens in the addView below.
        View root = inflater.inflate(R.layout.work_popover_controller, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static WorkPopoverControllerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching, so a break leaves id naming exactly the view
        // that was missing. The order of the lookups decides which view is reported when several
        // are absent: stick is checked first and cancel last.
        missingId: {
            id = R.id.tv_operation_stick;
            TextView tvOperationStick = MathUtils.findChildViewById(rootView, id);
            if (tvOperationStick == null) {
                break missingId;
            }
            id = R.id.tv_operation_print;
            TextView tvOperationPrint = MathUtils.findChildViewById(rootView, id);
            if (tvOperationPrint == null) {
                break missingId;
            }
            id = R.id.tv_operation_edit;
            TextView tvOperationEdit = MathUtils.findChildViewById(rootView, id);
            if (tvOperationEdit == null) {
                break missingId;
            }
            id = R.id.tv_operation_attribute;
            TextView tvOperationAttribute = MathUtils.findChildViewById(rootView, id);
            if (tvOperationAttribute == null) {
                break missingId;
            }
            id = R.id.tv_operation_delete;
            TextView tvOperationDelete = MathUtils.findChildViewById(rootView, id);
            if (tvOperationDelete == null) {
                break missingId;
            }
            id = R.id.tv_operation_statistics;
            TextView tvOperationStatistics = MathUtils.findChildViewById(rootView, id);
            if (tvOperationStatistics == null) {
                break missingId;
            }
            // If only tv_cancel is missing, the six earlier lookups succeed, the break happens
            // here and the exception names tv_cancel.
            id = R.id.tv_cancel;
            TextView tvCancel = MathUtils.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            // The cast needs the bound root to be a LinearLayout, the root type of this layout.
            return new WorkPopoverControllerBinding((LinearLayout) rootView, tvOperationStick, tvOperationPrint, tvOperationEdit, tvOperationAttribute, tvOperationDelete, tvOperationStatistics, tvCancel);
        }
        // id still holds the id that failed, so the message shows its full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
