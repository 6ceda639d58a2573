/*
 * Parcel for the price-and-deposit dialog, seeded with price, deposit and original price. On
 * commit it stores all three in the series info and reloads user info. The nested observer redraws
 * the price row when that reload ends.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPriceAndDeposit2Dialog;

public final class SeriesEditorActivity$Content4Holder$4 extends SeriesEditorPriceAndDeposit2Dialog.Parcel {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$4(SeriesEditorActivity.Content4Holder holder, float price, float deposit,
            float originalPrice) {
        super(price, deposit, originalPrice);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(float price, float deposit, float original_price) {
        this$1.this$0.mSeriesInfo.price = price;
        this$1.this$0.mSeriesInfo.deposit = deposit;
        this$1.this$0.mSeriesInfo.append.original_price = original_price;
        // The fields are written before the reload starts, so the later redraw reads the committed
        // values; no redraw happens here directly.
        Session.sSession.updateUserInfo(new SeriesEditorActivity$Content4Holder$4$1(this));
    }
}
