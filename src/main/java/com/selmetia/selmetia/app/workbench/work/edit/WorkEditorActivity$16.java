/*
 * Handles the result of a watermark check and keeps checking until nothing is left. When the
 * server reports no unfinished URLs, it dismisses the progress dialog and runs the next step.
 * Otherwise it calls checkWatermark again with only the unfinished URLs, reusing the same dialog
 * and next step.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;

import java.util.List;

public final class WorkEditorActivity$16 extends APIObserver {
    public final /* synthetic */ WorkEditorActivity this$0;
    public final /* synthetic */ CommonProgressDialog val$controller;
    public final /* synthetic */ Runnable val$onNext;

    public WorkEditorActivity$16(WorkEditorActivity workEditorActivity, CommonProgressDialog commonProgressDialog, Runnable runnable) {
        super();
        this.this$0 = workEditorActivity;
        this.val$controller = commonProgressDialog;
        this.val$onNext = runnable;
    }

    @Override
    public final void onSuccess(Object data) {
        Work.WatermarkCheckInfo watermarkCheckInfo = (Work.WatermarkCheckInfo) data;
        // All watermarks done: continue, otherwise check the remaining ones again
        if (watermarkCheckInfo.unFinishUrls.isEmpty()) {
            this.val$controller.dismiss();
            this.val$onNext.run();
            return;
        }
        List<String> list = watermarkCheckInfo.unFinishUrls;
        // For example, three URLs checked with one still unfinished lead to a new check of just
        // that one URL.
        this.this$0.checkWatermark(this.val$controller, list, this.val$onNext);
    }
}
