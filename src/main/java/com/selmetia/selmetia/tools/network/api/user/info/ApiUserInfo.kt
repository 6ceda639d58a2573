/*
 * Declares a Retrofit service whose methods each POST to a relative path under api/p/ and suspend
 * until the reply is decoded into an ApiResponse wrapper. Read calls take no body, while write
 * calls send one of the nested data classes as the JSON body. Those classes have Moshi-generated
 * adapters, and their @Json names map the Kotlin property names to the snake_case keys the server
 * reads. The image read returns the same UserInfoDto.Cover type that the image update sends, so a
 * fetched list can be edited and posted back in the same shape.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiUserInfo {

    @POST("api/p/user/homepage/getLoopimgs")
    suspend fun getHorizontalImages(): ApiResponse<out List<UserInfoDto.Cover>>

    /**
     * The payload type is Any?, so callers can check the reply's wrapper but get no typed data
     * from it.
     */
    @POST("api/p/user/homepage/setLoopimgs")
    suspend fun updateHorizontalImages(
        @Body param: UpdateHorizontalImagesParam
    ): ApiResponse<out Any?>

    @POST("api/p/user/homepage/getTemplates")
    suspend fun getUserHomepageTemplate(): ApiResponse<out List<UserInfoDto.TemplateDto>>

    @POST("api/p/wxapp/getTemplates")
    suspend fun getUserWechatTemplate(): ApiResponse<out List<UserInfoDto.TemplateDto>>

    /**
     * Wraps the list so it is sent as an object under the "imgs" key rather than as a bare JSON
     * array.
     */
    @JsonClass(generateAdapter = true)
    data class UpdateHorizontalImagesParam(
        @Json(name = "imgs") val imgList: List<UserInfoDto.Cover>
    )
    @POST("api/p/user/modifySelectTip")
    suspend fun modifySelectTip(@Body param: ModifySelectTipParam): ApiResponse<out Any?>


    /**
     * orderId defaults to null. Whether a null key is written or dropped depends on the Moshi
     * instance that Retrofit is built with.
     */
    @JsonClass(generateAdapter = true)
    data class ModifySelectTipParam(
        @Json(name = "is_open_select_tip") val isOpenSelectTip: Int,
        @Json(name = "select_tip_content") val selectTipContent: String,
        @Json(name = "order_id") val orderId: Int? = null
    )

    @POST("api/p/user/modifyScreeShotProtected")
    suspend fun modifyScreeShotProtected(
        @Body param: ModifyScreeShotProtectedParam
    ): ApiResponse<out Any?>

    /**
     * Like the select-tip body, the flag here is an Int and the order id is optional, so the same
     * call can be made with or without an order.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyScreeShotProtectedParam(
        @Json(name = "is_order_screenshot_protected") val isOrderScreenshotProtected: Int,
        @Json(name = "order_id") val orderId: Int? = null
    )

    @POST("api/p/user/modifyWxappVisitPwd")
    suspend fun modifyWxappVisitPwd(
        @Body param: ModifyWxappVisitPwdParam
    ): ApiResponse<String?>

    @JsonClass(generateAdapter = true)
    data class ModifyWxappVisitPwdParam(
        @Json(name = "wxapp_visit_pwd") val password: String
    )

    @POST("api/p/wechat/getBindQrcodeUrl")
    suspend fun getBindQrcodeUrl(): ApiResponse<String?>

    @POST("api/p/user/modifyAutoFillXuanPianLink")
    suspend fun modifyAutoFillXuanPianLink(
        @Body param: ModifyAutoFillXuanPianLinkParam
    ): ApiResponse<String?>

    /**
     * isFill is a Boolean, so it is sent as JSON true or false, while the other flags in this
     * interface are sent as numbers.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyAutoFillXuanPianLinkParam(
        @Json(name = "user_id") val userId: Int,
        @Json(name = "is_autofill_xuanpian_link") val isFill: Boolean
    )


    @POST("api/p/modularity/getCustomTemplateInfo")
    suspend fun getCustomTemplateInfo(@Body param: GetCustomTemplateInfoParam): ApiResponse<UserInfoDto.CustomTemplateInfo?>
    @JsonClass(generateAdapter = true)
    data class GetCustomTemplateInfoParam(@Json(name = "id") val id: Int)

    @POST("api/p/user/storage/getOrderImageListRestDay")
    suspend fun getOrderImageListRestDay(@Body param: GetOrderImageListRestDayParam): ApiResponse<UserInfoDto.OrderImageTopInfo?>
    @JsonClass(generateAdapter = true)
    data class GetOrderImageListRestDayParam(
        @Json(name = "order_id") val orderId: Int,
        @Json(name = "image_type") val imageType: Int
    )


    @POST("api/p/user/saveWappUserSetting")
    suspend fun saveWappUserSetting(@Body param: SaveWappUserSettingParam): ApiResponse<out Any?>
    /**
     * All eight fields are required, so each save sends the full splash setup rather than only the
     * changed parts.
     */
    @JsonClass(generateAdapter = true)
    data class SaveWappUserSettingParam(
        @Json(name = "is_open_wxapp_splash") val isOpen: Int,
        @Json(name = "wxapp_splash_play_mode") val playMode: Int,
        @Json(name = "wxapp_splash_duration") val duration: Int,
        @Json(name = "wxapp_splash_media_type") val mediaType: Int,
        @Json(name = "wxapp_splash_mode") val splashMode: Int,
        @Json(name = "wxapp_splash_style") val style: Int,
        @Json(name = "wxapp_splash_hide_text") val hideText: Int,
        @Json(name = "wxapp_splash_content") val content: List<WxappSplashContentParam>
    )
    /**
     * Here mediaType is a String, unlike the Int field of the same name in the enclosing settings.
     * list, coverUrl and videoUrl all default to null, so an entry can be built with any subset of
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class WxappSplashContentParam(
        @Json(name = "media_type") val mediaType: String,
        @Json(name = "list") val list: List<Item>? = null,
        @Json(name = "cover_url") val coverUrl: String? = null,
        @Json(name = "video_url") val videoUrl: String? = null
    ) {
        // fileName has a default, so an Item can be built from a url alone. The key is still
        // written when the Item is encoded.
        @JsonClass(generateAdapter = true)
        data class Item(
            @Json(name = "file_name") val fileName: String = "",
            @Json(name = "url") val url: String,
        )
    }

    @POST("api/p/user/modify")
    suspend fun modifyUserInfo(@Body param: ModifyUserInfoParam): ApiResponse<out Any?>

    @JsonClass(generateAdapter = true)
    data class ModifyUserInfoParam(
        val id: Int? = null,
        val covers: List<UserInfoDto.Cover>? = null
    )
}
