package com.selmetia.selmetia.app.workbench.series.questionnaire;

import com.selmetia.selmetia.api.bean.SurveyContentBean;

/**
 * Receives the new question, holding only the chosen type, when a type is picked in
 * QuestionnaireInputTypeDialog; the question manager opens the editor on it.
 */
public interface QuestionnaireItemManageListener {
    void onSelected(SurveyContentBean.QuestionsBean bean);
}
