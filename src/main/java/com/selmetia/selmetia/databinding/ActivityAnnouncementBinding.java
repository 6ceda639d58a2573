/*
 * Binds the announcement screen's views: a MagicIndicator and a ViewPager2 under a
 * LinearLayoutCompat root. inflate() inflates activity_announcement and hands the tree to bind(),
 * which looks up both ids and either returns the binding or throws.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Announcements: the category tabs over the pager of their lists.
 */
public final class ActivityAnnouncementBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final MagicIndicator tabUsing;
    @NonNull
    public final ViewPager2 vpUsing;

    public ActivityAnnouncementBinding(@NonNull LinearLayoutCompat root, @NonNull MagicIndicator tabUsing, @NonNull ViewPager2 vpUsing) {
        this.root = root;
        this.tabUsing = tabUsing;
        this.vpUsing = vpUsing;
    }

    @NonNull
    public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent lets layout params be created for the root without attaching it;
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_announcement, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
        int id = R.id.tab_using;
        MagicIndicator tabUsing = MathUtils.findChildViewById(rootView, id);
        if (tabUsing != null) {
            id = R.id.vp_using;
            ViewPager2 vpUsing = MathUtils.findChildViewById(rootView, id);
            if (vpUsing != null) {
                // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
                return new ActivityAnnouncementBinding((LinearLayoutCompat) rootView, tabUsing, vpUsing);
            }
        }
        // If only the pager is missing, id still holds vp_using's id, so that is the name
        // reported.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
