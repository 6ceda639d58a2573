/*
 * Parcel for the studio pay setting screen, seeded with the current can_studio_pay. On commit it
 * stores the new flag in mSeriesInfo before updateStudioPay redraws that row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.SeriesStudioPaySetting;

public final class SeriesEditorActivity$Content1Holder$7 extends SeriesStudioPaySetting.Parcel {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$7(SeriesEditorActivity.Content1Holder content1Holder, boolean can_studio_pay) {
        super(can_studio_pay);
        this.this$1 = content1Holder;
    }

    @Override
    public final void onCommited(boolean can_studio_pay) {
        this.this$1.this$0.mSeriesInfo.can_studio_pay = can_studio_pay;
        this.this$1.updateStudioPay();
    }
}
