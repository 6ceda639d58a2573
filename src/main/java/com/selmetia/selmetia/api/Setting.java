/*
 * Declares one form POST that sets the schedule relation for a viewer by sending viewer_id and
 * relation as ints.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Setting {
    @FormUrlEncoded
    @POST("api/p/user/schedule/relationship/modify")
    Call<API.Response<Object>> scheduleRelationshipModify(
            @Field("viewer_id") int id, @Field("relation") int relation);
}
