/*
 * Base for parcels posted to the album editor. It carries the SeriesInfo that the editor edits in
 * place.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;

public abstract class SeriesAlbumEditorActivity$Parcel {
    public final SeriesInfo series;

    public SeriesAlbumEditorActivity$Parcel(SeriesInfo series) {
        this.series = series;
    }
}
