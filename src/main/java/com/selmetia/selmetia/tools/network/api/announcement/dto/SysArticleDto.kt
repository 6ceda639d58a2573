/*
 * Holds one article record for SysArticleDtoJsonAdapter; every property is mutable and nullable,
 * and each property name matches its JSON key exactly.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SysArticleDto(

    var id: Int?,

    var title: String?,

    var cover_url: String?,

    var content: String?,

    var read_count: Int?,

    var is_index: Int?,

    var index_sequence: Int?,

    var is_delete: Int?,

    var article_type: Int?,

    var createdAt: String?,

    var updatedAt: String?,

    var deletedAt: Any?
)
