/*
 * Reads and writes AddOrderExternalTradeParams as a JSON object keyed order_id, amount and title,
 * handing each value to Moshi's adapter for its type. fromJson gathers the values in locals while
 * walking the keys in any order, and builds the params only after the object closes. toJson writes
 * the three keys in that same fixed order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiOrderService_AddOrderExternalTradeParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOrderService.AddOrderExternalTradeParams>() {
    /**
     * Key positions here are the indices matched in fromJson (0 order_id, 1 amount, 2 title), so
     * this list and the when branches must change together.
     */
    private val options = JsonReader.Options.of("order_id", "amount", "title")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "orderId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    override fun fromJson(reader: JsonReader): ApiOrderService.AddOrderExternalTradeParams {
        var orderId: Int? = null
        var amount: Double? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted keys give -1 and are skipped along with their whole value, and a repeated
            // key keeps its last value. For example
            // {"order_id":5,"amount":12.5,"title":"x","note":{}} yields orderId 5, amount 12.5 and
            // title x.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any of the three keys throws here.
                0 -> orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id", reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        // A variable still null here means its key never appeared, which throws a missing-property
        // error.
        return ApiOrderService.AddOrderExternalTradeParams(
                orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOrderService.AddOrderExternalTradeParams?) {
        // Null params are refused; a caller that may pass null needs this adapter wrapped with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        intAdapter.toJson(writer, value_.orderId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiOrderService.AddOrderExternalTradeParams)"
}
