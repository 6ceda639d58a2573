/*
 * Maps a JSON object with "id" and "item_name" onto OrderDto.OrderSeriesSpecificationItem and
 * back. Both values are nullable, so a missing key or JSON null leaves the property null, and
 * unknown keys are skipped.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderSeriesSpecificationItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.OrderSeriesSpecificationItem>() {
  /**
   * The JSON key item_name feeds the property called name, which makes index 1 the place to change
   * if the key changes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "item_name")

  /**
   * A boxed Integer adapter, so JSON null becomes a Kotlin null rather than a failure; a
   * non-numeric value throws.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): OrderDto.OrderSeriesSpecificationItem {
    var id: Int? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // The unmatched name is skipped first, then its whole value, so keys this list does not
          // know are ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderDto.OrderSeriesSpecificationItem(
        id = id,
        name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderDto.OrderSeriesSpecificationItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("item_name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OrderDto.OrderSeriesSpecificationItem)"
}
