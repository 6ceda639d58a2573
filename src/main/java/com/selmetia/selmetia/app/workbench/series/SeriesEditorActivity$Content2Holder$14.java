/*
 * Discount listener: the selected list replaces mSeriesInfo.tb_series_select_discount_items as
 * given, then updateDiscount redraws the row. That list also decides whether the retouch price
 * dialog in Content2Holder$13 may set 0.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity;

import java.util.ArrayList;

public final class SeriesEditorActivity$Content2Holder$14 implements DecorateDiscountActivity.DiscountListener {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$14(SeriesEditorActivity.Content2Holder content2Holder) {
        this.this$1 = content2Holder;
    }

    @Override
    public final void onDiscountSelected(ArrayList tb_series_select_discount_items) {
        this.this$1.this$0.mSeriesInfo.tb_series_select_discount_items = tb_series_select_discount_items;
        this.this$1.updateDiscount();
    }
}
