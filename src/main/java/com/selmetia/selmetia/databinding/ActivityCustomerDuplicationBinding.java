/*
 * Holds an empty-state layout, a RecyclerView and a count text view; the two inflate methods build
 * instances from two different layouts, and getRoot returns rootView.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

public final class ActivityCustomerDuplicationBinding {
    public final LinearLayoutCompat llEmpty;
    public final RecyclerView rvDuplication;
    public final AppCompatTextView tvCount;
    /**
     * Not final: the three-argument constructor leaves it null, so getRoot returns null for
     * instances made that way.
     */
    public LinearLayoutCompat rootView;

    public ActivityCustomerDuplicationBinding(LinearLayoutCompat llEmpty, RecyclerView rvDuplication, AppCompatTextView tvCount) {
        this.llEmpty = llEmpty;
        this.rvDuplication = rvDuplication;
        this.tvCount = tvCount;
    }

    /**
     * Used by both inflate methods.
     */
    public ActivityCustomerDuplicationBinding(LinearLayoutCompat rootView, LinearLayoutCompat llEmpty, RecyclerView rvDuplication, AppCompatTextView tvCount) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.rvDuplication = rvDuplication;
        this.tvCount = tvCount;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_customer_duplication: the duplicates screen with its count, empty state and list.
     */
    public static ActivityCustomerDuplicationBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_customer_duplication, null, false);
        // No null checks here: a missing id leaves the matching field null instead of throwing,
        // unlike the two-argument inflate below.
        return new ActivityCustomerDuplicationBinding((LinearLayoutCompat) root, (LinearLayoutCompat) MathUtils.findChildViewById(root, R.id.ll_empty),
                (RecyclerView) MathUtils.findChildViewById(root, R.id.rv_duplication), (AppCompatTextView) MathUtils.findChildViewById(root, R.id.tv_count));
    }

    /**
     * Adds no view to parent; with attachToRoot false, parent only supplies layout params for the
     * root.
     */
    public static ActivityCustomerDuplicationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_order_remark_survey_answer, parent, false);
        // Holds the id of the current lookup, so the throw names rv_survey_image or
        // tv_survey_content, whichever returned null first.
        int id = R.id.rv_survey_image;
        RecyclerView rvSurveyImage = (RecyclerView) MathUtils.findChildViewById(root, id);
        if (rvSurveyImage != null) {
            id = R.id.tv_survey_content;
            AppCompatTextView tvSurveyContent = (AppCompatTextView) MathUtils.findChildViewById(root, id);
            if (tvSurveyContent != null) {
                // The root fills both the root and llEmpty slots, so both casts need it to be a
                // LinearLayoutCompat.
                return new ActivityCustomerDuplicationBinding((LinearLayoutCompat) root, (LinearLayoutCompat) root, rvSurveyImage, tvSurveyContent);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
