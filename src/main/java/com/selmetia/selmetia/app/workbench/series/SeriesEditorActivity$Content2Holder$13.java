/*
 * Parcel for the retouch price dialog. A committed value is written as text into etPriceDecorate
 * rather than straight into mSeriesInfo.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorModifyPriceDecorateDialog;

import org.dranetix.openid.a;

public final class SeriesEditorActivity$Content2Holder$13 extends SeriesEditorModifyPriceDecorateDialog.Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$13(SeriesEditorActivity.Content2Holder content2Holder, int priceDecorate) {
        super(priceDecorate);
        this.this$1 = content2Holder;
    }

    @Override
    public final void onCommit(int priceDecorate) {
        // Zero is refused only while discount items are selected. For example, a commit of 0 is
        // accepted when tb_series_select_discount_items is empty, but when items are present the
        // field is left unchanged.
        if (priceDecorate != 0 || this.this$1.this$0.mSeriesInfo.tb_series_select_discount_items.isEmpty()) {
            this.this$1.etPriceDecorate.setText("" + priceDecorate);
        } else {
            a.show("已开启加片优惠，无法设置为0，请清除优惠后重试~");
        }
    }
}
