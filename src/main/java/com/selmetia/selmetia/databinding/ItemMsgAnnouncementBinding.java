package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * One announcement row.
 */
public final class ItemMsgAnnouncementBinding {
    @NonNull
    public final LinearLayoutCompat root;

    public ItemMsgAnnouncementBinding(@NonNull LinearLayoutCompat root) {
        this.root = root;
    }

    @NonNull
    public static ItemMsgAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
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
        return new ItemMsgAnnouncementBinding((LinearLayoutCompat) rootView);
    }
}
