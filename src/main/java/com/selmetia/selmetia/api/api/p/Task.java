/*
 * Declares one bodiless POST whose payload arrives untyped as Object, so the caller must inspect
 * it.
 */
package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Task {

    @POST("api/p/task/getUndoList")
    Call<API.Response<Object>> getUndoList();
}
