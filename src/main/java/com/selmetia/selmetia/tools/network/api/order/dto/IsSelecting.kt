/*
 * Wraps a single required flag mapped to the JSON key is_selecting.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsSelecting(
    @Json(name = "is_selecting") val isSelecting: Boolean,
)
