/*
 * Reads and writes CommonParams.SequenceItem as a JSON object whose id and sequence keys are both
 * required non-null Ints. fromJson accepts the keys in any order and skips any others; toJson
 * writes id and then sequence.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommonParams_SequenceItemJsonAdapter(moshi: Moshi) : JsonAdapter<CommonParams.SequenceItem>() {
    private val options = JsonReader.Options.of("id", "sequence")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CommonParams.SequenceItem {
        var result0: Int? = null
        var result1: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key overwrites its earlier value. A null result from intAdapter
                // stops reading with an error that names both the property and the key.
                0 -> result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence", "sequence",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only after endObject. So {"sequence": 3} fails here as a missing
        // id, after the whole object, including any unknown keys, has been consumed.
        return CommonParams.SequenceItem(
            result0 ?: throw Util.missingProperty("id", "id", reader),
            result1 ?: throw Util.missingProperty("sequence", "sequence", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommonParams.SequenceItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("sequence")
        intAdapter.toJson(writer, value_.sequence)
        writer.endObject()
    }

    /**
     * A capacity of 47 is the exact length: 21 for the prefix, 25 for CommonParams.SequenceItem
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CommonParams.SequenceItem").append(')')
    }
}
