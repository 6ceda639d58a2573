/*
 * Parcel for the shot-time dialog, seeded with an int; its commit handler copies the returned int
 * into the shared series info and then asks the holder to redraw the template row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorShotTimeDialog;

public final class SeriesEditorActivity$Content2Holder$7 extends SeriesEditorShotTimeDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$7(SeriesEditorActivity.Content2Holder holder, int value) {
        super(value);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(int modify_num) {
        this$1.this$0.mSeriesInfo.modify_num = modify_num;
        this$1.updateTemplate();
    }
}
