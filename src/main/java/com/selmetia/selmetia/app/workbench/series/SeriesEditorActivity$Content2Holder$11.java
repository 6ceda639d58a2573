/*
 * A service location editor listener tied to the given Content2Holder; it declares no methods of
 * its own.
 */
package com.selmetia.selmetia.app.workbench.series;

public final class SeriesEditorActivity$Content2Holder$11 implements SeriesServiceLocationEditActivity$Listener {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$11(SeriesEditorActivity.Content2Holder content2Holder) {
        this.this$1 = content2Holder;
    }
}
