/*
 * Holds the Teammate member record, in which only id is required and every other field may be null
 * or absent.
 */
package com.selmetia.selmetia.tools.network.api.user.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class UserDto {
    @JsonClass(generateAdapter = true)
    data class Teammate(
        val id: Int,
        val name: String?,
        val job: String?,
        @Json(name = "avatar_url")
        val avatarUrl: String?,
        val description: String?,
    )
}
