/*
 * Converts IsSelecting to and from a JSON object with one required boolean key, is_selecting.
 * Reading walks the object's keys against a fixed option table and keeps the last is_selecting
 * value seen. It skips every other key and builds the object only after the closing brace. Writing
 * always emits exactly that one key.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsSelectingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IsSelecting>() {
    /**
     * fromJson matches against index 0 of this table, and selectName yields -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_selecting")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isSelecting",
        )

    override fun fromJson(reader: JsonReader): IsSelecting {
        // This stays null until the key is read, so a missing key can be detected at the end; a
        // repeated key overwrites the earlier value.
        var isSelecting: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, with its own error, rather than reaching the
                    // missing-key error below.
                    isSelecting =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSelecting",
                            "is_selecting",
                            reader,
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IsSelecting(
            isSelecting = isSelecting ?: throw Util.missingProperty(
                "isSelecting",
                "is_selecting",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IsSelecting?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_selecting")
        booleanAdapter.toJson(writer, value_.isSelecting)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IsSelecting)"
}
