/*
 * Retrofit declarations for the photographer profile and privacy switch endpoints; the two
 * overloads named details hit different URLs and are chosen by argument type. Info and
 * SetAuthResult hold the fields read from the replies.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Photographer {
    /**
     * details(int) posts id to the plaza photographer endpoint, while details(boolean) posts
     * is_update_line to the user details endpoint; passing a boolean literal picks the latter.
     */
    @FormUrlEncoded
    @POST("api/p/user/plaza/photographer")
    Observable<UserInfo> details(@Field("id") int userId);

    @FormUrlEncoded
    @POST("api/p/user/setVisitorFilterOnoff")
    Observable<Object> setVisitorFilterOnoff(@Field("onoff") int switchValue);

    @POST("api/p/user/setPagesAuthOnoff/v2")
    Observable<SetAuthResult> setPagesAuthOnoff(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/p/user/setWechatAuthOnoff")
    Observable<Object> setWechatAuthOnOff(@Field("onoff") int onOffValue);

    @FormUrlEncoded
    @POST("api/p/user/details")
    Observable<UserInfo> details(@Field("is_update_line") boolean isUpdateLine);

    class Info {
        public int id;
        public String user_name;
        public String phone;
        public String location;
        public String avatar_url;
        public int zmxy_is_auth;
        public String contact_number;
        public RelationsBean relations;
        public RelationsBean relations_reverse;

        public static class RelationsBean {
            public int is_open_schedule_auth;
        }
    }

    class SetAuthResult {
        public String status;
    }
}
