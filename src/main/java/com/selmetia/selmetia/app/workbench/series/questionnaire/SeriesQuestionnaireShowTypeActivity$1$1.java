/*
 * Receives survey templates from an API call and shows their names in a bottom list dialog over
 * the show-type activity that the callback targets. Picking the last entry opens the title editor
 * with a blank SurveyBean. Picking an earlier entry opens item management with that template's
 * bean, or shows a message and stays open if the bean is null. After either launch the show-type
 * activity finishes.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Survey;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;

import component.utilities.android.DataIntent;

import java.util.List;

import org.dranetix.openid.a;

public final class SeriesQuestionnaireShowTypeActivity$1$1 extends APIObserver<List<Survey.SurveyTemplate>> {
    /**
     * Holds the activity reference; getTarget() is cast to SeriesQuestionnaireShowTypeActivity on
     * every use, so its target must be that activity.
     */
    public final MarketClearCallback callback;

    public SeriesQuestionnaireShowTypeActivity$1$1(MarketClearCallback callback) {
        this.callback = callback;
    }

    @Override public final void onSuccess(List<Survey.SurveyTemplate> surveyTemplates) {
        // size is captured final so the click handler compares against the list as it was when the
        // dialog was built; with 3 templates, items holds 3 names and index 2 is the last entry.
        final int size = surveyTemplates.size();
        String[] items = new String[size];
        for (int i = 0; i < size; ++i) {
            items[i] = surveyTemplates.get(i).n;
        }

        CommonBottomListDialog.show(((SeriesQuestionnaireShowTypeActivity) callback.getTarget()).getSupportFragmentManager(), new CommonBottomListDialog.Parcel(items) {
            @Override public final void onClick(int which) {
                SeriesQuestionnaireShowTypeActivity activity = (SeriesQuestionnaireShowTypeActivity) callback.getTarget();
                // the last entry opens an empty questionnaire
                if (which == size - 1) activity.startActivity(DataIntent.post(activity, QuestionnaireTitleEditorActivity.class, new QuestionnaireTitleEditorActivity$Listener() {
                    // Title and description edits are ignored here; only getInfo matters,
                    // supplying a fresh empty bean to the editor.
                    @Override public final void OnConfigChanged(String title, String description) {
                    }

                    @Override public final Survey.SurveyBean getInfo() {
                        return new Survey.SurveyBean();
                    }
                }));
                else if (which < size) {
                    Survey.SurveyBean surveyBean = surveyTemplates.get(which).c;
                    if (surveyBean == null) {
                        a.show("模板错误，请选择自定义问卷");
                        // Returning skips finish(), so the user stays on this screen and can pick
                        // again.
                        return;
                    }
                    activity.startActivity(DataIntent.post(activity, QuestionnaireItemManageActivity.class, surveyBean));
                }

                // Reached after the last entry, after a valid template, and for any index at or
                // beyond size, closing the show-type screen.
                activity.finish();
            }
        });
    }
}
