/*
 * Holds the data handed to the poster activity: the photographer, a mode number that the activity
 * reads as 3 or 2, and a map of views keyed by code type.
 */
package com.selmetia.selmetia.app.poster.photographer;

import android.view.View;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;

import java.util.HashMap;

public final class PhotographerPosterActivity$Parcel {

    public final UserInfo mPhotographer;
    public final int mType;
    /**
     * Holds at most one view per QrCodeType, since it is a map keyed by the code type.
     */
    public final HashMap<QrCodeType, View> mEditSave = new HashMap<>();

    public PhotographerPosterActivity$Parcel(int type, UserInfo photographer) {
        mPhotographer = photographer;
        mType = type;
    }
}
