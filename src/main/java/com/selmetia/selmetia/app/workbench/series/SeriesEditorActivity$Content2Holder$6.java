/*
 * Dialog parcel that seeds the modify-number dialog with a starting count and, on commit, writes
 * the chosen count into the activity's shared series info before redrawing the template row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorModifyNumDialog;

public final class SeriesEditorActivity$Content2Holder$6 extends SeriesEditorModifyNumDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$6(SeriesEditorActivity.Content2Holder holder, int modifyNum) {
        super(modifyNum);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(int modify) {
        this$1.this$0.mSeriesInfo.modify_num = modify;
        this$1.updateTemplate();
    }
}
