/*
 * Reads and writes ConfirmPaymentParams as a JSON object with an integer order_id and a string
 * income_type. fromJson walks the object's keys in any order into locals and builds the params
 * once the object ends, so both keys must be present and non-null. toJson writes them back in the
 * same order as options.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiOrderService_ConfirmPaymentParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOrderService.ConfirmPaymentParams>() {
    /**
     * Index 0 is order_id and index 1 is income_type in the when below.
     */
    private val options = JsonReader.Options.of("order_id", "income_type")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "orderId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "incomeType")
    override fun fromJson(reader: JsonReader): ApiOrderService.ConfirmPaymentParams {
        var orderId: Int? = null
        var incomeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a key outside the list; that key and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id", reader)
                // Any string is accepted for income_type; nothing here limits it to particular
                // values.
                1 -> incomeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incomeType", "income_type", reader)
            }
        }
        reader.endObject()
        // For example {"income_type":"cash"} throws here for the missing order_id, while
        // {"order_id":7,"income_type":"cash"} gives orderId 7.
        return ApiOrderService.ConfirmPaymentParams(
                orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
                incomeType = incomeType ?: throw Util.missingProperty("incomeType", "income_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOrderService.ConfirmPaymentParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        intAdapter.toJson(writer, value_.orderId)
        writer.name("income_type")
        stringAdapter.toJson(writer, value_.incomeType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiOrderService.ConfirmPaymentParams)"
}
