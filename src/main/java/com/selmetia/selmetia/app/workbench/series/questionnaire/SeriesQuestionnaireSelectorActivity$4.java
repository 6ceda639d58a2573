package com.selmetia.selmetia.app.workbench.series.questionnaire;

/**
 * What the questionnaire selector hands the show type screen: the selector (this$0), whose
 * current show type the screen starts from and which takes the new one on save.
 */
public final class SeriesQuestionnaireSelectorActivity$4 {
    public final SeriesQuestionnaireSelectorActivity this$0;

    public SeriesQuestionnaireSelectorActivity$4(SeriesQuestionnaireSelectorActivity selector) {
        this.this$0 = selector;
    }
}
