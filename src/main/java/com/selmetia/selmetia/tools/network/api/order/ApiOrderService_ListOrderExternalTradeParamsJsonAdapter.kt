/*
 * Reads and writes ListOrderExternalTradeParams as a JSON object whose only key, order_id, must be
 * present and must hold a non-null integer. Any other keys are skipped when reading.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ListOrderExternalTradeParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderService_ListOrderExternalTradeParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListOrderExternalTradeParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id",
    )

    /**
     * This adapter yields a non-null Int, so a JSON null on order_id is caught by the check below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): ListOrderExternalTradeParams {
        var orderId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value fails here at once with unexpectedNull. An absent key instead
                    // fails after the object is closed, with missingProperty.
                    orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                            "order_id", reader)
                }
            }
        }
        reader.endObject()
        return ListOrderExternalTradeParams(
            orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListOrderExternalTradeParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        intAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }

    /**
     * Capacity 66 is the exact label length: 21 + 44 + 1 characters.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("ApiOrderService.ListOrderExternalTradeParams").append(')')
    }
}
