/*
 * Sets up the share screen for a saved work, and its dismiss handler leaves the editor. It reaches
 * WorkEditorActivity through the this$0 links of two nested ChangePwdActivity$1 objects. It opens
 * the work list unless the launching intent set JUST_FINISH, and it finishes the editor in both
 * cases.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.app.setting.pwd.ChangePwdActivity$1;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.pages.work.WorkManageActivityIntentWorkerGetter;
import com.selmetia.selmetia.pages.work.share.WorkShareActivity;

import component.utilities.android.DataIntent;

public final class WorkEditorActivity$15$1$1 extends WorkShareActivity.Parcel {
    public final /* synthetic */ ChangePwdActivity$1 this$2;

    public WorkEditorActivity$15$1$1(ChangePwdActivity$1 changePwdActivity$1, WorkInfo workInfo) {
        super(workInfo);
        this.this$2 = changePwdActivity$1;
    }

    @Override
    public final void onDismiss() {
        // Both casts throw ClassCastException if this object was built inside a different chain of
        // outer objects.
        ChangePwdActivity$1 outerObserver = (ChangePwdActivity$1) this.this$2.this$0;
        WorkEditorActivity activity = (WorkEditorActivity) outerObserver.this$0;
        // Open the work list unless the caller only wants the editor closed
        if (!activity.getIntent().getBooleanExtra("JUST_FINISH", false)) {
            WorkManageActivityIntentWorkerGetter intentConfig = new WorkManageActivityIntentWorkerGetter(false);
            activity.startActivity(DataIntent.post(activity, WorkManageActivity.class, new WorkManageActivity.Parcel(intentConfig, null)));
        }
        ((WorkEditorActivity) outerObserver.this$0).finish();
    }
}
