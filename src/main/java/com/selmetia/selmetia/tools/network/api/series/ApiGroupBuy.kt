/*
 * Retrofit service for listing a series' group-buy orders: listGroupBuyOrder POSTs a
 * ListGroupBuyOrder JSON body and suspends until an ApiResponse holding a list of OrderForGroupBuy
 * arrives.
 */
package com.selmetia.selmetia.tools.network.api.series

import com.selmetia.selmetia.tools.network.api.series.dto.GroupBuyDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiGroupBuy {
    /**
     * sid has no default and must always be given; both paging fields default to null.
     */
    @JsonClass(generateAdapter = true)
    data class ListGroupBuyOrder(
        @field:Json(name = "page_size") val pageSize: Int? = null,
        @field:Json(name = "page_num") val pageNum: Int? = null,
        @field:Json(name = "sid") val seriesId: Int,
    )

    @POST("api/p/series/group/order/list")
    suspend fun listGroupBuyOrder(
        @Body body: ListGroupBuyOrder
    ): ApiResponse<List<GroupBuyDto.OrderForGroupBuy>>
}
