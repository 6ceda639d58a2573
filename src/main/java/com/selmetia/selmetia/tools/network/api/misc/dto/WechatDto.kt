/*
 * Declares the JSON shapes of three responses, nested in WechatDto as a namespace, with @Json
 * mapping each snake_case key to a camelCase property and @JsonClass(generateAdapter = true)
 * telling Moshi to use the adapter class named after the nested type.
 */
package com.selmetia.selmetia.tools.network.api.misc.dto

import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class WechatDto {
    /**
     * isBind is the only non-null property here, so parsing fails when is_bind is absent or null,
     * while wx_info and user_info may be either.
     */
    @JsonClass(generateAdapter = true)
    data class BindWechatDto(
        @Json(name = "is_bind")
        val isBind: Boolean,
        @Json(name = "wx_info")
        val wxInfo: WxInfo?,
        @Json(name = "user_info")
        val userInfo: UserInfoDto.UserInfo?,
    )

    @JsonClass(generateAdapter = true)
    data class WxInfo(
        @Json(name = "id")
        val id: Int?,
        @Json(name = "user_id")
        val userId: Int?,
        @Json(name = "nickname")
        val nickname: String?,
    )

    /**
     * Only canUse is non-null, so can_use must be present as a number and every other field is
     * null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class GetWxappVersionByKeyDto(
        @Json(name = "can_use")
        val canUse: Int,
        @Json(name = "version")
        val version: String?,
        @Json(name = "msg")
        val msg: String?,
        @Json(name = "key_btn")
        val keyBtn: String?,
        @Json(name = "key_btn_url")
        val keyBtnUrl: String?,
    )

}
