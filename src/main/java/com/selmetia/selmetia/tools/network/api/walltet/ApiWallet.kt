/*
 * Retrofit API whose getAlertUsers POSTs without a body and returns an integer list, possibly
 * null.
 */
package com.selmetia.selmetia.tools.network.api.walltet

import component.network.data.ApiResponse
import retrofit2.http.POST

interface ApiWallet {
    @POST("api/p/user/withdraw/getAlertUsers")
    suspend fun getAlertUsers(
    ): ApiResponse<List<Int>>?
}
