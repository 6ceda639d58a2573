/*
 * Buyer-setting listener that keeps a reference to its holder and adds no methods of its own.
 */
package com.selmetia.selmetia.app.workbench.series;

public final class SeriesEditorActivity$Content4Holder$7 implements SeriesBuyerSettingActivity.BuyerSettingListener {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$7(SeriesEditorActivity.Content4Holder holder) {
        this$1 = holder;
    }
}
