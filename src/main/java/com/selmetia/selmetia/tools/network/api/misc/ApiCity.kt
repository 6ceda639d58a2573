/*
 * Declares a Retrofit call that fetches the province, city and area tree, along with Moshi models
 * for its three levels. Each Province holds a nullable cityList, and each City holds a nullable
 * areaList of Area leaves.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.POST

interface ApiCity {
    /**
     * Takes no parameters, so the request carries no body.
     */
    @POST("api/p/dic/getThirdCity")
    suspend fun getCity(): ApiResponse<List<Province>>

    // 最底层的 Area
    @JsonClass(generateAdapter = true)
    data class Area(
        @field:Json(name = "code") val code: String, @field:Json(name = "name") val name: String
    )

    @JsonClass(generateAdapter = true)
    data class City(
        @field:Json(name = "code") val code: String, @field:Json(name = "name") val name: String,
        @field:Json(name = "areaList") val areaList: List<Area>?
    )

    @JsonClass(generateAdapter = true)
    data class Province(
        @field:Json(name = "code") val code: String, @field:Json(name = "name") val name: String,
        @field:Json(name = "cityList") val cityList: List<City>?
    )
}
