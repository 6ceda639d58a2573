/*
 * Groups three Moshi models whose Int fields are all non-null, so their adapters fail on an absent
 * key. Page renames its fields to page_num and page_size.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class CommonParams {
    @JsonClass(generateAdapter = true)
    data class Page(
        @Json(name = "page_num")
        val page: Int,
        @Json(name = "page_size")
        val pageSize: Int,
    )

    @JsonClass(generateAdapter = true)
    data class Id(
        @Json(name = "id")
        val id: Int,
    )

    @JsonClass(generateAdapter = true)
    data class SequenceItem(
        @Json(name = "id")
        val id: Int,
        @Json(name = "sequence")
        val sequence: Int,
    )
}
