/*
 * Reads and writes CommonParams.Id as {"id": n}, where id must be present and must be a non-null
 * Int. Unknown keys are skipped. A missing id is reported only after the whole object has been
 * consumed.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommonParams_IdJsonAdapter(moshi: Moshi) : JsonAdapter<CommonParams.Id>() {
    private val options = JsonReader.Options.of("id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CommonParams.Id {
        var result0: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If intAdapter returns null, the elvis turns it into an error that names both the
                // property id and the JSON key id.
                0 -> result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // result0 is still null only when no id key appeared, for example in {}. That case fails
        // as a missing property.
        return CommonParams.Id(
            result0 ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommonParams.Id?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommonParams.Id").append(')')
    }
}
