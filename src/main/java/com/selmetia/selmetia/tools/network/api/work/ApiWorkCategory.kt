package com.selmetia.selmetia.tools.network.api.work

import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** 作品分组接口 */
interface ApiWorkCategory {

    /** 获取列表 */
    @POST("api/p/work/getWorkCategoryList/v3")
    suspend fun getList(
        @Body params: ListParams,
    ): ApiResponse<List<WorkCategoryDto.CategoryInfo>>

    /**
     * 作品分组列表请求参数
     */
    @JsonClass(generateAdapter = true)
    data class ListParams(
        @Json(name = "count_all") val countAll: Int,
    )
}
