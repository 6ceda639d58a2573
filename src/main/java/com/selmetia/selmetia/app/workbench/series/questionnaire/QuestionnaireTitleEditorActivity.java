/*
 * Edits a survey's title and welcome text. Its listener, which supplies the survey, arrives in
 * onDataReceived. The survey's id picks the mode: a new survey has its fields set and moves on to
 * the item manager, and an existing one reports the new text through the listener. Both fields
 * must be non-empty before the next step runs.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Survey;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;

import org.dranetix.openid.ToastHelper;

public class QuestionnaireTitleEditorActivity extends SelmeTiaActivity implements DataIntent.Listener {
    public EditText mEtTitle;
    public EditText mEtWelcome;

    public String mDefaultDesc;
    /**
     * Starts true. It is reset from the survey id when data arrives.
     */
    public boolean mIsCreator = true;

    public Survey.SurveyBean mSurveyInfo;
    public QuestionnaireTitleEditorActivity$Listener mListener;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_series_questionnaire_title_editor;
    }

    @Override
    public final String getActivityTitle() {
        return "自定义问卷";
    }

    @Override
    public final void bindView() {
        mEtTitle = findViewById(R.id.et_title);
        mEtWelcome = findViewById(R.id.et_welcome);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "下一步");
    }

    /**
     * Needs onDataReceived to have run first, because both branches use mSurveyInfo or mListener.
     */
    @Override
    public final void onOptionsItemSelected(int id) {
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            String title = mEtTitle.getText().toString();
            String desc = mEtWelcome.getText().toString();

            // The title is checked before the welcome text, so only the first missing field is
            // reported.
            if (TextUtils.isEmpty(title)) {
                ToastHelper.show("请输入问卷标题");
                return;
            }
            if (TextUtils.isEmpty(desc)) {
                ToastHelper.show("请输入问卷欢迎语");
                return;
            }

            // Only the create path mutates the shared survey bean and passes it on. The edit path
            // leaves the bean untouched and sends the values through the listener.
            if (mIsCreator) {
                mSurveyInfo.title = title;
                mSurveyInfo.desc = desc;
                startActivity(DataIntent.post(this, QuestionnaireItemManageActivity.class, mSurveyInfo));
            } else {
                mListener.OnConfigChanged(title, desc);
            }
            // The screen closes after either path, but not when validation fails.
            finish();
        } else super.onOptionsItemSelected(id);
    }

    @Override
    public final void onDataReceived(Object data) {
        mListener = (QuestionnaireTitleEditorActivity$Listener) data;
        mSurveyInfo = mListener.getInfo();

        // An id of zero or below counts as a new survey. For example, id 0 means create mode and
        // id 12 means edit mode.
        mIsCreator = mSurveyInfo.id <= 0;

        // Back simply closes the screen, so unsaved text is discarded and the listener is not
        // called.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        mDefaultDesc = "让我们了解你的喜好，以便获得更满意的服务~";

        mEtTitle.setText(mSurveyInfo.title);
        // An empty stored description falls back to mDefaultDesc, so the next step's empty check
        // passes unless the user clears the field. This needs the views from bindView to exist.
        mEtWelcome.setText(TextUtils.isEmpty(mSurveyInfo.desc) ? mDefaultDesc : mSurveyInfo.desc);
    }
}
