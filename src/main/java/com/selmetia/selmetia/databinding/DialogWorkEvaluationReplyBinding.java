/*
 * Keeps together the root, the text field and the positive button of dialog_work_evaluation_reply.
 * inflate creates the views, and bind checks the two children, text field first, before it builds
 * the instance.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * The reply bar under a work comment: the text field and the send button.
 */
public final class DialogWorkEvaluationReplyBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatEditText edtContent;
    @NonNull
    public final AppCompatTextView btnPositive;

    /**
     * No checks are made here; only bind confirms that both views exist.
     */
    public DialogWorkEvaluationReplyBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatEditText edtContent,
            @NonNull AppCompatTextView btnPositive) {
        this.root = root;
        this.edtContent = edtContent;
        this.btnPositive = btnPositive;
    }

    @NonNull
    public static DialogWorkEvaluationReplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the result is the layout root. It is attached by hand
        // below when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_evaluation_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkEvaluationReplyBinding bind(@NonNull View rootView) {
        // If edt_content is missing, id still equals it at the throw, so the message names the
        // text field and btn_positive is never looked up.
        int id = R.id.edt_content;
        AppCompatEditText edtContent = MathUtils.findChildViewById(rootView, id);
        if (edtContent != null) {
            id = R.id.btn_positive;
            AppCompatTextView btnPositive = MathUtils.findChildViewById(rootView, id);
            if (btnPositive != null) {
                // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
                return new DialogWorkEvaluationReplyBinding((LinearLayoutCompat) rootView, edtContent, btnPositive);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
