/*
 * Declares data classes that model series JSON payloads, nested in an empty holder class. Those
 * marked @JsonClass get generated Moshi adapters that map JSON keys onto these properties.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SeriesDto {
 /**
  * All three properties are non-null, so its adapter fails on a missing or null key.
  */
 @JsonClass(generateAdapter = true)
  data class Prompt(
    val id: Int,
    val content: String,
    val sequence: Int
  )

 /**
  * Every property is nullable, so absent keys parse to null instead of failing.
  */
 @JsonClass(generateAdapter = true)
  data class Discount(
    @Json(name = "discount_type")
    val discountType: Int?,
    @Json(name = "photo_num")
    val photoNum: Int?,
    @Json(name = "discount_value")
    val discountValue: Double?,
    @Json(name = "is_every_full")
    val isEveryFull: Int?,
    @Json(name = "extra_gift")
    val extraGift: String?
  )

 @JsonClass(generateAdapter = true)
  data class ShareShortLink(
    val thirdWxappLink: String?,
    val liteWxappLink: String?
  )

 @JsonClass(generateAdapter = true)
  data class SeriesFavorInfo(
    @param:Json(name = "avatar_url")
    val avatarUrl: String?,
    @param:Json(name = "customer_name")
    val customerName: String?,
    val phone: String?,
    val createdAt: String?,
    val isWxAppCustomer: Boolean?,
    val type: Int?
  )
}
