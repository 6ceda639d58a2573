/*
 * Bridges the questionnaire selector to the series editor. The three current getters read
 * is_open_question, question_id and is_question_phone_auth from mSeriesInfo, and the matching
 * Changed callbacks write them back. Only a show-type change calls updateQuestionnaire; survey-id
 * and phone-auth changes update the model without a refresh here.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.app.workbench.series.questionnaire.SeriesQuestionnaireSelectorActivity$Listener;

public final class QuestionnaireListener implements SeriesQuestionnaireSelectorActivity$Listener {
    private final SeriesEditorActivity.Content5Holder holder;

    public QuestionnaireListener(SeriesEditorActivity.Content5Holder holder) {
        this.holder = holder;
    }

    @Override
    public final int currentShowType() {
        return holder.activity.mSeriesInfo.is_open_question;
    }

    @Override
    public final int currentSurveyId() {
        return holder.activity.mSeriesInfo.question_id;
    }

    @Override
    public final int currentQuestionPhoneAuth() {
        return holder.activity.mSeriesInfo.is_question_phone_auth;
    }

    @Override
    public final void showTypeChanged(int newShowType) {
        // The model is written before updateQuestionnaire, so a refresh that reads mSeriesInfo
        // sees the new value.
        holder.activity.mSeriesInfo.is_open_question = newShowType;
        holder.updateQuestionnaire();
    }

    @Override
    public final void surveyIdChanged(int newSurveyId) {
        holder.activity.mSeriesInfo.question_id = newSurveyId;
    }

    @Override
    public final void questionPhoneAuthChanged(int newQuestionPhoneAuth) {
        holder.activity.mSeriesInfo.is_question_phone_auth = newQuestionPhoneAuth;
    }
}
