/*
 * Bundles a work's media as a WorkEditorActivity$Parcel: two BeanImage values, coverCrop and
 * cover, plus a list of images and a list of videos. All fields are final and hold the given
 * references as they are, nulls included.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.List;

public final class WorkEditorActivity$CreateParcel implements WorkEditorActivity$Parcel
{
    // region variables ............................................................................

    public final BeanImage            coverCrop;
    public final BeanImage            cover;
    /**
     * These are raw List types, so nothing here checks element types; any reader must cast each
     * element itself.
     */
    public final List                 images;
    public final List                 videos;

    // endregion variables *********************************************************************

    // region constructor ..........................................................................

    public WorkEditorActivity$CreateParcel(BeanImage coverCrop, BeanImage cover, List images, List videos)
    {
        this.coverCrop = coverCrop;
        this.cover = cover;
        this.images = images;
        this.videos = videos;
    }

    // endregion constructor *******************************************************************
}
