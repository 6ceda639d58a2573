/*
 * Declares the Retrofit endpoints for announcements and the plaza: each method is a suspend POST
 * that returns its payload inside an ApiResponse wrapper. Only the two list calls send a request
 * body, a GetPlazaListParam that Moshi writes with its renamed paging keys.
 */
package com.selmetia.selmetia.tools.network.api.announcement

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementPlazaDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.DisplayInfoDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.PlazaCasesDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.SysArticleDto
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiAnnouncement {

    @POST("api/p/plaza/sys/article/list")
    suspend fun sysArticles(): ApiResponse<List<SysArticleDto>>

    @POST("api/p/user/photographer/getDisplayInfoToUser")
    suspend fun displayInfo(): ApiResponse<DisplayInfoDto>


    @POST("api/p/user/getPlazaWxappCategorys")
    suspend fun getPlazaWxappCategorys(): ApiResponse<List<String>>

    @POST("api/p/user/getPlazaWxappCases")
    suspend fun getPlazaCases(): ApiResponse<List<PlazaCasesDto>>


    /**
     * Takes the same GetPlazaListParam as getPlazaList, so one filter and paging object serves
     * both lists.
     */
    @POST("api/p/announcement/getList/v2")
    suspend fun getAnnouncementList(@Body params: GetPlazaListParam): ApiResponse<List<AnnouncementDto>>

    @POST("api/p/dic/getSysAnnouncementsCategoryList")
    suspend fun getSysAnnouncementsCategoryList(): ApiResponse<List<String>>

    @POST("api/p/announcement/getPlazaList/v2")
    suspend fun getPlazaList(@Body params: GetPlazaListParam): ApiResponse<List<AnnouncementPlazaDto>>

    /**
     * The response is typed as Any, so callers get only the wrapper's status and no typed payload.
     */
    @POST("api/p/announcement/setAllRead")
    suspend fun read(): ApiResponse<Any>

    /**
     * When nothing is set, it asks for page 1 with 10 items and no title or category filter. Page
     * and size are sent as page_num and page_size. Whether a null title or categories key appears
     * in the body depends on the writer's serializeNulls setting.
     */
    @JsonClass(generateAdapter = true)
    data class GetPlazaListParam(
        val title: String? = null,
        val categories: String? = null,
        @Json(name = "page_num")
        val page: Int = 1,
        @Json(name = "page_size")
        val size: Int = 10
    )

}
