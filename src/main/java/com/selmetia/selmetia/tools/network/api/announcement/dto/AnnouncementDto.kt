/*
 * Holds one announcement as the server sends it; every property is mutable and nullable.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementDto (
    var id: Int?,
    var uuid: String?,
    var is_new: Int?,
    var url:String?,
    var title: String?,
    var cover_url: String?,
    var createdAt: String?


)
