/*
 * Holds the views of the series questionnaire selector layout: a LinearLayout, a RecyclerView, a
 * SwitchCompat and two text views. The constructor is private, so bind is the only way to create a
 * binding, and the one inflate overload inflates with no parent before calling it. bind runs its
 * lookups inside a labeled block. A missing view breaks out to a single throw that names the id
 * last stored in id.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_series_questionnaire_selector.
 */
public final class ActivitySeriesQuestionnaireSelectorBinding {
  /**
   * Private root, read through getRoot; bind fills it by casting rootView to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSurveyShowType;

  @NonNull
  public final RecyclerView rvSurveyList;

  @NonNull
  public final SwitchCompat swQuestionPhoneAuth;

  @NonNull
  public final TextView tvAddSurvey;

  @NonNull
  public final TextView tvSurveyShowType;

  /**
   * Private, so every binding passes through the null checks in bind.
   */
  private ActivitySeriesQuestionnaireSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSurveyShowType, @NonNull RecyclerView rvSurveyList, @NonNull SwitchCompat swQuestionPhoneAuth, @NonNull TextView tvAddSurvey, @NonNull TextView tvSurveyShowType) {
    this.rootView = rootView;
    this.llSurveyShowType = llSurveyShowType;
    this.rvSurveyList = rvSurveyList;
    this.swQuestionPhoneAuth = swQuestionPhoneAuth;
    this.tvAddSurvey = tvAddSurvey;
    this.tvSurveyShowType = tvSurveyShowType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesQuestionnaireSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false leave the root detached, and this class has no overload that takes
    // a parent.
    return bind(inflater.inflate(R.layout.activity_series_questionnaire_selector, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivitySeriesQuestionnaireSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this block, so control skips the return and
    // reaches the shared throw.
    missingId: {
      id = R.id.ll_survey_show_type;
      LinearLayout llSurveyShowType = MathUtils.findChildViewById(rootView, id);
      if (llSurveyShowType == null) {
        break missingId;
      }

      id = R.id.rv_survey_list;
      RecyclerView rvSurveyList = MathUtils.findChildViewById(rootView, id);
      if (rvSurveyList == null) {
        break missingId;
      }

      id = R.id.sw_question_phone_auth;
      // The lookups run in field order, so when several views are missing the earliest one is
      // reported. If, say, sw_question_phone_auth and tv_add_survey are both absent, the exception
      // names sw_question_phone_auth.
      SwitchCompat swQuestionPhoneAuth = MathUtils.findChildViewById(rootView, id);
      if (swQuestionPhoneAuth == null) {
        break missingId;
      }

      id = R.id.tv_add_survey;
      TextView tvAddSurvey = MathUtils.findChildViewById(rootView, id);
      if (tvAddSurvey == null) {
        break missingId;
      }

      id = R.id.tv_survey_show_type;
      TextView tvSurveyShowType = MathUtils.findChildViewById(rootView, id);
      if (tvSurveyShowType == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ActivitySeriesQuestionnaireSelectorBinding((LinearLayout) rootView, llSurveyShowType, rvSurveyList, swQuestionPhoneAuth, tvAddSurvey, tvSurveyShowType);
    }
    // Reached only through a break, so id is the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
