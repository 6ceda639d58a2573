/*
 * Declares the customer endpoints as a Retrofit interface. Each method is a suspend POST, so it
 * must be called from a coroutine, and each returns an ApiResponse wrapping a CustomerDto type,
 * List, Boolean or Any. JSON bodies are the nested data classes, which Moshi serializes through
 * generated adapters, with @Json renaming camelCase properties to snake_case keys. getDiscounts is
 * the only endpoint that sends a form-encoded field instead of a JSON body.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime, and each path without a leading slash is resolved
 * against the base URL of that Retrofit instance.
 */
interface ApiCustomerService {

    /**
     * Posts with no request body at all.
     */
    @POST("api/p/user/getCustomers")
    suspend fun getAllCustomers(): ApiResponse<List<CustomerDto.CustomerUserInfo>>

    /**
     * The body is an IdParam, so the request carries only {"id": n}.
     */
    @POST("api/p/user/customer/checkAccountBalanceState")
    suspend fun checkAccountBalanceState(
        @Body param: IdParam
    ): ApiResponse<CustomerDto.CheckAccountBalanceStateInfo>

    /**
     * The response is typed Any, so callers can rely only on the ApiResponse wrapper and not on
     * the payload.
     */
    @POST("api/p/user/customer/delAccountBalanceTradeRecord")
    suspend fun delAccountBalanceTradeRecord(
        @Body param: IdParam
    ): ApiResponse<Any>

    /**
     * The payload is nullable, so callers must handle a successful response that carries no state
     * info.
     */
    @POST("api/p/scoreMall/checkCustomerScoreState")
    suspend fun checkCustomerScoreState(
        @Body param: CheckCustomerScoreStateParam
    ): ApiResponse<CustomerDto.CheckCustomerScoreStateInfo?>

    /**
     * Reuses CheckCustomerScoreStateParam, so the same three fields identify the score record that
     * is checked and then deleted.
     */
    @POST("api/p/scoreMall/delCustomerScore")
    suspend fun delCustomerScore(
        @Body param: CheckCustomerScoreStateParam
    ): ApiResponse<Boolean?>

    @POST("api/p/customer/getMemberLevelInfos")
    suspend fun getVipFilter(): ApiResponse<List<CustomerDto.VipFilterInfo>>

    @JsonClass(generateAdapter = true)
    data class IdParam(
        val id: Int,
    )

    /**
     * All three ints are required, so CheckCustomerScoreStateParam(7, 2, 1) serializes as
     * {"customer_id":7,"id":2,"type":1}.
     */
    @JsonClass(generateAdapter = true)
    data class CheckCustomerScoreStateParam(
        @Json(name = "customer_id")
        val customerId: Int,
        @Json(name = "id")
        val id: Int,
        @Json(name = "type")
        val type: Int,
    )

    /**
     * 重复客户列表
     */
    @POST("api/p/customer/getDuplicateList")
    suspend fun getDuplicateList(): ApiResponse<List<CustomerDto.PhoneInfo>>

    /**
     * 获取客户列表
     */
    @POST("api/p/customer/getList/v2")
    suspend fun getList(
        @Body params: GetListParam,
    ): ApiResponse<CustomerDto.CustomerManagerInfo>

    /**
     * 获取用户信息
     */
    @POST("api/p/customer/getDetails")
    suspend fun getInfo(
        @Body params: GetInfoParam,
    ): ApiResponse<CustomerDto.CustomerInfo>

    /**
     * 重复客户归并
     */
    @POST("api/p/customer/repeat")
    suspend fun repeat(
        @Body params: RepeatParam,
    ): ApiResponse<Any>

    /**
     * 获取会员等级字典
     */
    @POST("api/p/customer/getMemberLevelDictionary")
    suspend fun getMemberLevelDictionary(): ApiResponse<List<CustomerDto.LevelDic>>

    /**
     * 获取会员等级设置
     */
    @POST("api/p/customer/getMemberLevelSettings")
    suspend fun getMemberLevelSettings(): ApiResponse<List<CustomerDto.LevelInfo>>

    /**
     * 编辑客户信息
     */
    @POST("api/p/customer/modifyV2")
    suspend fun modifyInfo(
        @Body params: ModifyInfoParam,
    ): ApiResponse<Any>

    /**
     * 保存会员等级设置
     */
    @POST("api/p/customer/saveMemberLevelSetting")
    suspend fun saveMemberLevelSetting(
        @Body body: SaveMemberLevelSettingParam,
    ): ApiResponse<Any>

    /**
     * 获取系列折扣
     */
    @FormUrlEncoded
    @POST("api/p/customer/member/discounts")
    suspend fun getDiscounts(
        @Field("level_id") levelId: Int,
    ): ApiResponse<List<CustomerDto.DiscountInfo>>

    /**
     * Every filter defaults to null, and Moshi's default writer drops null values. For example,
     * GetListParam(pageSize = 20, pageNum = 1) sends only {"page_size":20,"page_num":1}.
     */
    @JsonClass(generateAdapter = true)
    data class GetListParam(
        @Json(name = "page_size")
        val pageSize: Int? = null,
        @Json(name = "page_num")
        val pageNum: Int? = null,
        @Json(name = "keyword")
        val keyword: String? = null,
        @Json(name = "channel_id")
        val channelId: Int? = null,
        @Json(name = "is_vip")
        val isVip: Int? = null,
        @Json(name = "vip_id")
        val vipId: Int? = null,
        @Json(name = "sort")
        val sort: Int? = null,
        @Json(name = "ids")
        val ids: List<Int>? = null,
    )

    /**
     * customerId is nullable but has no default, so callers must pass it explicitly, even as null,
     * while channelId can be left out.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyInfoParam(
        @Json(name = "customer_id")
        val customerId: Int?,
        @Json(name = "channel_id")
        val channelId: Int? = null,
    )

    /**
     * Same shape as ModifyInfoParam's key, but without the optional channel_id.
     */
    @JsonClass(generateAdapter = true)
    data class GetInfoParam(
        @Json(name = "customer_id")
        val customerId: Int?,
    )

    /**
     * The two flags are serialized as JSON true/false, and all four fields must always be
     * supplied.
     */
    @JsonClass(generateAdapter = true)
    data class RepeatParam(
        @Json(name = "repeat_customer_id")
        val repeatCustomerId: Int,
        @Json(name = "target_customer_id")
        val targetCustomerId: Int,
        @Json(name = "delete_customer")
        val deleteCustomer: Boolean,
        @Json(name = "repeat_order")
        val repeatOrder: Boolean,
    )

    /**
     * name and description keep their property names as keys. isDiscountOpen is sent as an Int,
     * not a JSON boolean, and each discounts entry becomes a nested object.
     */
    @JsonClass(generateAdapter = true)
    data class SaveMemberLevelSettingParam(
        @Json(name = "level_id")
        val levelId: Int,
        @Json(name = "face_color_id")
        val faceColorId: Int,
        val name: String,
        val description: String,
        @Json(name = "is_discount_open")
        val isDiscountOpen: Int,
        val discounts: List<DiscountSeriesParam>,
    )

    /**
     * DiscountSeriesParam(0.85, 3) serializes as {"discount_rate":0.85,"series_id":3}.
     */
    @JsonClass(generateAdapter = true)
    data class DiscountSeriesParam(
        @Json(name = "discount_rate")
        val discountRate: Double,
        @Json(name = "series_id")
        val seriesId: Int,
    )
}
