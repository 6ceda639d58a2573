/*
 * Parcel for the photo count dialog, seeded with photo_num, give_type and a list. On commit it
 * stores both numbers in mSeriesInfo first, so updateTemplate redraws with the new values.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPhotoNumDialog;

import java.util.List;

public final class SeriesEditorActivity$Content2Holder$5 extends SeriesEditorPhotoNumDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$5(SeriesEditorActivity.Content2Holder content2Holder, int photo_num, int give_type, List list) {
        super(photo_num, give_type, list);
        this.this$1 = content2Holder;
    }

    @Override
    public final void onCommit(int photo_num, int give_type) {
        this.this$1.this$0.mSeriesInfo.photo_num = photo_num;
        this.this$1.this$0.mSeriesInfo.give_type = give_type;
        this.this$1.updateTemplate();
    }
}
