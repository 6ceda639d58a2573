/*
 * Converts IdParam to and from a JSON object with one required integer key, id. Reading skips
 * unknown keys and rejects a null id immediately. It fails after the closing brace if id never
 * appeared. Writing emits the single key.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService.IdParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCustomerService_IdParamJsonAdapter(moshi: Moshi) : JsonAdapter<IdParam>(){

    private val options = JsonReader.Options.of("id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): IdParam {
        reader.beginObject()
        var id: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated id key keeps the last value read.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
            }
        }
        reader.endObject()
        // For {} or {"other":1}, the object ends without an id and this throws a missing-property
        // error.
        return IdParam(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * A null IdParam throws instead of being written as null. Wrap the adapter with nullSafe() for
     * nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: IdParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.IdParam)"
}
