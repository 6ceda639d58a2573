/*
 * Collects the views of dialog_work_category_public_setting into final fields under a
 * LinearLayoutCompat root: a title, two option rows each with its mark image, and two action text
 * views. inflate creates the tree detached, adds it to parent when attachToParent is true, and
 * passes it to bind. bind checks seven ids in nested ifs, title first and commit last, and builds
 * the holder only in the innermost branch. Any null result falls out of the nesting to a single
 * throw. The binding holds only view references, no selection state.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Public or private for every work of one category: title, the two options with their marks,
 * cancel and commit.
 */
public final class DialogWorkCategoryPublicSettingBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Each option's row and mark are looked up separately, row first. A layout missing both
     * therefore reports the row.
     */
    @NonNull
    public final LinearLayoutCompat llPublic;
    @NonNull
    public final AppCompatImageView ivPublic;
    @NonNull
    public final LinearLayoutCompat llPrivate;
    @NonNull
    public final AppCompatImageView ivPrivate;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvCommit;

    /**
     * The constructor is public and stores its arguments unchecked. Only through bind are all
     * eight references guaranteed non-null.
     */
    public DialogWorkCategoryPublicSettingBinding(@NonNull LinearLayoutCompat root,
            @NonNull AppCompatTextView tvTitle, @NonNull LinearLayoutCompat llPublic,
            @NonNull AppCompatImageView ivPublic, @NonNull LinearLayoutCompat llPrivate,
            @NonNull AppCompatImageView ivPrivate, @NonNull AppCompatTextView tvCancel,
            @NonNull AppCompatTextView tvCommit) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.llPublic = llPublic;
        this.ivPublic = ivPublic;
        this.llPrivate = llPrivate;
        this.ivPrivate = ivPrivate;
        this.tvCancel = tvCancel;
        this.tvCommit = tvCommit;
    }

    @NonNull
    public static DialogWorkCategoryPublicSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attachment is done by hand below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_work_category_public_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkCategoryPublicSettingBinding bind(@NonNull View rootView) {
        // Example: ll_private is absent while tv_title, ll_public and iv_public were found. id was
        // last set to R.id.ll_private, the iv_private and later lookups never run, and the message
        // names ll_private.
        int id = R.id.tv_title;
        AppCompatTextView tvTitle = MathUtils.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.ll_public;
            LinearLayoutCompat llPublic = MathUtils.findChildViewById(rootView, id);
            if (llPublic != null) {
                id = R.id.iv_public;
                AppCompatImageView ivPublic = MathUtils.findChildViewById(rootView, id);
                if (ivPublic != null) {
                    id = R.id.ll_private;
                    LinearLayoutCompat llPrivate = MathUtils.findChildViewById(rootView, id);
                    if (llPrivate != null) {
                        id = R.id.iv_private;
                        AppCompatImageView ivPrivate = MathUtils.findChildViewById(rootView, id);
                        if (ivPrivate != null) {
                            id = R.id.tv_cancel;
                            AppCompatTextView tvCancel = MathUtils.findChildViewById(rootView, id);
                            if (tvCancel != null) {
                                id = R.id.tv_commit;
                                AppCompatTextView tvCommit = MathUtils.findChildViewById(rootView, id);
                                if (tvCommit != null) {
                                    // Only the innermost branch constructs the holder, so the cast
                                    // of rootView runs after all seven lookups succeed.
                                    return new DialogWorkCategoryPublicSettingBinding((LinearLayoutCompat) rootView,
                                            tvTitle, llPublic, ivPublic, llPrivate, ivPrivate, tvCancel, tvCommit);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch ends here, with id equal to the one lookup that returned null.
        // getResourceName turns it into a package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
