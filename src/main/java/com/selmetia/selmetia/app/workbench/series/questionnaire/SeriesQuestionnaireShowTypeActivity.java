/*
 * Lets the user pick one of three show types for a questionnaire series, with three radio buttons
 * kept mutually exclusive by hand in onCheckedChanged and each row container checking its own
 * button. The selector listener arrives through DataIntent; onDataReceived stores it and checks
 * the button matching the selector's current type. Save writes the choice back into the selector's
 * label, current type, list enabled state and change listener, then closes. Types 1 and 2 need at
 * least one item in the selector's adapter; otherwise the selection falls back to type 0 and a
 * dialog is shown.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;

import component.utilities.android.DataIntent;

public class SeriesQuestionnaireShowTypeActivity extends SelmeTiaActivity implements DataIntent.Listener, CompoundButton.OnCheckedChangeListener {

    public RadioButton mRbType0, mRbType1, mRbType2;
    public View mClType0, mClType1, mClType2;
    public View mTvSave;

    /**
     * Null until onDataReceived; while null, types 1 and 2 cannot stay checked and Save only
     * finishes.
     */
    public SeriesQuestionnaireSelectorActivity$4 mListener;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_series_questionnaire_show_type;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        // The radio button fields are assigned in bindView, so bindView must run before this or
        // these calls fail on null.
        mRbType0.setOnCheckedChangeListener(this);
        mRbType1.setOnCheckedChangeListener(this);
        mRbType2.setOnCheckedChangeListener(this);
    }

    @Override
    public final void bindView() {
        mRbType0 = findViewById(R.id.rb_type_0);
        mRbType1 = findViewById(R.id.rb_type_1);
        mRbType2 = findViewById(R.id.rb_type_2);
        mClType0 = findViewById(R.id.cl_type_0);
        mClType1 = findViewById(R.id.cl_type_1);
        mClType2 = findViewById(R.id.cl_type_2);
        mTvSave = findViewById(R.id.tv_save);

        // The three row listeners are identical; each compares the clicked view's id, so a row
        // only ever checks its own radio button.
        mClType0.setOnClickListener(v -> {
            if (v.getId() == R.id.cl_type_0) mRbType0.setChecked(true);
            else if (v.getId() == R.id.cl_type_1) mRbType1.setChecked(true);
            else if (v.getId() == R.id.cl_type_2) mRbType2.setChecked(true);
        });
        mClType1.setOnClickListener(v -> {
            if (v.getId() == R.id.cl_type_0) mRbType0.setChecked(true);
            else if (v.getId() == R.id.cl_type_1) mRbType1.setChecked(true);
            else if (v.getId() == R.id.cl_type_2) mRbType2.setChecked(true);
        });
        mClType2.setOnClickListener(v -> {
            if (v.getId() == R.id.cl_type_0) mRbType0.setChecked(true);
            else if (v.getId() == R.id.cl_type_1) mRbType1.setChecked(true);
            else if (v.getId() == R.id.cl_type_2) mRbType2.setChecked(true);
        });

        mTvSave.setOnClickListener(view -> {
            // Picks the highest checked type, defaulting to 0 when none is checked.
            int choice = 0;
            if (mRbType2.isChecked()) choice = 2;
            else if (mRbType1.isChecked()) choice = 1;
            else if (mRbType0.isChecked()) choice = 0;
            if (mListener != null) {
                SeriesQuestionnaireSelectorActivity selector = mListener.this$0;
                String[] showType = selector.showType;
                // If showType has fewer entries than the choice, the selector is left unchanged,
                // but the screen still closes.
                if (showType.length > choice) {
                    selector.binding.tvSurveyShowType.setText(showType[choice]);
                    selector.currentShowType = choice;
                    // the item list is only editable for the non-default show types
                    MathUtils.setEnabledStatus(selector.binding.rvSurveyList, choice != 0);
                    selector.listener.showTypeChanged(selector.currentShowType);
                }
            }

            finish();
        });
    }

    @Override
    public final void onDataReceived(Object data) {
        setTitle("问卷显示设置");
        final SeriesQuestionnaireSelectorActivity$4 p = (SeriesQuestionnaireSelectorActivity$4) data;
        if (p == null) {
            finish();
            return;
        }
        mListener = p;
        // Checking a button fires onCheckedChanged, so mListener must be set before this switch;
        // type 1 or 2 with an empty adapter falls back to 0 and shows the dialog. Any other value
        // checks nothing, so Save would report 0.
        switch (p.this$0.currentShowType) {
            case 1:
                mRbType1.setChecked(true);
                break;
            case 2:
                mRbType2.setChecked(true);
                break;
            case 0:
                mRbType0.setChecked(true);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks also reach this listener; returning early means only the newly checked button
        // clears the others. Example: checking rb_type_2 with 4 items unchecks 0 and 1, whose
        // callbacks arrive with isChecked false and stop here.
        if (!isChecked) return;
        if (buttonView.getId() == R.id.rb_type_0) {
            mRbType1.setChecked(false);
            mRbType2.setChecked(false);
            return;
        }

        if (buttonView.getId() == R.id.rb_type_1) {
            // without any items, fall back to type 0 and offer to pick a questionnaire
            if (mListener == null || mListener.this$0.adapter.getDataCount() <= 0) {
                // Checking rb_type_0 re-enters this method and clears the other two; the explicit
                // unchecks then find them already false.
                mRbType0.setChecked(true);
                mRbType1.setChecked(false);
                mRbType2.setChecked(false);
                // MarketClearCallback wraps this activity so that the dialog's follow-up can reach
                // it.
                CommonDialog.show(getSupportFragmentManager(), new MarketClearCallback(this));
            } else {
                mRbType0.setChecked(false);
                mRbType2.setChecked(false);
            }
            return;
        }

        if (buttonView.getId() == R.id.rb_type_2) {
            // Same rule as type 1: without a listener or items, type 2 cannot be kept.
            if (mListener == null || mListener.this$0.adapter.getDataCount() <= 0) {
                mRbType0.setChecked(true);
                mRbType1.setChecked(false);
                mRbType2.setChecked(false);
                CommonDialog.show(getSupportFragmentManager(), new MarketClearCallback(this));
            } else {
                mRbType0.setChecked(false);
                mRbType1.setChecked(false);
            }
        }
    }

}
