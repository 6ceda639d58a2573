/*
 * Starts saving an edited work. It first records the activity's fragment manager in
 * mDialogManager. Unless a submit is already running, it then sets mSubmitting, disables the
 * submit view and passes uploadImageThen a Runnable that sends the modify request.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.view.View;

import com.selmetia.selmetia.api.bean.WorkInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class WorkEditorActivity$$ExternalSyntheticLambda3 implements Function0 {
    public final /* synthetic */ WorkEditorActivity activity;
    public final /* synthetic */ WorkInfo workInfo;

    public /* synthetic */ WorkEditorActivity$$ExternalSyntheticLambda3(WorkEditorActivity workEditorActivity, WorkInfo workInfo) {
        this.activity = workEditorActivity;
        this.workInfo = workInfo;
    }

    @Override
    public final Object invoke() {
        WorkEditorActivity workEditorActivity = this.activity;
        WorkInfo workInfo = this.workInfo;
        // This is set on every call and before the guard, because the modify step reads its
        // progress dialog's fragment manager from mDialogManager.
        workEditorActivity.mDialogManager = workEditorActivity.getSupportFragmentManager();
        // Ignore repeated submits while one is in progress
        if (!workEditorActivity.mSubmitting) {
            workEditorActivity.mSubmitting = true;
            View view = workEditorActivity.mSubmitItem;
            if (view != null) {
                view.setEnabled(false);
            }
            workEditorActivity.uploadImageThen(new WorkEditorActivity$$ExternalSyntheticLambda5(workEditorActivity, workInfo, (byte) 0));
        }
        return Unit.INSTANCE;
    }
}
