/*
 * Reads and writes DeleteOrderExternalTradeParams as a JSON object that holds a single required
 * integer under the key id, and toJson emits exactly that one key.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiOrderService_DeleteOrderExternalTradeParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOrderService.DeleteOrderExternalTradeParams>() {
    /**
     * A single-entry list, so selectName returns 0 for id and -1 for any other key.
     */
    private val options = JsonReader.Options.of("id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    override fun fromJson(reader: JsonReader): ApiOrderService.DeleteOrderExternalTradeParams {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id throws here, and a repeated id keeps its last value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        // An object without id, such as {}, throws a missing-property error here, while
        // {"id":3,"x":1} yields id 3.
        return ApiOrderService.DeleteOrderExternalTradeParams(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOrderService.DeleteOrderExternalTradeParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiOrderService.DeleteOrderExternalTradeParams)"
}
