/*
 * Callback contract through which the questionnaire selector reads its starting show type, survey
 * id and phone-auth flag, then reports each change.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

public interface SeriesQuestionnaireSelectorActivity$Listener {

    /**
     * 默认0,1,2
     */
    int currentShowType();
    void showTypeChanged(int type);

    int currentSurveyId();
    void surveyIdChanged(int id);

    /**
     * 0 无 1 有
     */
    int currentQuestionPhoneAuth();
    void questionPhoneAuthChanged(int isAuth);

}
