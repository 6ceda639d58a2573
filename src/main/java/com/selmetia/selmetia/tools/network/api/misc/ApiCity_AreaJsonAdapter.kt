/*
 * Decodes and encodes an ApiCity.Area, the innermost level of the city tree, in which both code
 * and name are required strings. fromJson throws a JsonDataException built by Util if either value
 * is JSON null during reading. It also throws if either key is still missing once the object is
 * closed.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCity_AreaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCity.Area>() {
    private val options = JsonReader.Options.of("code", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code"
    )

    override fun fromJson(reader: JsonReader): ApiCity.Area {
        var code: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null here fails at once through unexpectedNull, before the rest of the
                // object is read.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()

        // Missing keys are checked only after endObject, and code is tested first. So {"name":"x"}
        // and {} both fail with an error naming code.
        return ApiCity.Area(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCity.Area?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCity.Area)"
}
