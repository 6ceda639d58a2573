/*
 * Holds the user object that PlazaCasesDtoJsonAdapter reads from "tb_user"; every field is
 * nullable.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoDto(
    var id: Int?,

    var is_v: Int?,

    var user_name: String?,

    var uuid: String?
)
