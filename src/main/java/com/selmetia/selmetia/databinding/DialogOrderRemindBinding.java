/*
 * Wraps the order remind dialog's LinearLayout root with its content text and PBTextView commit
 * button. Either inflate overload ends in bind, which fetches the commit button, then the content,
 * and throws through missing at the first that is absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * The order remind dialog: its text and the commit button.
 */
public final class DialogOrderRemindBinding {
    public final LinearLayout root;
    public final PBTextView btnCommit;
    public final AppCompatTextView tvContent;

    public DialogOrderRemindBinding(LinearLayout root, PBTextView btnCommit, AppCompatTextView tvContent) {
        this.root = root;
        this.btnCommit = btnCommit;
        this.tvContent = tvContent;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and no attach, so the returned root is left detached.
     */
    public static DialogOrderRemindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates dialog_order_remind; attachToParent is passed on to the inflater.
     */
    public static DialogOrderRemindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is always false for the inflater; with attachToParent true the view is added by
        // addView, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_order_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static DialogOrderRemindBinding bind(View rootView) {
        int id;
        id = R.id.btn_commit;
        // Checked first, so a layout lacking both views reports btn_commit.
        PBTextView btnCommit = (PBTextView) MathUtils.findChildViewById(rootView, id);
        if (btnCommit == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_content;
        AppCompatTextView tvContent = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvContent == null) {
            throw missing(rootView, id);
        }
        // The root passed in must be a LinearLayout for this cast to succeed.
        return new DialogOrderRemindBinding((LinearLayout) rootView, btnCommit, tvContent);
    }

    /**
     * getResourceName turns the numeric id into its resource name for the exception message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
