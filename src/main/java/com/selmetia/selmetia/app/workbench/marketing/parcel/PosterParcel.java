/*
 * An immutable holder that bundles a poster id, a poster string, a series and a storage map. All
 * four are set once in the constructor and read through public final fields.
 */
package com.selmetia.selmetia.app.workbench.marketing.parcel;

import com.selmetia.selmetia.api.bean.SeriesInfo;

import java.util.Map;

public final class PosterParcel {

    public PosterParcel(int id,
                        String poster,
                        SeriesInfo series,
                        Map posterStorage) {
        this.mId = id;
        this.mPoster = poster;
        this.mSeries = series;
        this.mPosterStorage = posterStorage;
    }

    public final int mId;
    public final String mPoster;
    public final SeriesInfo mSeries;
    public final Map mPosterStorage;
}
