/*
 * Groups two Moshi models whose fields are all nullable: a pager whose total is read from the key
 * totalCount, and an id and name pair.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class CommonDto {
    @JsonClass(generateAdapter = true)
    data class Pager(
        @Json(name = "totalCount")
        val total: Int?,
    )

    @JsonClass(generateAdapter = true)
    data class IdName(
        val id: Int?,
        val name: String?,
    )
}
