/*
 * Holds one plaza case: its id, cover image, a user id and name, a categories string and a nested
 * user object, all nullable.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlazaCasesDto(
    var id: Int?,
    @Json(name = "cover_url") var coverUrl: String?,
    @Json(name = "user_id") var userId: Int?,
    @Json(name = "wx_user_name") var wxUserName: String?,
    var categories: String?,
    @Json(name = "tb_user") var tbUser: UserInfoDto?,
)
