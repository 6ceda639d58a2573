/*
 * Binds the agreement type dialog: two FrameLayouts, two ImageViews and three TextViews under a
 * LinearLayout root. inflate builds the tree and adds it to the parent only on request. bind then
 * looks up the seven children in a fixed order and returns the binding once all are found,
 * throwing on the first absent one.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * Choice between the two agreement types, each a row of icon and label, and cancel.
 */
public final class DialogAgreementTypeBinding {
    public final LinearLayout root;
    public final FrameLayout flType1;
    public final FrameLayout flType2;
    public final ImageView ivType1;
    public final ImageView ivType2;
    public final TextView tvCancel;
    public final TextView tvType1;
    public final TextView tvType2;

    /**
     * Takes the views in the same order bind finds them; the constructor does no checks of its
     * own, so any null passed here is stored as is.
     */
    public DialogAgreementTypeBinding(LinearLayout root, FrameLayout flType1, FrameLayout flType2, ImageView ivType1, ImageView ivType2, TextView tvCancel, TextView tvType1, TextView tvType2) {
        this.root = root;
        this.flType1 = flType1;
        this.flType2 = flType2;
        this.ivType1 = ivType1;
        this.ivType2 = ivType2;
        this.tvCancel = tvCancel;
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
    }

    /**
     * Inflates dialog_agreement_type; attachToParent is passed on to the inflater.
     */
    public static DialogAgreementTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater itself is told false, so it returns the dialog's own root; attachToParent
        // only decides the addView below.
        View root = inflater.inflate(R.layout.dialog_agreement_type, parent, false);
        // A true attachToParent requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static DialogAgreementTypeBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.fl_type1;
        FrameLayout flType1 = MathUtils.findChildViewById(root, id);
        if (flType1 != null) {
            id = R.id.fl_type2;
            FrameLayout flType2 = MathUtils.findChildViewById(root, id);
            if (flType2 != null) {
                id = R.id.iv_type1;
                ImageView ivType1 = MathUtils.findChildViewById(root, id);
                if (ivType1 != null) {
                    id = R.id.iv_type2;
                    ImageView ivType2 = MathUtils.findChildViewById(root, id);
                    if (ivType2 != null) {
                        id = R.id.tv_cancel;
                        TextView tvCancel = MathUtils.findChildViewById(root, id);
                        if (tvCancel != null) {
                            id = R.id.tv_type1;
                            TextView tvType1 = MathUtils.findChildViewById(root, id);
                            if (tvType1 != null) {
                                id = R.id.tv_type2;
                                TextView tvType2 = MathUtils.findChildViewById(root, id);
                                if (tvType2 != null) {
                                    // All seven lookups succeeded; the cast needs root to be a
                                    // LinearLayout.
                                    return new DialogAgreementTypeBinding((LinearLayout) root, flType1, flType2, ivType1, ivType2, tvCancel, tvType1, tvType2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_cancel is absent, the four views before it are found, the fifth
        // lookup returns null, and id names tv_cancel in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
