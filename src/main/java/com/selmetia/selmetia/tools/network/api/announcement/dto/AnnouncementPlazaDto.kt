package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * App消息dto
 */
@JsonClass(generateAdapter = true)
data class AnnouncementPlazaDto(
    var id: Int?,
    var title: String?,
    @Json(name = "plaza_thumb_url") var plazaThumbUrl: String?,
    @Json(name = "plaza_tag") var plazaTag: String?,
    var url: String?,
    @Json(name = "msg_type") var msgType: Int?,
) {
    // Tags are stored as one ";"-separated string; trailing empty entries are dropped
    val tags: Array<String>
        get() = plazaTag?.split(Regex(";"))?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: arrayOf()
}
