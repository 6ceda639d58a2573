/*
 * Contract that hands the editor its survey data and gets back the edited title and welcome text.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import com.selmetia.selmetia.api.server.Survey;

public interface QuestionnaireTitleEditorActivity$Listener {
    void OnConfigChanged(String title, String desc);

    Survey.SurveyBean getInfo();
}
