/*
 * Reads and writes SeriesDto.SeriesFavorInfo, six optional properties under a mix of snake_case
 * and camelCase keys. fromJson maps each key through the options table to an index and fills a
 * nullable local with one of three shared adapters. The object is built after the closing brace,
 * so no key is required. toJson emits the same six keys in options order.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SeriesDto_SeriesFavorInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SeriesDto.SeriesFavorInfo>() {
  /**
   * Only the first two keys differ from the property names. The list order fixes the branch
   * indices 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_url", "customer_name",
      "phone", "createdAt", "isWxAppCustomer", "type")

  /**
   * Shared by all four String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarUrl")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isWxAppCustomer")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "type")

  /**
   * Capacity 47 matches the built text: 21 for the prefix, 25 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SeriesDto.SeriesFavorInfo").append(')') }

  override fun fromJson(reader: JsonReader): SeriesDto.SeriesFavorInfo {
    var avatarUrl: String? = null
    var customerName: String? = null
    var phone: String? = null
    var createdAt: String? = null
    var isWxAppCustomer: Boolean? = null
    var type: Int? = null
    reader.beginObject()
    // Example: {"phone":"1","type":2,"avatarUrl":"a"} sets phone and type. avatarUrl is not in
    // options, so it returns -1 and is skipped, which leaves avatarUrl null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avatarUrl = nullableStringAdapter.fromJson(reader)
        1 -> customerName = nullableStringAdapter.fromJson(reader)
        2 -> phone = nullableStringAdapter.fromJson(reader)
        3 -> createdAt = nullableStringAdapter.fromJson(reader)
        4 -> isWxAppCustomer = nullableBooleanAdapter.fromJson(reader)
        5 -> type = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SeriesDto.SeriesFavorInfo(
        avatarUrl = avatarUrl,
        customerName = customerName,
        phone = phone,
        createdAt = createdAt,
        isWxAppCustomer = isWxAppCustomer,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: SeriesDto.SeriesFavorInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are handed to the nullable adapters, so whether they appear as JSON null
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value.avatarUrl)
    writer.name("customer_name")
    nullableStringAdapter.toJson(writer, value.customerName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("isWxAppCustomer")
    nullableBooleanAdapter.toJson(writer, value.isWxAppCustomer)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
