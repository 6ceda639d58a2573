/*
 * Binds dialog_work_pure_mode_tip: a LinearLayout root holding the tips text and the cancel text.
 * inflate builds the views, and bind looks up tv_tips and then tv_cancel, returning a binding only
 * if both are present.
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
 * Pure mode explanation: the tips text and the cancel button.
 */
public final class DialogWorkPureModeTipBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvCancel;

    public DialogWorkPureModeTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvTips = tvTips;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkPureModeTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkPureModeTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the root itself is returned. When attachToParent is true,
        // the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_pure_mode_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkPureModeTipBinding bind(@NonNull View rootView) {
        int id;
        // A null from either lookup breaks out with id naming that view. If tv_tips is missing,
        // tv_cancel is never looked up.
        missingId: {
            id = R.id.tv_tips;
            TextView tvTips = MathUtils.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = MathUtils.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            // The cast needs a LinearLayout root.
            return new DialogWorkPureModeTipBinding((LinearLayout) rootView, tvTips, tvCancel);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
