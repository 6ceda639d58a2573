/*
 * Binds the booking page of the order remark screen to eight typed child views under a
 * LinearLayoutCompat root. Unlike the other bindings here, it has only bind, with no inflate or
 * getRoot, so the caller must inflate the tree itself and read the public root field. bind walks
 * the ids in a fixed order through nested null checks. It either returns a full binding or throws
 * naming the first id it could not find.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * The order remark screen's booking page. The fields carry the names of the shared todo binding
 * that the page's data callback reads: tvDayOfMonth the customer's remarks, tvWeek and tvMonth
 * the customer info title and remark, ivCover the invite button, tvCalendarOld the copy button,
 * fitStatus the customer row, indicator the survey edit button, rvOrderSurvey the answers.
 */
public final class FragmentOrderRemarkSubscribeBinding {
    /**
     * root is not looked up by id: the view handed to bind becomes root through a cast, so that
     * view must be a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView fitStatus;
    @NonNull
    public final AppCompatTextView indicator;
    @NonNull
    public final AppCompatTextView ivCover;
    @NonNull
    public final RecyclerView rvOrderSurvey;
    @NonNull
    public final AppCompatTextView tvCalendarOld;
    @NonNull
    public final AppCompatTextView tvDayOfMonth;
    @NonNull
    public final AppCompatTextView tvMonth;
    @NonNull
    public final AppCompatTextView tvWeek;

    public FragmentOrderRemarkSubscribeBinding(@NonNull LinearLayoutCompat root,
            @NonNull AppCompatTextView fitStatus, @NonNull AppCompatTextView indicator,
            @NonNull AppCompatTextView ivCover, @NonNull RecyclerView rvOrderSurvey,
            @NonNull AppCompatTextView tvCalendarOld, @NonNull AppCompatTextView tvDayOfMonth,
            @NonNull AppCompatTextView tvMonth, @NonNull AppCompatTextView tvWeek) {
        this.root = root;
        this.fitStatus = fitStatus;
        this.indicator = indicator;
        this.ivCover = ivCover;
        this.rvOrderSurvey = rvOrderSurvey;
        this.tvCalendarOld = tvCalendarOld;
        this.tvDayOfMonth = tvDayOfMonth;
        this.tvMonth = tvMonth;
        this.tvWeek = tvWeek;
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static FragmentOrderRemarkSubscribeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and read again only at the throw below, so after a
        // failed check it still holds the id that was missing.
        int id = R.id.fit_status;
        // The target type is inferred from the assignment through the generic return, so there is
        // no explicit cast here; a view of the wrong class still fails with ClassCastException at
        // this assignment.
        AppCompatTextView fitStatus = MathUtils.findChildViewById(rootView, id);
        if (fitStatus != null) {
            id = R.id.indicator;
            AppCompatTextView indicator = MathUtils.findChildViewById(rootView, id);
            if (indicator != null) {
                id = R.id.iv_cover;
                AppCompatTextView ivCover = MathUtils.findChildViewById(rootView, id);
                if (ivCover != null) {
                    id = R.id.rv_order_survey;
                    RecyclerView rvOrderSurvey = MathUtils.findChildViewById(rootView, id);
                    if (rvOrderSurvey != null) {
                        id = R.id.tv_calendar_old;
                        AppCompatTextView tvCalendarOld = MathUtils.findChildViewById(rootView, id);
                        if (tvCalendarOld != null) {
                            id = R.id.tv_day_of_month;
                            AppCompatTextView tvDayOfMonth = MathUtils.findChildViewById(rootView, id);
                            if (tvDayOfMonth != null) {
                                id = R.id.tv_month;
                                AppCompatTextView tvMonth = MathUtils.findChildViewById(rootView, id);
                                if (tvMonth != null) {
                                    id = R.id.tv_week;
                                    AppCompatTextView tvWeek = MathUtils.findChildViewById(rootView, id);
                                    if (tvWeek != null) {
                                        return new FragmentOrderRemarkSubscribeBinding((LinearLayoutCompat) rootView,
                                                fitStatus, indicator, ivCover, rvOrderSurvey, tvCalendarOld,
                                                tvDayOfMonth, tvMonth, tvWeek);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to this one throw. For example, if fit_status,
        // indicator and iv_cover are found but rv_order_survey is absent, id is left at
        // R.id.rv_order_survey, so the message names that id and the later four are never looked
        // up.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
