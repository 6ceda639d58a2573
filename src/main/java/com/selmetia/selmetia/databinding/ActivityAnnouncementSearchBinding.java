/*
 * Holds the four views of activity_announcement_search after checking that each one exists. Both
 * inflate overloads end in bind. bind looks up et_search, tv_search and fragment_container in that
 * order and stops at the first one not found. When all three are present, it casts the root to
 * LinearLayoutCompat and returns a binding whose fields are set once.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Announcement search: the keyword field, the search button and the container of the result list.
 */
public final class ActivityAnnouncementSearchBinding {
    /**
     * The top view of the inflated layout; bind requires it to be a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatEditText etSearch;
    @NonNull
    public final AppCompatTextView tvSearch;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Stores the views as given, with no checks; only the bind path has already confirmed that
     * each one is non-null.
     */
    public ActivityAnnouncementSearchBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatEditText etSearch, @NonNull AppCompatTextView tvSearch, @NonNull FrameLayout fragmentContainer) {
        this.root = root;
        this.etSearch = etSearch;
        this.tvSearch = tvSearch;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityAnnouncementSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root comes back detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false keeps the add
        // separate; attachToParent true needs a non-null parent, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.activity_announcement_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityAnnouncementSearchBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so when a nested check falls through, the
        // throw reports that view; for example, a missing tv_search leaves id at R.id.tv_search.
        int id = R.id.et_search;
        AppCompatEditText etSearch = MathUtils.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.tv_search;
            AppCompatTextView tvSearch = MathUtils.findChildViewById(rootView, id);
            if (tvSearch != null) {
                id = R.id.fragment_container;
                FrameLayout fragmentContainer = MathUtils.findChildViewById(rootView, id);
                if (fragmentContainer != null) {
                    // The cast runs only after all three views are found; a root of any other type
                    // fails here with ClassCastException.
                    return new ActivityAnnouncementSearchBinding((LinearLayoutCompat) rootView, etSearch, tvSearch, fragmentContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
