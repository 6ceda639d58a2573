/*
 * Wraps the dialog_work_guide layout root as a FrameLayout with no child references, so bind does
 * no lookups and never throws for a missing view.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.selmetia.selmetia.R;

/**
 * The works guide overlay: only its root, which the dialog returns as content.
 */
public final class DialogWorkGuideBinding {
    @NonNull
    private final FrameLayout rootView;

    public DialogWorkGuideBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_work_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWorkGuideBinding bind(@NonNull View rootView) {
        // The only check is this cast: a root that is not a FrameLayout throws ClassCastException.
        return new DialogWorkGuideBinding((FrameLayout) rootView);
    }
}
