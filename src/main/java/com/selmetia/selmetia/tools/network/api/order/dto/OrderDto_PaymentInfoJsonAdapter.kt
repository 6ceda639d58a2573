/*
 * Converts between a JSON object and OrderDto.PaymentInfo, the record nested under the deposit and
 * final keys of the payment table. Seven of the eight fields go through one String adapter, and
 * moneyState alone goes through an Int adapter. Every field is nullable: absent or null keys stay
 * null, and unknown keys are skipped. The keys are camelCase, so the names in this list match the
 * JSON exactly.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_PaymentInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.PaymentInfo>() {
  /**
   * The order here fixes the branch numbers in fromJson: index 6 is moneyState and index 7 is
   * payWay, so an inserted key shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payType", "payTime", "cancelBy",
      "cancelTime", "refundType", "refundBy", "moneyState", "payWay")

  /**
   * Serves payType, payTime, cancelBy, cancelTime, refundType, refundBy and payWay.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "payType")

  /**
   * Only moneyState is numeric. A string value such as "1" under moneyState makes this adapter
   * throw, which aborts the whole PaymentInfo parse.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "moneyState")

  override fun fromJson(reader: JsonReader): OrderDto.PaymentInfo {
    var payType: String? = null
    var payTime: String? = null
    var cancelBy: String? = null
    var cancelTime: String? = null
    var refundType: String? = null
    var refundBy: String? = null
    var moneyState: Int? = null
    var payWay: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> payType = nullableStringAdapter.fromJson(reader)
        1 -> payTime = nullableStringAdapter.fromJson(reader)
        2 -> cancelBy = nullableStringAdapter.fromJson(reader)
        3 -> cancelTime = nullableStringAdapter.fromJson(reader)
        4 -> refundType = nullableStringAdapter.fromJson(reader)
        5 -> refundBy = nullableStringAdapter.fromJson(reader)
        // Same adapter type as the other slots would be wrong here: moneyState is the one Int
        // slot, so moving it in the options also means changing which adapter this branch uses.
        6 -> moneyState = nullableIntAdapter.fromJson(reader)
        7 -> payWay = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Skips the name and then its value, so new server-side fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderDto.PaymentInfo(
        payType = payType,
        payTime = payTime,
        cancelBy = cancelBy,
        cancelTime = cancelTime,
        refundType = refundType,
        refundBy = refundBy,
        moneyState = moneyState,
        payWay = payWay,
    )
  }

  /**
   * Emits all eight keys in options order. The String and Int adapters write JSON null for null
   * properties, and the writer's serializeNulls setting decides whether those keys survive. A null
   * PaymentInfo throws instead.
   */
  override fun toJson(writer: JsonWriter, value_: OrderDto.PaymentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payType")
    nullableStringAdapter.toJson(writer, value_.payType)
    writer.name("payTime")
    nullableStringAdapter.toJson(writer, value_.payTime)
    writer.name("cancelBy")
    nullableStringAdapter.toJson(writer, value_.cancelBy)
    writer.name("cancelTime")
    nullableStringAdapter.toJson(writer, value_.cancelTime)
    writer.name("refundType")
    nullableStringAdapter.toJson(writer, value_.refundType)
    writer.name("refundBy")
    nullableStringAdapter.toJson(writer, value_.refundBy)
    writer.name("moneyState")
    nullableIntAdapter.toJson(writer, value_.moneyState)
    writer.name("payWay")
    nullableStringAdapter.toJson(writer, value_.payWay)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OrderDto.PaymentInfo)"
}
