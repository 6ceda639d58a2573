/*
 * Holds the views of the select-tip editor layout: a save button, an edit text and four text
 * views. bind looks them up in field order, from btn_save to tv_variable. It throws
 * NullPointerException naming the first id that comes back null, so every field of a returned
 * binding is non-null. Both inflate overloads produce an unattached root and pass it to bind.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * The select-tip editor: the text with its count and error line, the reference and variable buttons, and save.
 */
public final class ActivityOrderSettingSelectTipEditBinding {
    /**
     * bind casts rootView to LinearLayout for this field, so the layout root must be a
     * LinearLayout or a subclass of it.
     */
    public final LinearLayout root;
    public final PBTextView btnSave;
    public final AppCompatEditText etContent;
    public final AppCompatTextView tvCount;
    public final AppCompatTextView tvError;
    public final AppCompatTextView tvReference;
    public final AppCompatTextView tvVariable;

    /**
     * Public, so a binding can also be built from views that did not come through bind; nothing
     * here checks those arguments for null.
     */
    public ActivityOrderSettingSelectTipEditBinding(LinearLayout root, PBTextView btnSave, AppCompatEditText etContent, AppCompatTextView tvCount, AppCompatTextView tvError, AppCompatTextView tvReference, AppCompatTextView tvVariable) {
        this.root = root;
        this.btnSave = btnSave;
        this.etContent = etContent;
        this.tvCount = tvCount;
        this.tvError = tvError;
        this.tvReference = tvReference;
        this.tvVariable = tvVariable;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOrderSettingSelectTipEditBinding inflate(LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and false, so the root is left without
        // a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_order_setting_select_tip_edit; attachToParent is passed on to the inflater.
     */
    public static ActivityOrderSettingSelectTipEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false; attaching happens below by addView, so attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_order_setting_select_tip_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ActivityOrderSettingSelectTipEditBinding bind(View rootView) {
        // id holds the id of the current lookup, so the exception reports the view that failed.
        // If, say, tv_error and tv_variable are both missing, only tv_error is named, because the
        // lookups stop at the first failure.
        int id;
        id = R.id.btn_save;
        PBTextView btnSave = (PBTextView) MathUtils.findChildViewById(rootView, id);
        if (btnSave == null) {
            throw missing(rootView, id);
        }
        id = R.id.et_content;
        AppCompatEditText etContent = (AppCompatEditText) MathUtils.findChildViewById(rootView, id);
        if (etContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_count;
        AppCompatTextView tvCount = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvCount == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_error;
        AppCompatTextView tvError = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvError == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_reference;
        AppCompatTextView tvReference = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvReference == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_variable;
        AppCompatTextView tvVariable = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvVariable == null) {
            throw missing(rootView, id);
        }
        // Only reached when all six lookups returned views.
        return new ActivityOrderSettingSelectTipEditBinding((LinearLayout) rootView, btnSave, etContent, tvCount, tvError, tvReference, tvVariable);
    }

    /**
     * Returns the exception instead of throwing it. The text adds the resource name that
     * getResourceName gives for the id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
