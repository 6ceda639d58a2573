/*
 * Provides the content of a confirm dialog shown when a work has no title. The dialog offers the
 * given date as the default title, with save and cancel buttons and a do-not-remind check box.
 * Saving sets the date as the title, shows it in the header and runs checkAndSave again. If the
 * box is checked, saving also stores true under empty_title_use_date.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.socket.utf8.UTF8;

public final class WorkEditorActivity$10 extends CommonDialog.Parcel {
    public final /* synthetic */ WorkEditorActivity this$0;
    public final /* synthetic */ String val$date;
    public final /* synthetic */ WorkInfo val$mWork;

    public WorkEditorActivity$10(WorkEditorActivity workEditorActivity, String date, WorkInfo workInfo) {
        super("", "保存", "取消");
        this.this$0 = workEditorActivity;
        this.val$date = date;
        this.val$mWork = workInfo;
    }

    @Override
    public final String obtainCheckBoxText() {
        return "不再提醒";
    }

    @Override
    public final int obtainGravity() {
        return Gravity.LEFT;
    }

    @Override
    public final Spanned obtainSpanned() {
        return Html.fromHtml("当前作品暂未设置标题，保存后将使用日期<span style=\"background-color:#e7f5ff\"> " + this.val$date + " </span>作为默认标题。");
    }

    @Override
    public final void onPositive(boolean checked) {
        // Checked box: remember to use the date as title without asking again
        if (checked) {
            UTF8.save(Boolean.TRUE, "empty_title_use_date");
        }
        WorkInfo workInfo = this.val$mWork;
        String date = this.val$date;
        // The title is set before checkAndSave, so the check sees a non-empty title.
        workInfo.title = date;
        this.this$0.mHeadHolder.updateTitle(date);
        this.this$0.checkAndSave(this.val$mWork);
    }
}
