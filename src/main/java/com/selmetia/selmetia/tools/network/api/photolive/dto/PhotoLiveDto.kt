/*
 * Declares the JSON shapes for photo-live responses as nested data classes, each read and written
 * by its own Moshi adapter class in this package. Every field is nullable, so absent keys become
 * null.
 */
package com.selmetia.selmetia.tools.network.api.photolive.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class PhotoLiveDto {
    @JsonClass(generateAdapter = true)
    data class LiveAppDownloadUrl(
        var url: String?
    )

    @JsonClass(generateAdapter = true)
    data class CommentInfo(
        var createdAt: String?,
        var content: String?,
        var author: CommentAuthorInfo?
    )

    @JsonClass(generateAdapter = true)
    data class CommentAuthorInfo(
        var nickname: String?,
        @Json(name = "avatar_url") var avatarUrl: String?,
        var id: Int?,
    )
}
