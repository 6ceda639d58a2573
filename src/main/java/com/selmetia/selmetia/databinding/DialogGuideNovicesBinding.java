/*
 * Wraps the novice guide popup's inflated layout and holds its three text views; inflate creates
 * the view, and bind checks each required child in turn before building the binding, failing on
 * the first one missing.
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
 * The novice guide popup of the main screen: guide text, close and OK.
 */
public final class DialogGuideNovicesBinding {
    public final LinearLayout root;
    public final TextView tvClose;
    public final TextView tvGuideText;
    public final TextView tvOk;

    public DialogGuideNovicesBinding(LinearLayout root, TextView tvClose, TextView tvGuideText, TextView tvOk) {
        this.root = root;
        this.tvClose = tvClose;
        this.tvGuideText = tvGuideText;
        this.tvOk = tvOk;
    }

    /**
     * Inflates dialog_guide_novices; attachToParent is passed on to the inflater.
     */
    public static DialogGuideNovicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent only for its layout parameters and is added to
        // parent afterwards when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_guide_novices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static DialogGuideNovicesBinding bind(View root) {
        // Updated before each lookup, so if tv_close is found but tv_guide_text is missing, the
        // exception names tv_guide_text rather than an earlier id.
        int id;
        id = R.id.tv_close;
        TextView tvClose = MathUtils.findChildViewById(root, id);
        if (tvClose != null) {
            id = R.id.tv_guide_text;
            TextView tvGuideText = MathUtils.findChildViewById(root, id);
            if (tvGuideText != null) {
                id = R.id.tv_ok;
                TextView tvOk = MathUtils.findChildViewById(root, id);
                if (tvOk != null) {
                    // The root cast requires the layout's top view to be a LinearLayout.
                    return new DialogGuideNovicesBinding((LinearLayout) root, tvClose, tvGuideText, tvOk);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
