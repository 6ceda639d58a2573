/*
 * Parcel posted to the album preview when an album cell is tapped. It reads the editor's album
 * list and the cell's index at the time they are asked for, not when the parcel is made.
 */
package com.selmetia.selmetia.app.workbench.series;

import java.util.List;

public final class SeriesAlbumEditorActivity$AlbumHolder$1 implements SeriesAlbumPreviewActivity.Parcel {
    public final SeriesAlbumEditorActivity.AlbumHolder holder;

    public SeriesAlbumEditorActivity$AlbumHolder$1(SeriesAlbumEditorActivity.AlbumHolder holder) {
        this.holder = holder;
    }

    @Override
    public final List albums() {
        return holder.activity().mSeriesInfo.albums;
    }

    @Override
    public final int position() {
        // Adapter position 0 holds the add cell, so albums start at adapter position 1. Adapter
        // position 3 is albums index 2.
        return holder.getAdapterPosition() - 1;
    }
}
