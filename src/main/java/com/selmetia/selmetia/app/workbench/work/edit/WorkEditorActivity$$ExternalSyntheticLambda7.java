/*
 * Runs one of two steps of saving a work, chosen by classId, and the types of owner and value
 * depend on the step. Case 0 takes the activity and a continuation Runnable, uploads the
 * activity's images as work images and hands the continuation to the upload callback. Every other
 * classId takes a SubmitObserver and a work, saves the work's local settings and closes the
 * editor.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.app.Activity;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.user.info.SubmitObserver;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity8;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;

public final /* synthetic */ class WorkEditorActivity$$ExternalSyntheticLambda7 implements Runnable {
    // 0 uploads the work images, any other value finishes after a successful save
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object value;

    public /* synthetic */ WorkEditorActivity$$ExternalSyntheticLambda7(Object owner, Object value, byte classId) {
        this.classId = classId;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                WorkEditorActivity workEditorActivity = (WorkEditorActivity) this.owner;
                Runnable runnable = (Runnable) this.value;
                ImageSource imageSource = ImageSource.WORK_IMAGE;
                // mIsCreateMode is a Boolean, so a null value throws when it is unboxed here.
                Boolean bool = workEditorActivity.mIsCreateMode;
                Integer num = null;
                // The image source is passed only when editing and when it is non-zero. Editing
                // with img_source 3 gives 3, while create mode or an img_source of 0 gives null.
                Integer valueOf = (!bool.booleanValue() && workEditorActivity.mWork.img_source != 0) ? Integer.valueOf(workEditorActivity.mWork.img_source) : null;
                Boolean bool2 = workEditorActivity.mIsCreateMode;
                // In create mode num stays null, so no work id is passed.
                if (!bool2.booleanValue()) {
                    num = Integer.valueOf(workEditorActivity.mWork.id);
                }
                AbsUploader newImageUploader = UploadTool.newImageUploader(workEditorActivity, imageSource, valueOf, num);
                newImageUploader.addAll(workEditorActivity.mImages);
                newImageUploader.start(new UserInfoActivity8(workEditorActivity, workEditorActivity.getSupportFragmentManager(), runnable, (byte) 2));
                return;
            default:
                SubmitObserver observer = (SubmitObserver) this.owner;
                WorkInfo workInfo = (WorkInfo) this.value;
                // The activity is taken from the observer, not from a field here.
                Activity workEditorActivity2 = (WorkEditorActivity) observer.getOuter();
                WorkEditorActivity.saveLocalSettings(workInfo);
                workEditorActivity2.finish();
                return;
        }
    }
}
