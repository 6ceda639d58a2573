/*
 * A Runnable that dispatches on classId: 0 scrolls the holder to its questionnaire, and any other
 * value shows the survey guide, so one class serves two posted actions on a Content1Holder.
 */
package com.selmetia.selmetia.app.workbench.series;

public final class SeriesEditorActivity$Content1Holder$$ExternalSyntheticLambda1 implements Runnable {
    public final byte classId;
    public final SeriesEditorActivity.Content1Holder holder;

    public SeriesEditorActivity$Content1Holder$$ExternalSyntheticLambda1(SeriesEditorActivity.Content1Holder content1Holder, byte classId) {
        this.classId = classId;
        this.holder = content1Holder;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                this.holder.scrollToQuestionnaire();
                return;
            default:
                this.holder.showSurveyGuide();
                return;
        }
    }
}
