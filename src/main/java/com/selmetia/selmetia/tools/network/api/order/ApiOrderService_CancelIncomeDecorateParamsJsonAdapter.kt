/*
 * Reads and writes CancelIncomeDecorateParams as a JSON object with keys order_id, trade_id, state
 * and need_update_state. One Int adapter serves all three integer keys, and a Boolean adapter
 * handles the flag. fromJson fills locals while scanning the keys in any order, then builds the
 * params after endObject, so all four keys are required and none may be null.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiOrderService_CancelIncomeDecorateParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOrderService.CancelIncomeDecorateParams>() {
    /**
     * Indices 0 to 3 follow this list and map to the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("order_id", "trade_id", "state", "need_update_state")
    /**
     * Shared by order_id, trade_id and state, so a change to it alters how all three are read and
     * written.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "orderId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "needUpdateState")
    override fun fromJson(reader: JsonReader): ApiOrderService.CancelIncomeDecorateParams {
        var orderId: Int? = null
        var tradeId: Int? = null
        var state: Int? = null
        var needUpdateState: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their value, so extra fields don't fail
            // the parse. A key given twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id", reader)
                1 -> tradeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tradeId", "trade_id", reader)
                2 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                // A null here throws rather than defaulting to false.
                3 -> needUpdateState = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needUpdateState", "need_update_state", reader)
            }
        }
        reader.endObject()
        // For example {"order_id":1,"trade_id":2,"state":3} reaches here with needUpdateState
        // null, and it throws a missing-property error for need_update_state.
        return ApiOrderService.CancelIncomeDecorateParams(
                orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
                tradeId = tradeId ?: throw Util.missingProperty("tradeId", "trade_id", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                needUpdateState = needUpdateState ?: throw Util.missingProperty("needUpdateState", "need_update_state", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOrderService.CancelIncomeDecorateParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        intAdapter.toJson(writer, value_.orderId)
        writer.name("trade_id")
        intAdapter.toJson(writer, value_.tradeId)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("need_update_state")
        booleanAdapter.toJson(writer, value_.needUpdateState)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiOrderService.CancelIncomeDecorateParams)"
}
