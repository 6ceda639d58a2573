/*
 * Converts between a JSON object and OrderDto.OrderPaymentTable. One PaymentInfo adapter reads and
 * writes both the "deposit" and "final" sub-objects. Either sub-object may be missing or null, and
 * keys not listed are skipped.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderPaymentTableJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.OrderPaymentTable>() {
  /**
   * Index 0 fills depositInfo and index 1 fills finalInfo; the when branches in fromJson follow
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deposit", "final")

  /**
   * Shared by both slots, so the deposit and final objects use the same nested PaymentInfo rules.
   */
  private val nullablePaymentInfoAdapter: JsonAdapter<OrderDto.PaymentInfo?> =
      moshi.adapter(OrderDto.PaymentInfo::class.java, emptySet(), "depositInfo")

  override fun fromJson(reader: JsonReader): OrderDto.OrderPaymentTable {
    var depositInfo: OrderDto.PaymentInfo? = null
    var finalInfo: OrderDto.PaymentInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> depositInfo = nullablePaymentInfoAdapter.fromJson(reader)
        1 -> finalInfo = nullablePaymentInfoAdapter.fromJson(reader)
        -1 -> {
          // Consumes the unmatched name and then its value, whole and including any nesting, so
          // the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderDto.OrderPaymentTable(
        depositInfo = depositInfo,
        finalInfo = finalInfo,
    )
  }

  /**
   * Writes the "deposit" key before "final". A null table throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: OrderDto.OrderPaymentTable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deposit")
    nullablePaymentInfoAdapter.toJson(writer, value_.depositInfo)
    writer.name("final")
    nullablePaymentInfoAdapter.toJson(writer, value_.finalInfo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OrderDto.OrderPaymentTable)"
}
