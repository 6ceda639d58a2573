/*
 * Declares two Retrofit album endpoints: list fetches every AlbumDetails with no form fields, and
 * details posts one id field to fetch a single album.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.AlbumDetails;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Album {

    @POST("api/p/album/v3/getListForSeries")
    Observable<List<AlbumDetails>> list();

    @FormUrlEncoded
    @POST("api/p/album/v3/getDetailsForSeries")
    Observable<AlbumDetails> details(@Field("id") int id);
}
