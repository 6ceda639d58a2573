/*
 * Retrofit service for series data. Each call is a suspending POST that returns an ApiResponse.
 * Two of them send a JSON body built from the nested classes, and the prompt-template list sends
 * none.
 */
package com.selmetia.selmetia.tools.network.api.series

import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiSeries {
    @JsonClass(generateAdapter = true)
    data class GetFavorMessages(
        @field:Json(name = "series_id") val seriesId: Int,
    )

    @POST("api/p/series/getSeriesFavorMessages")
    suspend fun getFavorMessages(
        @Body body: GetFavorMessages
    ): ApiResponse<List<SeriesDto.SeriesFavorInfo>>

    @POST("api/p/dic/series/remark/temp/list")
    suspend fun getPromptsTemplates(): ApiResponse<List<SeriesDto.Prompt>>

    @JsonClass(generateAdapter = true)
    data class GetShareShortLinkParams(
        @field:Json(name = "su") val su: String,
    )

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment in the base URL.
     */
    @POST("/api/p/wxapp/third/getSeriesShareShortLink")
    suspend fun getShareShortLink(@Body body: GetShareShortLinkParams): ApiResponse<SeriesDto.ShareShortLink>
}
