/*
 * Parcel for the studio-pay setting screen, seeded with the current flag; on commit the chosen
 * boolean is stored in the series info and the studio-pay row is redrawn.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.SeriesStudioPaySetting;

public final class SeriesEditorActivity$Content4Holder$11 extends SeriesStudioPaySetting.Parcel {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$11(SeriesEditorActivity.Content4Holder holder, boolean canStudioPay) {
        super(canStudioPay);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommited(boolean value) {
        this$1.this$0.mSeriesInfo.can_studio_pay = value;
        this$1.updateStudioPay();
    }
}
