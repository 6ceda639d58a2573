/*
 * Holds the views of the system notification layout, a LinearLayoutCompat root with a FrameLayout
 * container. Both inflate overloads end in bind. bind builds the binding only when
 * fragment_container is found, and otherwise throws NullPointerException naming that id.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * System notifications: the container of the message list.
 */
public final class ActivitySystemNotificationBinding {
    /**
     * Public field set by bind from rootView cast to LinearLayoutCompat; another root type throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final FrameLayout fragmentContainer;

    public ActivitySystemNotificationBinding(@NonNull LinearLayoutCompat root, @NonNull FrameLayout fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivitySystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false goes to the inflater, and attachToParent only controls the addView call below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_system_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivitySystemNotificationBinding bind(@NonNull View rootView) {
        // fragment_container is the only required view, so it is the only id the exception below
        // can name.
        int id = R.id.fragment_container;
        FrameLayout fragmentContainer = MathUtils.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
            // The root is cast only after the container has been found.
            return new ActivitySystemNotificationBinding((LinearLayoutCompat) rootView, fragmentContainer);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
