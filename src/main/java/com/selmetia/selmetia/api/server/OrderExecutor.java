/*
 * Retrofit declarations for two team endpoints: getUnReadPendOrders posts with no parameters and
 * maps the reply list to UnReadPendOrder objects, while updateUnReadPendOrders posts one order_id
 * form field.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderExecutor {
    @POST("api/p/team/getUnReadPendOrders")
    Observable<List<UnReadPendOrder>> getUnReadPendOrders();

    /**
     * The reply is typed as Object, so callers learn only whether the call succeeded, not any
     * content.
     */
    @FormUrlEncoded
    @POST("api/p/team/updateUnReadPendOrders")
    Observable<Object> updateUnReadPendOrders(@Field("order_id") int orderId);

    class UnReadPendOrder {
        public int order_id;
        public int team_account_id;
        public int user_id;
        public String user_name;
        public String avatar_url;
        public String nick_name;
        public int team_role_id;
        public int is_read;
    }
}
