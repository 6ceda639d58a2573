/*
 * Reads and writes CommonDto.IdName as a JSON object with the keys id and name, both nullable.
 * fromJson collects the values in any order and builds the pair when the object closes; toJson
 * always writes both keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommonDto_IdNameJsonAdapter(moshi: Moshi) : JsonAdapter<CommonDto.IdName>() {
    private val options = JsonReader.Options.of("id", "name")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CommonDto.IdName {
        var result0: Int? = null
        var result1: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id and 1 is name, following options. A repeated key overwrites the
            // earlier value, so the last one wins, and a key that never appears leaves its field
            // null.
            when (reader.selectName(options)) {
                0 -> result0 = nullableIntAdapter.fromJson(reader)
                1 -> result1 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommonDto.IdName(
            result0,
            result1
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommonDto.IdName?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * A capacity of 38 is the exact length: 21 for the prefix, 16 for CommonDto.IdName and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommonDto.IdName").append(')')
    }
}
