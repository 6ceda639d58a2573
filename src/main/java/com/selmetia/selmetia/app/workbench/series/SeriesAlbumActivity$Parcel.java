/*
 * Marker type for data posted to the album details screen. It declares no members.
 */
package com.selmetia.selmetia.app.workbench.series;

public interface SeriesAlbumActivity$Parcel {
}
