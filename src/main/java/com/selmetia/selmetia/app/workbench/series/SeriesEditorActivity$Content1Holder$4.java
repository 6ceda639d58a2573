/*
 * Links the questionnaire selector to the series being edited. The three current getters read
 * question_id, is_open_question and is_question_phone_auth from mSeriesInfo, and the three changed
 * callbacks write those same fields back.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.app.workbench.series.questionnaire.SeriesQuestionnaireSelectorActivity$Listener;

public final class SeriesEditorActivity$Content1Holder$4 implements SeriesQuestionnaireSelectorActivity$Listener {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$4(SeriesEditorActivity.Content1Holder content1Holder) {
        this.this$1 = content1Holder;
    }

    @Override
    public final int currentSurveyId() {
        return this.this$1.this$0.mSeriesInfo.question_id;
    }

    @Override
    public final int currentShowType() {
        return this.this$1.this$0.mSeriesInfo.is_open_question;
    }

    @Override
    public final int currentQuestionPhoneAuth() {
        return this.this$1.this$0.mSeriesInfo.is_question_phone_auth;
    }

    @Override
    public final void surveyIdChanged(int question_id) {
        this.this$1.this$0.mSeriesInfo.question_id = question_id;
    }

    @Override
    public final void showTypeChanged(int is_open_question) {
        // Only a show type change calls updateQuestionnaire; survey id and phone auth changes are
        // stored without redrawing the row.
        this.this$1.this$0.mSeriesInfo.is_open_question = is_open_question;
        this.this$1.updateQuestionnaire();
    }

    @Override
    public final void questionPhoneAuthChanged(int is_question_phone_auth) {
        this.this$1.this$0.mSeriesInfo.is_question_phone_auth = is_question_phone_auth;
    }
}
