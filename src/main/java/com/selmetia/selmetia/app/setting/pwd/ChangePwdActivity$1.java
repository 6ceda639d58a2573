package com.selmetia.selmetia.app.setting.pwd;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.PBJSInterfaceTask;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;

import org.dranetix.openid.a;

/**
 * Kind 1 receives the answer to a series editor's modify; kind 3 receives the work that the editor
 * created; kind 4 only stands for the step after the watermark check, its this$0 being the kind 3
 * observer whose this$0 is the editor.
 */
public final class ChangePwdActivity$1 extends SelmeTiaActivity.ActivityObserver<Object> {
    public final /* synthetic */ Object this$0;
    private final CommonProgressDialog dialog;
    private final byte kind;

    public ChangePwdActivity$1(WorkEditorActivity workEditorActivity, CommonProgressDialog dialog, byte kind) {
        super(workEditorActivity, (byte) 0);
        this.this$0 = workEditorActivity;
        this.dialog = dialog;
        this.kind = kind;
    }

    /**
     * The series editor's modify (kind 1).
     */
    public ChangePwdActivity$1(SeriesEditorActivity seriesEditorActivity, CommonProgressDialog dialog, int kind) {
        super(seriesEditorActivity, (byte) 0);
        this.this$0 = seriesEditorActivity;
        this.dialog = dialog;
        this.kind = (byte) kind;
    }

    public ChangePwdActivity$1(ChangePwdActivity$1 outer) {
        super(outer.this$0, (byte) 0);
        this.this$0 = outer;
        this.dialog = outer.dialog;
        this.kind = 4;
    }

    @Override
    public void onSuccess(Object data) {
        if (kind == 1) {
            // As after a create: a marketing series reports through the parcel; the editor closes.
            SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.this$0;
            if (seriesEditorActivity.mIsMarketing) {
                seriesEditorActivity.mParcel.onCommit();
            }
            seriesEditorActivity.finish();
            return;
        }
        WorkInfo info = (WorkInfo) data;
        // Like the modify path: the progress dialog passes on to the watermark check, which then
        // saves the editor's settings and opens the share screen for the created work.
        WorkEditorActivity activity = (WorkEditorActivity) this.this$0;
        activity.checkWatermark(this.dialog, info.watarmark_urls,
                new PBJSInterfaceTask(new ChangePwdActivity$1(this), activity.mWork, info, (byte) 4));
    }

    @Override
    public void onFailure(String message) {
        if (kind == 1) {
            this.dialog.dismiss();
        }
        a.show(message);
    }

    @Override
    public void onComplete(boolean successful) {
        super.onComplete(successful);
        // On success the dialog stays open for the watermark check; only failure re-enables
        // submit here.
        if (!successful && kind == 1) {
            // The submit guard is cleared and the commit button re-enabled so the user can retry.
            SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.this$0;
            seriesEditorActivity.mSubmitting = false;
            seriesEditorActivity.mActionCommit.setEnabled(true);
        } else if (!successful) {
            WorkEditorActivity activity = (WorkEditorActivity) this.this$0;
            activity.mSubmitting = false;
            if (activity.mSubmitItem != null) {
                activity.mSubmitItem.setEnabled(true);
            }
            this.dialog.dismiss();
        }
    }
}
