/*
 * Parcel for the policy dialog, seeded with the hide-refund flag and refund type. On commit both
 * ints are copied into the series info, and only then is the policy row redrawn, so it reads the
 * new pair.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPolicyDialog;

public final class SeriesEditorActivity$Content4Holder$6 extends SeriesEditorPolicyDialog.Parcel {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$6(SeriesEditorActivity.Content4Holder holder, int isHideRefund,
            int refundType) {
        super(isHideRefund, refundType);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(int is_hide_refund, int refund_type) {
        this$1.this$0.mSeriesInfo.is_hide_refund = is_hide_refund;
        this$1.this$0.mSeriesInfo.refund_type = refund_type;
        this$1.updatePolicy();
    }
}
