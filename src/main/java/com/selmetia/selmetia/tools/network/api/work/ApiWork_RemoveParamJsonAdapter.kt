/*
 * Reads and writes ApiWork.RemoveParam as a JSON object with one integer key, "id". fromJson scans
 * the keys, keeps the last "id" value, skips the others and builds the object after the closing
 * brace. toJson writes the single key back through the same int adapter.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_RemoveParamJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.RemoveParam>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")
    /**
     * The primitive int type is requested, so id is read from and written as a plain JSON number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ApiWork.RemoveParam {
        var id: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for "id" and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiWork.RemoveParam(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiWork.RemoveParam?) {
        // Writing needs a real object; callers with a nullable value must use a null-safe wrapper
        // of this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiWork.RemoveParam)"
}
