/*
 * Converts OrderAlbumListParams to and from a JSON object that holds a single order_id key.
 * fromJson reads that key into a local and skips any other key along with its value. It builds the
 * object only after the closing brace. toJson always writes order_id. Both directions share
 * intAdapter, which handles a non-null Int.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.OrderAlbumListParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderService_OrderAlbumListParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderAlbumListParams>() {
  private val options: Options = Options.of("order_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderId")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.OrderAlbumListParams").append(')')
    }

  override fun fromJson(reader: JsonReader): OrderAlbumListParams {
    var orderId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A literal JSON null fails here at once through unexpectedNull rather than leaving
          // orderId unset. If order_id appears twice, the later value wins.
          orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so a missing order_id is reported through missingProperty
    // once the whole object has been consumed. An empty object {} ends here with that error.
    return OrderAlbumListParams(
        orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderAlbumListParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    intAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
