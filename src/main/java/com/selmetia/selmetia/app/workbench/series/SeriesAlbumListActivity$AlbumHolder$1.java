package com.selmetia.selmetia.app.workbench.series;

/**
 * What an album cell of the album list hands the album screen: the cell (this$1), through which
 * the screen adds or removes the album in the list's selection.
 */
public final class SeriesAlbumListActivity$AlbumHolder$1 implements SeriesAlbumActivity$Parcel {
    public final SeriesAlbumListActivity.AlbumHolder this$1;

    public SeriesAlbumListActivity$AlbumHolder$1(SeriesAlbumListActivity.AlbumHolder holder) {
        this.this$1 = holder;
    }
}
