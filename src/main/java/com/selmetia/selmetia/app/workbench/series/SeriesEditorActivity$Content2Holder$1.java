/*
 * A text watcher that keeps mSeriesInfo.price_decorate in step with the edited text by parsing it
 * as an integer after every change.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.text.Editable;

import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;

public final class SeriesEditorActivity$Content2Holder$1 extends CommonAbsTextWatcher {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$1(SeriesEditorActivity.Content2Holder content2Holder) {
        this.this$1 = content2Holder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An empty field is stored as 0, so clearing the field sets the price to 0 rather than
        // parsing an empty string.
        this.this$1.this$0.mSeriesInfo.price_decorate = Integer.valueOf("".equals(editable.toString()) ? "0" : editable.toString());
        String.format("price changed >>>>>%d", Integer.valueOf(this.this$1.this$0.mSeriesInfo.price_decorate));
    }
}
