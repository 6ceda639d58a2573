/*
 * Retrofit service posting an order change to the modify v3 path, with the given map serialized as
 * the request body.
 */
package com.selmetia.selmetia.api.api.p.order;

import com.selmetia.selmetia.api.API;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Modify {
    @POST("api/p/order/modify/v3")
    Call<API.Response<Object>> v3(@Body Map<String, Object> params);
}
