/*
 * Parcel posted to the album list screen when the editor's add cell is tapped. It keeps the
 * AddAlbumHolder that created it, whose activity() leads back to the editor.
 */
package com.selmetia.selmetia.app.workbench.series;

public final class SeriesAlbumEditorActivity$AddAlbumHolder$1 implements SeriesAlbumListActivity.Parcel {
    public final SeriesAlbumEditorActivity.AddAlbumHolder holder;

    public SeriesAlbumEditorActivity$AddAlbumHolder$1(SeriesAlbumEditorActivity.AddAlbumHolder holder) {
        this.holder = holder;
    }

}
