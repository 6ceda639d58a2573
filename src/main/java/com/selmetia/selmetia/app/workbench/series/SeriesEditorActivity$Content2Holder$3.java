/*
 * A text watcher that copies the edited text into mSeriesInfo.other_product after each change.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.text.Editable;

import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;

public final class SeriesEditorActivity$Content2Holder$3 extends CommonAbsTextWatcher {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$3(SeriesEditorActivity.Content2Holder content2Holder) {
        this.this$1 = content2Holder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable leaves the stored text as it was, while an emptied field stores an empty
        // string.
        if (editable != null) {
            this.this$1.this$0.mSeriesInfo.other_product = editable.toString();
        }
    }
}
