/*
 * Declares the Retrofit calls for works and the Moshi request bodies they send. Each call is a
 * suspend function that a coroutine awaits, and each returns an ApiResponse wrapper. Calls whose
 * payload the caller does not read use ApiResponse<Any>. Only the top-list call is form-encoded.
 * Every other call that takes a parameter sends one of the nested data classes as JSON, and the
 * @Json names on their fields set the snake_case keys.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiWork {

    /**
     * 获取置顶作品列表
     */
    @FormUrlEncoded
    @POST("api/p/work/p/getTopList")
    suspend fun getTopList(
        @Field("support_live") supportLive: Int,
    ): ApiResponse<List<WorkDto.TopWorkInfo>>

    /**
     * 修改作品置顶顺序
     */
    @POST("api/p/work/modify/top/sequence")
    suspend fun modifyTopSequence(
        @Body body: ModifyTopSequenceParams,
    ): ApiResponse<Any>

    /**
     * 修改作品置顶
     */
    @POST("api/p/work/p/modify/top")
    suspend fun modifyTop(
        @Body body: ModifyTopParam,
    ): ApiResponse<Any>

    /** 获取作品分组内作品列表 */
    @POST("api/p/work/p/getAllList/v2")
    suspend fun getWorkList(
        @Body params: GetWorkListParams,
    ): ApiResponse<List<WorkDto.WorkListItem>>

    /**
     * Takes the same filters as GetWorkListParams plus keywords, but its body has no page fields,
     * so this request carries no paging.
     */
    @POST("api/p/user/work/search/v2")
    suspend fun searchWork(
        @Body params: SearchWorkParams,
    ): ApiResponse<List<WorkDto.WorkListItem>>

    @POST("api/p/work/modifyWorkCategorySequence")
    suspend fun modifyWorkCategorySequence(
        @Body body: ModifyWorkCategorySequenceParams,
    ): ApiResponse<Any>

    @POST("api/p/work/modifyAllWorkVisibility")
    suspend fun modifyAllWorkVisibility(
        @Body body: WorkVisibilityParams,
    ): ApiResponse<Any>

    /**
     * Returns a list, although the body carries one id and an optional uuid.
     */
    @POST("api/p/work/p/details/v3")
    suspend fun getDetails(
        @Body body: GetDetailsParams,
    ): ApiResponse<List<WorkDto.WorkDetailInfo>>

    @POST("api/p/user/work/remove")
    suspend fun remove(
        @Body body: RemoveParam,
    ): ApiResponse<Any>

    @POST("api/p/user/getWorkListVipNotification")
    suspend fun getWorkListVipNotification(): ApiResponse<WorkDto.WorkListVipNotification>

    @POST("api/p/work/getFavorMessages")
    suspend fun getFavorMessages(
        @Body body: GetFavorMessages,
    ): ApiResponse<List<WorkDto.WorkFavorInfo>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL. No other call here does this.
     */
    @POST("/api/p/wxapp/third/getWorkShareShortLink")
    suspend fun getShareShortLink(
        @Body body: GetShareShortLinkParams,
    ): ApiResponse<WorkDto.ShareShortLink>

    /**
     * Both ordering bodies put their SequenceItem entries under the JSON key ids.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyTopSequenceParams(
        @Json(name = "ids") val ids: List<CommonParams.SequenceItem>,
    )

    /**
     * teamMemberId and categoryId may be null. Paging is set by pageNum and pageSize.
     */
    @JsonClass(generateAdapter = true)
    data class GetWorkListParams(
        @Json(name = "team_member_id") val teamMemberId: Int?,
        @Json(name = "category_id") val categoryId: Int?,
        val authority: Int,
        val sort: Int,
        @Json(name = "support_live") val supportLive: Int,
        @Json(name = "page_num") val pageNum: Int,
        @Json(name = "page_size") val pageSize: Int,
    )

    /**
     * isTop is an Int, so the flag is sent as a number rather than a JSON boolean.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyTopParam(
        val id: Int,
        @Json(name = "is_top") val isTop: Int,
    )

    @JsonClass(generateAdapter = true)
    data class SearchWorkParams(
        val keywords: String,
        @Json(name = "support_live") val supportLive: Int,
        @Json(name = "team_member_id") val teamMemberId: Int?,
        @Json(name = "category_id") val categoryId: Int?,
        val authority: Int,
        val sort: Int,
    )

    @JsonClass(generateAdapter = true)
    data class ModifyWorkCategorySequenceParams(
        @Json(name = "ids") val ids: List<CommonParams.SequenceItem>,
    )

    /**
     * The body names only a category and an Int visibility flag, with no work ids.
     */
    @JsonClass(generateAdapter = true)
    data class WorkVisibilityParams(
        @Json(name = "category_id") val categoryId: Int,
        @Json(name = "is_visible") val isVisible: Int,
    )

    @JsonClass(generateAdapter = true)
    data class GetDetailsParams(
        @Json(name = "id") val id: Int,
        @Json(name = "uuid") val uuid: String?,
    )

    @JsonClass(generateAdapter = true)
    data class RemoveParam(
        val id: Int,
    )

    @JsonClass(generateAdapter = true)
    data class GetFavorMessages(
        @Json(name = "work_id") val workId: Int,
    )

    /**
     * The field name wu is used as it stands and is sent under the same key.
     */
    @JsonClass(generateAdapter = true)
    data class GetShareShortLinkParams(
        @Json(name = "wu") val wu: String,
    )
}
