/*
 * Parcel that carries the given SeriesInfo to the series album editor. It adds no overrides, so
 * all its behaviour comes from the SeriesAlbumEditorActivity$Parcel base.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;

public final class SeriesEditorActivity$Content2Holder$10 extends SeriesAlbumEditorActivity$Parcel {
    public final SeriesEditorActivity.Content2Holder this$1;

    public SeriesEditorActivity$Content2Holder$10(SeriesEditorActivity.Content2Holder content2Holder, SeriesInfo seriesInfo) {
        super(seriesInfo);
        this.this$1 = content2Holder;
    }
}
