/*
 * Binds one announcement row: the cover image, new badge, time and title under a
 * LinearLayoutCompat root. Both inflate overloads end in bind, which nests one null check per
 * view. The return is reached only when all four views are found; otherwise the id of the view
 * whose check failed is reported.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBImageView;

/**
 * One announcement row.
 */
public final class ItemMsgAnnouncementBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final PBImageView coverView;
    @NonNull
    public final View newBadge;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView titleView;

    /**
     * Public and unchecked; instances built by bind always have all four views set.
     */
    public ItemMsgAnnouncementBinding(@NonNull LinearLayoutCompat root, @NonNull PBImageView coverView,
            @NonNull View newBadge, @NonNull TextView timeView, @NonNull TextView titleView) {
        this.root = root;
        this.coverView = coverView;
        this.newBadge = newBadge;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    @NonNull
    public static ItemMsgAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that bind gets the row itself. addView attaches it instead, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_msg_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ItemMsgAnnouncementBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails the throw below names that
        // view. A layout without tv_time, for example, is reported as tv_time.
        int id = R.id.iv_cover;
        PBImageView coverView = MathUtils.findChildViewById(rootView, id);
        if (coverView != null) {
            id = R.id.v_new_badge;
            View newBadge = MathUtils.findChildViewById(rootView, id);
            if (newBadge != null) {
                id = R.id.tv_time;
                TextView timeView = MathUtils.findChildViewById(rootView, id);
                if (timeView != null) {
                    id = R.id.tv_title;
                    TextView titleView = MathUtils.findChildViewById(rootView, id);
                    if (titleView != null) {
                        // The root must be a LinearLayoutCompat, or this cast fails after every
                        // lookup has passed.
                        return new ItemMsgAnnouncementBinding((LinearLayoutCompat) rootView, coverView, newBadge, timeView, titleView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
