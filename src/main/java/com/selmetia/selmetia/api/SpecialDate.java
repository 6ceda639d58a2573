/*
 * Declares form POSTs that add, modify and remove a customer's special dates. add sends the
 * customer id and reads back the created Customer.CustomerBean.SpecialDatesBean. modify and remove
 * address an existing entry by its id, and remove also sends cid.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialDate {
    @FormUrlEncoded
    @POST("api/p/user/customer/special/add")
    Call<API.Response<Customer.CustomerBean.SpecialDatesBean>> add(@Field("cid") int customerId, @Field("date_name") String name, @Field("date_time") long time, @Field("date_type") int type);

    @FormUrlEncoded
    @POST("api/p/user/customer/special/modify")
    Call<API.Response<Object>> modify(@Field("id") int sdId, @Field("date_name") String name, @Field("date_time") long time, @Field("date_type") int type);

    @FormUrlEncoded
    @POST("api/p/user/customer/special/remove")
    Call<API.Response<Object>> remove(@Field("id") int sdId, @Field("cid") int customerId);
}
