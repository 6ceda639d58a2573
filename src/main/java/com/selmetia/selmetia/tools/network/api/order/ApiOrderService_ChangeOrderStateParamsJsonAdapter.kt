/*
 * Reads and writes ChangeOrderStateParams, whose only property id travels under the JSON key
 * order_id. Nothing here is required: the value may be absent or null.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiOrderService_ChangeOrderStateParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOrderService.ChangeOrderStateParams>() {
    private val options = JsonReader.Options.of("order_id")
    /**
     * A boxed Int adapter, so a JSON null yields a null id instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    override fun fromJson(reader: JsonReader): ApiOrderService.ChangeOrderStateParams {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent order_id and a null order_id both leave id null, so {} and
                // {"order_id":null} give the same result.
                0 -> id = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiOrderService.ChangeOrderStateParams(
                id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOrderService.ChangeOrderStateParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        // A null id is passed through the nullable adapter rather than rejected.
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiOrderService.ChangeOrderStateParams)"
}
