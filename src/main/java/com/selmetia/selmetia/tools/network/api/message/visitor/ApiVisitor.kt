/*
 * Declares the Retrofit calls for visitor records, visitor remarks, the unread visitor count and
 * the blacklist and whitelist, each a suspend POST whose reply is wrapped in ApiResponse. The
 * record list sends form-encoded paging fields, while most changes send a JSON body built from one
 * of the nested parameter classes, whose fields are all nullable and default to null, so a caller
 * fills in only the identifiers it has.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor

import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiVisitor {

    @POST("api/p/user/visitor/v5")
    @FormUrlEncoded
    suspend fun getRecords(@Field("page_num") page: Int, @Field("page_size") size: Int, @Field("keyword") keyword: String?): ApiResponse<List<VisitorDto.RecordDto>>

    @POST("api/p/user/visitor/remark")
    suspend fun editVisitorRemark(@Body params: EditRemarkParams): ApiResponse<Any>

    @POST("api/p/user/setVisitRead/v2")
    suspend fun clearUnreadVisitorCount(): ApiResponse<Any>

    @POST("api/p/user/getVisitorUnreadCount")
    suspend fun getUnreadVisitorCount(): ApiResponse<VisitorDto.UnreadCountDto>


    /**
     * The get calls take no filter and return the whole list; add, check and remove name the
     * visitor through the customer id fields of their body.
     */
    @POST("api/p/wechat/app/blacklist/get")
    suspend fun getBlackList(): ApiResponse<List<VisitorDto.VisitorInfo>>

    @POST("api/p/wechat/app/blacklist/check")
    suspend fun checkBlackList(@Body params: CheckListParams): ApiResponse<VisitorDto.CheckBlacklistInfo>

    @POST("api/p/wechat/app/blacklist/add")
    suspend fun addBlacklist(@Body params: AddListParams): ApiResponse<Any>

    @POST("api/p/wechat/app/blacklist/remove")
    suspend fun removeBlacklist(@Body params: RemoveListParams): ApiResponse<Any>

    @POST("api/p/wechat/app/whitelist/get")
    suspend fun getWhiteList(): ApiResponse<List<VisitorDto.VisitorInfo>>

    @POST("api/p/wechat/app/whitelist/add")
    suspend fun addWhiteList(@Body params: AddListParams): ApiResponse<Any>

    @POST("api/p/wechat/app/whitelist/remove")
    suspend fun removeWhitelist(@Body params: RemoveListParams): ApiResponse<Any>

    /**
     * Json names map each camel-case property to the snake-case key sent in the body; the null
     * defaults let one class carry whichever of the two customer ids is known.
     */
    @JsonClass(generateAdapter = true)
    data class EditRemarkParams(
        @Json(name = "wx_customer_id") val wxCustomerId: Int? = null,
        @Json(name = "wxapp_customer_id") val wxAppCustomerId: Int? = null,
        @Json(name = "remark_name") val remarkName: String? = null,
        @Json(name = "remark_phone") val remarkPhone: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class AddListParams(
        @Json(name = "customer_id") val customerId: Int? = null,
        @Json(name = "wx_customer_id") val wxCustomerId: Int? = null,
        @Json(name = "wxapp_customer_id") val wxAppCustomerId: Int? = null,
    )

    @JsonClass(generateAdapter = true)
    data class CheckListParams(
        val nickname: String? = null,
        @Json(name = "customer_id") val customerId: Int? = null,
        @Json(name = "wx_customer_id") val wxCustomerId: Int? = null,
        @Json(name = "wxapp_customer_id") val wxAppCustomerId: Int? = null,
    )

    /**
     * Unlike the add parameters it also has an id field, so a removal can name an entry by id as
     * well as by customer id.
     */
    @JsonClass(generateAdapter = true)
    data class RemoveListParams(
        @Json(name = "id") val id: Int? = null,
        @Json(name = "customer_id") val customerId: Int? = null,
        @Json(name = "wx_customer_id") val wxCustomerId: Int? = null,
        @Json(name = "wxapp_customer_id") val wxAppCustomerId: Int? = null,
    )
}
