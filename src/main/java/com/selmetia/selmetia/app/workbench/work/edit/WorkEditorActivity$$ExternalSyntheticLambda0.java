/*
 * Handles three click actions on the work editor screen, picking one by classId and reading the
 * activity's fields only when the click happens. Case 0 opens the background-music picker with the
 * work's current bg_music_id. Case 1 shows the play-setting dialog for the work. Every other
 * classId opens the image collator with the current cover crop, cover, images and videos.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorPlaySettingDialog;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

public final /* synthetic */ class WorkEditorActivity$$ExternalSyntheticLambda0 implements View.OnClickListener {
    // Selects which click handler this instance runs
    public final /* synthetic */ byte classId;
    public final /* synthetic */ WorkEditorActivity activity;

    /**
     * The same listener type is built with different classId values, so it can back several views.
     */
    public /* synthetic */ WorkEditorActivity$$ExternalSyntheticLambda0(WorkEditorActivity workEditorActivity, byte classId) {
        this.classId = classId;
        this.activity = workEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                WorkEditorActivity workEditorActivity = this.activity;
                // mWork is read at click time, so a null mWork here throws.
                workEditorActivity.startActivity(DataIntent.post(workEditorActivity, BGMusicActivity.class, new WorkEditorActivity$8(workEditorActivity, workEditorActivity.mWork.bg_music_id)));
                return;
            case 1:
                WorkEditorActivity workEditorActivity2 = this.activity;
                FragmentManager supportFragmentManager = workEditorActivity2.getSupportFragmentManager();
                WorkInfo workInfo = workEditorActivity2.mWork;
                WorkEditorActivity$9 parcel = new WorkEditorActivity$9(workEditorActivity2, workInfo);
                BaseDialogFragment workEditorPlaySettingDialog = new WorkEditorPlaySettingDialog();
                // The parcel is attached to the dialog before show is called, and the dialog is
                // shown under an empty tag.
                DataIntent.post(workEditorPlaySettingDialog, parcel);
                workEditorPlaySettingDialog.show(supportFragmentManager, "");
                return;
            // Any classId other than 0 and 1, for example 2, lands here.
            default:
                WorkEditorActivity workEditorActivity3 = this.activity;
                workEditorActivity3.startActivity(DataIntent.post(workEditorActivity3, WorkImageCollatorActivity.class, new WorkEditorActivity$18(workEditorActivity3, workEditorActivity3.mCoverCrop, workEditorActivity3.mCover, workEditorActivity3.mImages, workEditorActivity3.mWork.videos)));
                return;
        }
    }
}
