/*
 * Turns dialog_visitor_confirm into a holder of its LinearLayoutCompat root and four
 * AppCompatTextViews. The one-argument inflate delegates with no parent and no attach. The
 * three-argument form inflates detached, adds the root to parent on request, and passes it to
 * bind. bind checks the views in nested ifs, so each lookup runs only after the previous one
 * succeeded.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Bottom confirmation of a visitor action: title, content, confirm and cancel.
 */
public final class DialogVisitorConfirmBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    public final AppCompatTextView tvCancel;

    public DialogVisitorConfirmBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvCancel) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
    }

    /**
     * With no parent, the inflater has nothing to derive the root's layout parameters from. The
     * caller must place the returned root itself.
     */
    @NonNull
    public static DialogVisitorConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVisitorConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent reaches parent.addView and throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_visitor_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogVisitorConfirmBinding bind(@NonNull View rootView) {
        // id starts at tv_title and is overwritten just before each deeper lookup. Whichever level
        // falls through leaves its own id for the message.
        int id = R.id.tv_title;
        AppCompatTextView tvTitle = MathUtils.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.tv_content;
            AppCompatTextView tvContent = MathUtils.findChildViewById(rootView, id);
            if (tvContent != null) {
                id = R.id.tv_confirm;
                AppCompatTextView tvConfirm = MathUtils.findChildViewById(rootView, id);
                if (tvConfirm != null) {
                    id = R.id.tv_cancel;
                    AppCompatTextView tvCancel = MathUtils.findChildViewById(rootView, id);
                    if (tvCancel != null) {
                        // The cast sits inside the innermost branch, so it runs only after all
                        // four views are found. A non-LinearLayoutCompat root then fails with
                        // ClassCastException rather than the missing-view message.
                        return new DialogVisitorConfirmBinding((LinearLayoutCompat) rootView, tvTitle, tvContent, tvConfirm, tvCancel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
