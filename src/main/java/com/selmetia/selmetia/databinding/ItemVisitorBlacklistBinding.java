/*
 * Builds the views of one visitor-blacklist row, either by inflating item_visitor_blacklist or by
 * binding a root the caller already holds. Both inflate overloads end in bind. bind looks up the
 * avatar, name, name suffix and add time in that order and builds the binding only when all four
 * are found. Otherwise it throws with the resource name of the first view that came back missing.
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
 * One row of the visitor blacklist: avatar, nickname, its H5/Lite suffix and the time it was added.
 */
public final class ItemVisitorBlacklistBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final PBImageView ivAvatar;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvNameSuffix;
    @NonNull
    public final AppCompatTextView tvAddTime;

    public ItemVisitorBlacklistBinding(@NonNull LinearLayoutCompat root, @NonNull PBImageView ivAvatar, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNameSuffix, @NonNull AppCompatTextView tvAddTime) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvNameSuffix = tvNameSuffix;
        this.tvAddTime = tvAddTime;
    }

    @NonNull
    public static ItemVisitorBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent to take layout params from and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitorBlacklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater: parent lends layout params only, and addView does
        // the attach. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.item_visitor_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ItemVisitorBlacklistBinding bind(@NonNull View rootView) {
        // The lookup order only decides which id the exception reports. If tv_name and tv_add_time
        // are both absent, tv_name is named, because the chain stops there.
        int id = R.id.iv_avatar;
        PBImageView ivAvatar = MathUtils.findChildViewById(rootView, id);
        if (ivAvatar != null) {
            id = R.id.tv_name;
            AppCompatTextView tvName = MathUtils.findChildViewById(rootView, id);
            if (tvName != null) {
                id = R.id.tv_name_suffix;
                AppCompatTextView tvNameSuffix = MathUtils.findChildViewById(rootView, id);
                if (tvNameSuffix != null) {
                    id = R.id.tv_add_time;
                    AppCompatTextView tvAddTime = MathUtils.findChildViewById(rootView, id);
                    if (tvAddTime != null) {
                        // The root is cast to LinearLayoutCompat, so a root of another type throws
                        // ClassCastException here, after all four lookups have passed.
                        return new ItemVisitorBlacklistBinding((LinearLayoutCompat) rootView, ivAvatar, tvName, tvNameSuffix, tvAddTime);
                    }
                }
            }
        }
        // getResourceName turns the numeric id left in id into its package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
