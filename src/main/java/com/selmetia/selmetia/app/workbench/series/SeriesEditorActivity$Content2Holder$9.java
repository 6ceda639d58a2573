/*
 * Parcel for the dress-and-makeup dialog: it is preloaded with the current dress count, its text
 * and the makeup flag, and on commit copies all three back into the series info before redrawing
 * that row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorDressMakeupDialog;

public final class SeriesEditorActivity$Content2Holder$9 extends SeriesEditorDressMakeupDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$9(SeriesEditorActivity.Content2Holder holder, int dress_num,
            String dress_num_text, int is_makeup) {
        // With no explicit super call, the parent's no-arg constructor runs first, and the three
        // setters then fill in the initial values.
        this$1 = holder;
        setDress_num(dress_num);
        setDress_num_text(dress_num_text);
        set_makeup(is_makeup);
    }

    @java.lang.Override
    public final void onCommit(int dress_num, int is_makeup, java.lang.String dress_num_text) {
        this$1.this$0.mSeriesInfo.dress_num = dress_num;
        this$1.this$0.mSeriesInfo.dress_num_text = dress_num_text;
        this$1.this$0.mSeriesInfo.is_makeup = is_makeup;
        this$1.updateDressMakeup();
    }
}
