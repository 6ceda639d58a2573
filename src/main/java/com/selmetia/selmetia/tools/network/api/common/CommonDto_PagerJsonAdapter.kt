/*
 * Reads and writes CommonDto.Pager, mapping its nullable total property to the JSON key totalCount
 * in both directions.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommonDto_PagerJsonAdapter(moshi: Moshi) : JsonAdapter<CommonDto.Pager>() {
    /**
     * Only totalCount matches. A key named total, like the Kotlin property, gives -1 and is
     * skipped, which leaves total null.
     */
    private val options = JsonReader.Options.of("totalCount")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "total")

    override fun fromJson(reader: JsonReader): CommonDto.Pager {
        var result0: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommonDto.Pager(
            result0
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommonDto.Pager?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The value is written under totalCount as well, so a Pager that is read and written again
        // keeps the same key. A null total is passed to the writer as a JSON null, which the
        // writer drops together with its name unless it serializes nulls.
        writer.name("totalCount")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommonDto.Pager").append(')')
    }
}
