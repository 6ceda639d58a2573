/*
 * Parcel for the refund policy dialog. It starts from the given is_hide_refund and refund_type,
 * and on commit it stores both into mSeriesInfo before updatePolicy, so the redraw reads the new
 * values.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPolicyDialog;

public final class SeriesEditorActivity$Content1Holder$3 extends SeriesEditorPolicyDialog.Parcel {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$3(SeriesEditorActivity.Content1Holder content1Holder, int is_hide_refund, int refund_type) {
        super(is_hide_refund, refund_type);
        this.this$1 = content1Holder;
    }

    @Override
    public final void onCommit(int is_hide_refund, int refund_type) {
        SeriesInfo seriesInfo = this.this$1.this$0.mSeriesInfo;
        seriesInfo.is_hide_refund = is_hide_refund;
        seriesInfo.refund_type = refund_type;
        this.this$1.updatePolicy();
    }
}
