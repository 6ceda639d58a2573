/*
 * Parcel for the price and deposit dialog, seeded with the series' current values. On commit it
 * writes all four values into the activity's mSeriesInfo and then asks Session to refresh the user
 * info. When that refresh finishes, the Content1Holder$2$1 observer redraws the price row.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPriceAndDeposit1Dialog;

public final class SeriesEditorActivity$Content1Holder$2 extends SeriesEditorPriceAndDeposit1Dialog.Parcel {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$2(SeriesEditorActivity.Content1Holder content1Holder, float price, int is_hide_price, float deposit, int is_hide_deposit) {
        // The super call takes is_hide_deposit before deposit, which differs from this
        // constructor's own order, so keep that order when passing values.
        super(price, is_hide_price, is_hide_deposit, deposit);
        this.this$1 = content1Holder;
    }

    @Override
    public final void onCommit(float price, int is_hide_price, int is_hide_deposit, float deposit) {
        SeriesInfo seriesInfo = this.this$1.this$0.mSeriesInfo;
        seriesInfo.price = price;
        seriesInfo.is_hide_price = is_hide_price;
        seriesInfo.deposit = deposit;
        seriesInfo.is_hide_deposit = is_hide_deposit;
        Session.sSession.updateUserInfo(new SeriesEditorActivity$Content1Holder$2$1(this));
    }
}
