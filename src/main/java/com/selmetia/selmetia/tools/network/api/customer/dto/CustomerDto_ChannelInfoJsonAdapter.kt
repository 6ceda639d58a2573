/*
 * Converts CustomerDto.ChannelInfo to and from JSON with Moshi, where every property is optional.
 * fromJson leaves any absent or null key as null in the result instead of throwing, skips unknown
 * keys, and toJson writes the three keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CustomerDto_ChannelInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerDto.ChannelInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon_url")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null, unlike a lookup
   * for the primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): CustomerDto.ChannelInfo {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var iconUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing id both leave id null, so callers cannot tell the two cases
        // apart.
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> iconUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomerDto.ChannelInfo(
        id = id,
        name = name,
        iconUrl = iconUrl
    )
  }

  /**
   * Whether null properties appear as JSON null or are dropped depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CustomerDto.ChannelInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CustomerDto.ChannelInfo)"
}
