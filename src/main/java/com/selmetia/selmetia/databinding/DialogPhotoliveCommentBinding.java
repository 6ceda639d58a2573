/*
 * Binds the photo live comment dialog: a LinearLayoutCompat root with a close text, the comment
 * RecyclerView, a ProgressBar and an empty text. inflate passes the inflated tree to bind. bind
 * checks close, list, progress and empty in that order inside nested ifs, and any null one falls
 * through to the single throw.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Comments of one photo live image: close, the list, its progress and empty text.
 */
public final class DialogPhotoliveCommentBinding {
    /**
     * Public final, so callers use the field directly; there is no getRoot here.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView tvClose;
    @NonNull
    public final RecyclerView rvCommentList;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final AppCompatTextView tvEmpty;

    public DialogPhotoliveCommentBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView tvClose,
            @NonNull RecyclerView rvCommentList, @NonNull ProgressBar progress, @NonNull AppCompatTextView tvEmpty) {
        this.root = root;
        this.tvClose = tvClose;
        this.rvCommentList = rvCommentList;
        this.progress = progress;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static DialogPhotoliveCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params because attach is false; attaching happens below
        // when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.dialog_photolive_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogPhotoliveCommentBinding bind(@NonNull View rootView) {
        // id tracks the lookup under way, so when a nested check fails the throw at the end
        // reports that id; with no progress view, for example, the message names the progress id.
        int id = R.id.tv_close;
        AppCompatTextView tvClose = MathUtils.findChildViewById(rootView, id);
        if (tvClose != null) {
            id = R.id.rv_comment_list;
            RecyclerView rvCommentList = MathUtils.findChildViewById(rootView, id);
            if (rvCommentList != null) {
                id = R.id.progress;
                ProgressBar progress = MathUtils.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.tv_empty;
                    AppCompatTextView tvEmpty = MathUtils.findChildViewById(rootView, id);
                    if (tvEmpty != null) {
                        // A root that is not a LinearLayoutCompat makes this cast throw
                        // ClassCastException.
                        return new DialogPhotoliveCommentBinding((LinearLayoutCompat) rootView, tvClose,
                                rvCommentList, progress, tvEmpty);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
