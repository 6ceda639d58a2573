/*
 * Holds an id with an image and a link, each possibly null.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayInfoDto(
    var id: Int?,
    var img: String?,
    var url: String?,
)
