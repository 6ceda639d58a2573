/*
 * Holds the views of the remark editor layout. Four of them are required, and bind throws
 * NullPointerException naming the first one it cannot find, checking btn_template,
 * et_execute_remarks, rv_remark_img and then tv_tips. tvCount is handled apart from the others:
 * bind fills it after the constructor has run and never checks it, so it can be null. Both inflate
 * overloads create the root unattached and then hand it to bind.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * The remark editor: the text, its template button, the image grid and the tips line.
 */
public final class ActivityOrderRemarkEditBinding {
    /**
     * Set from rootView cast to LinearLayout in bind; a root of another type throws
     * ClassCastException before any field is set.
     */
    public final LinearLayout root;
    public final PBTextView btnTemplate;
    public final AppCompatEditText etExecuteRemarks;
    public final RecyclerView rvRemarkImg;
    public final AppCompatTextView tvTips;
    /** The remark length against its 300 limit, written by the text watcher. */
    public AppCompatTextView tvCount;

    public ActivityOrderRemarkEditBinding(LinearLayout root, PBTextView btnTemplate, AppCompatEditText etExecuteRemarks, RecyclerView rvRemarkImg, AppCompatTextView tvTips) {
        this.root = root;
        this.btnTemplate = btnTemplate;
        this.etExecuteRemarks = etExecuteRemarks;
        this.rvRemarkImg = rvRemarkImg;
        this.tvTips = tvTips;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOrderRemarkEditBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and false, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_order_remark_edit; attachToParent is passed on to the inflater.
     */
    public static ActivityOrderRemarkEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false always reaches the inflater; when attachToParent is true the root is added by
        // addView instead, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_order_remark_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ActivityOrderRemarkEditBinding bind(View rootView) {
        // Each lookup first stores its id in id, so the exception built by missing names the view
        // whose lookup came back null.
        int id;
        id = R.id.btn_template;
        PBTextView btnTemplate = (PBTextView) MathUtils.findChildViewById(rootView, id);
        if (btnTemplate == null) {
            throw missing(rootView, id);
        }
        id = R.id.et_execute_remarks;
        AppCompatEditText etExecuteRemarks = (AppCompatEditText) MathUtils.findChildViewById(rootView, id);
        if (etExecuteRemarks == null) {
            throw missing(rootView, id);
        }
        id = R.id.rv_remark_img;
        RecyclerView rvRemarkImg = (RecyclerView) MathUtils.findChildViewById(rootView, id);
        if (rvRemarkImg == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_tips;
        AppCompatTextView tvTips = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvTips == null) {
            throw missing(rootView, id);
        }
        // All required views were found by this point, so only tvCount is left unset after
        // construction.
        ActivityOrderRemarkEditBinding binding = new ActivityOrderRemarkEditBinding((LinearLayout) rootView, btnTemplate, etExecuteRemarks, rvRemarkImg, tvTips);
        // No null check follows, so tvCount stays null when the layout has no tv_count view, and
        // code that reads it must check for that.
        binding.tvCount = (AppCompatTextView) MathUtils.findChildViewById(rootView, R.id.tv_count);
        return binding;
    }

    /**
     * Only builds the exception; the bind steps throw it. The message carries the resource name of
     * the id, which is easier to read than the integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
