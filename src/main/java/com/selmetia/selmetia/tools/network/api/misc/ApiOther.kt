/*
 * Retrofit suspend form-encoded POST that sends the auth_token and login_token fields and returns
 * an ApiResponse with an untyped body.
 */
package com.selmetia.selmetia.tools.network.api.misc

import component.network.data.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiOther {

  /**
   * 扫码建桉
   */
  @FormUrlEncoded
  @POST("api/p/user/scan/createWork")
  suspend fun scanCreateWork(
      @Field("auth_token") authToken: String,
      @Field("login_token") loginToken: String
  ): ApiResponse<Any>
}
