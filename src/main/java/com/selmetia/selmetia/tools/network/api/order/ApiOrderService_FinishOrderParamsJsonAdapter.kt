/*
 * Reads and writes FinishOrderParams as a JSON object with keys id and final_amount_state. The two
 * properties follow different rules. id uses a boxed Int adapter and may be absent or null, while
 * final_amount_state must be present and non-null. fromJson gathers both in locals and builds the
 * params after the object closes.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiOrderService_FinishOrderParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOrderService.FinishOrderParams>() {
    private val options = JsonReader.Options.of("id", "final_amount_state")
    /**
     * Boxed, so a JSON null id is accepted as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "finalAmountState")
    override fun fromJson(reader: JsonReader): ApiOrderService.FinishOrderParams {
        var id: Int? = null
        var finalAmountState: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Unlike the string branch below, this branch has no null check.
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> finalAmountState = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("finalAmountState", "final_amount_state", reader)
            }
        }
        reader.endObject()
        // For example {"final_amount_state":"done"} gives id null, while {"id":4} throws for the
        // missing final_amount_state.
        return ApiOrderService.FinishOrderParams(
                id = id,
                finalAmountState = finalAmountState ?: throw Util.missingProperty("finalAmountState", "final_amount_state", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOrderService.FinishOrderParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id goes through the nullable adapter instead of throwing.
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("final_amount_state")
        stringAdapter.toJson(writer, value_.finalAmountState)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiOrderService.FinishOrderParams)"
}
