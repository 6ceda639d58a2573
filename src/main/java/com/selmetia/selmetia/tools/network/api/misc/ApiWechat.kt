/*
 * Declares Retrofit suspend endpoints for WeChat-related user calls. Two send JSON bodies built
 * from the nested parameter classes, one sends an id from CommonParams and one sends no body. Each
 * returns an ApiResponse wrapping a WechatDto type, a String or Any.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.misc.dto.WechatDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiWechat {
  /**
   * 根据 key 获取小程序版本
   */
  @POST("/api/p/user/getWxappVersionByKey")
  suspend fun getWxappVersionByKey(@Body params: GetWxappVersionByKeyParams): ApiResponse<WechatDto.GetWxappVersionByKeyDto>

  @JsonClass(generateAdapter = true)
  data class GetWxappVersionByKeyParams(
      @Json(name = "key") val key: String
  )

  /**
   * 获取最低微信小程序版本
   */
  @POST("/api/p/wxapp/third/getMinWxappVersion")
  suspend fun getMinWechatMiniProgramVersion(): ApiResponse<String>

  /**
   * 通过第三方开发者关联本地帐号 (绑定微信登录)
   */
  @POST("api/p/user/bindByWechatOath")
  suspend fun bindByWechatOath(@Body params: BindByWechatOathParams): ApiResponse<WechatDto.BindWechatDto>

  /**
   * The JSON keys differ from the property names: userId is sent as user_id, unionId as unionid
   * and avatar as headimgurl.
   */
  @JsonClass(generateAdapter = true)
  data class BindByWechatOathParams(
      @Json(name = "user_id") val userId: Int,
      @Json(name = "unionid") val unionId: String,
      @Json(name = "nickname") val nickname: String,
      @Json(name = "headimgurl") val avatar: String
  )

  /**
   * 更新第三方帐号为已关联状态
   */
  @POST("api/p/user/updateBindWxByWechatOath")
  suspend fun updateBindWxByWechatOath(@Body params: CommonParams.Id): ApiResponse<Any>
}
