/*
 * Declares Retrofit POST endpoints that report display, splash-advert and article-read events as
 * form fields. Each call returns an RxJava Observable with an untyped body, so no request is sent
 * until a caller subscribes.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdvertLog {
    /**
     * Both ints are posted unchanged as display_id and type, with no checks on the client side.
     */
    @FormUrlEncoded
    @POST("api/p/user/addUserAppDisplayLog")
    Observable<Object> plazaDisplayLog(@Field("display_id") int displayId,
                                       @Field("type") int type);


    /**
     * Sends three ints: user_id, advertisement_id and type.
     */
    @FormUrlEncoded
    @POST("api/p/user/addUserAppAdvertLog")
    Observable<Object> launcherSplashLog(@Field("user_id") int userId,
                                         @Field("advertisement_id") int advertisementId,
                                         @Field("type") int type);


    /**
     * 点击文章记录
     *
     * @param id article id
     */
    @FormUrlEncoded
    @POST("api/p/plaza/sys/article/read")
    Observable<Object> plazaBannerRead(@Field("id") int id,
                                       @Field("platform") int loginStatus);
}
