/*
 * Binds one comment row: the avatar image, author name, date and comment text under a
 * LinearLayoutCompat root. inflate builds the row and hands it to bind, which checks the four
 * views in nested order and returns a binding only when all of them exist. The class declares no
 * getRoot, so callers read the public root field.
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
import com.selmetia.selmetia.view.PBImageView;

/**
 * One comment row: the author's avatar and name, the date and the text.
 */
public final class ItemPhotoLiveImageCommentBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final PBImageView ivCommentAvatar;
    @NonNull
    public final AppCompatTextView tvCommentName;
    @NonNull
    public final AppCompatTextView tvCommentDate;
    @NonNull
    public final AppCompatTextView tvCommentContent;

    /**
     * Takes the views as given, without checks; bind is the path that guarantees none of them is
     * null.
     */
    public ItemPhotoLiveImageCommentBinding(@NonNull LinearLayoutCompat root, @NonNull PBImageView ivCommentAvatar,
            @NonNull AppCompatTextView tvCommentName, @NonNull AppCompatTextView tvCommentDate,
            @NonNull AppCompatTextView tvCommentContent) {
        this.root = root;
        this.ivCommentAvatar = ivCommentAvatar;
        this.tvCommentName = tvCommentName;
        this.tvCommentDate = tvCommentDate;
        this.tvCommentContent = tvCommentContent;
    }

    @NonNull
    public static ItemPhotoLiveImageCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does it, so bind receives the row itself. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_photo_live_image_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ItemPhotoLiveImageCommentBinding bind(@NonNull View rootView) {
        // The lookup order is avatar, name, date, content, and id always holds the view being
        // checked.
        int id = R.id.iv_comment_avatar;
        PBImageView ivCommentAvatar = MathUtils.findChildViewById(rootView, id);
        if (ivCommentAvatar != null) {
            id = R.id.tv_comment_name;
            AppCompatTextView tvCommentName = MathUtils.findChildViewById(rootView, id);
            if (tvCommentName != null) {
                id = R.id.tv_comment_date;
                AppCompatTextView tvCommentDate = MathUtils.findChildViewById(rootView, id);
                if (tvCommentDate != null) {
                    id = R.id.tv_comment_content;
                    AppCompatTextView tvCommentContent = MathUtils.findChildViewById(rootView, id);
                    if (tvCommentContent != null) {
                        // The cast to LinearLayoutCompat runs only after all four views were
                        // found.
                        return new ItemPhotoLiveImageCommentBinding((LinearLayoutCompat) rootView, ivCommentAvatar,
                                tvCommentName, tvCommentDate, tvCommentContent);
                    }
                }
            }
        }
        // Reached when any check fails. For example, a row lacking tv_comment_date throws here
        // before tv_comment_content is looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
