/*
 * Reads and writes SeriesDto.Discount as a JSON object with five snake_case keys. fromJson matches
 * each key to an index in the options table and fills a local through a shared nullable adapter,
 * building the object after the closing brace. toJson writes the keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SeriesDto_DiscountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SeriesDto.Discount>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering this list breaks
   * the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("discount_type", "photo_num",
      "discount_value", "is_every_full", "extra_gift")

  /**
   * The boxed Int type lets the adapter return null. It is reused for discount_type, photo_num and
   * is_every_full.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "discountType")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "discountValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "extraGift")

  /**
   * Capacity 40 equals the length of the built text: 21 for the prefix, 18 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SeriesDto.Discount").append(')') }

  /**
   * A missing or null key leaves its local null, and a repeated key keeps the last value. Example:
   * {"photo_num":3,"x":1} yields photoNum 3, skips x and leaves the other four null.
   */
  override fun fromJson(reader: JsonReader): SeriesDto.Discount {
    var discountType: Int? = null
    var photoNum: Int? = null
    var discountValue: Double? = null
    var isEveryFull: Int? = null
    var extraGift: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> discountType = nullableIntAdapter.fromJson(reader)
        1 -> photoNum = nullableIntAdapter.fromJson(reader)
        2 -> discountValue = nullableDoubleAdapter.fromJson(reader)
        3 -> isEveryFull = nullableIntAdapter.fromJson(reader)
        4 -> extraGift = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SeriesDto.Discount(
        discountType = discountType,
        photoNum = photoNum,
        discountValue = discountValue,
        isEveryFull = isEveryFull,
        extraGift = extraGift
    )
  }

  override fun toJson(writer: JsonWriter, value: SeriesDto.Discount?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount_type")
    nullableIntAdapter.toJson(writer, value.discountType)
    writer.name("photo_num")
    nullableIntAdapter.toJson(writer, value.photoNum)
    writer.name("discount_value")
    nullableDoubleAdapter.toJson(writer, value.discountValue)
    writer.name("is_every_full")
    nullableIntAdapter.toJson(writer, value.isEveryFull)
    writer.name("extra_gift")
    nullableStringAdapter.toJson(writer, value.extraGift)
    writer.endObject()
  }
}
