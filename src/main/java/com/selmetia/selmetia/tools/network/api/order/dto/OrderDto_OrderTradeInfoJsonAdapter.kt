/*
 * Reads and writes OrderDto.OrderTradeInfo as a JSON object with three string fields. One nullable
 * String adapter handles all three, so each may be missing or null on input. Keys outside the
 * options are skipped, and a repeated key keeps its last value.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderTradeInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.OrderTradeInfo>() {
  /**
   * The positions 0 to 2 select content, time and teamAccountName in fromJson, so this list and
   * those branches must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "time",
      "team_account_name")

  /**
   * The third argument only labels Moshi's lookup errors; the adapter still serves time and
   * team_account_name too.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  override fun fromJson(reader: JsonReader): OrderDto.OrderTradeInfo {
    var content: String? = null
    var time: String? = null
    var teamAccountName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = nullableStringAdapter.fromJson(reader)
        1 -> time = nullableStringAdapter.fromJson(reader)
        2 -> teamAccountName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys reach the constructor as null. For example, {"content":"a"} yields content "a"
    // with time and teamAccountName both null.
    return OrderDto.OrderTradeInfo(
        content = content,
        time = time,
        teamAccountName = teamAccountName,
    )
  }

  /**
   * Writes content, time and team_account_name in that order. A null value throws and points the
   * caller to nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: OrderDto.OrderTradeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.name("team_account_name")
    nullableStringAdapter.toJson(writer, value_.teamAccountName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OrderDto.OrderTradeInfo)"
}
