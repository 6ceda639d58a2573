/*
 * Reads and writes CommonParams.Page, mapping page to page_num and pageSize to page_size. Both are
 * required non-null Ints. One Int adapter serves both keys, and toJson always writes page_num and
 * then page_size.
 */
package com.selmetia.selmetia.tools.network.api.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommonParams_PageJsonAdapter(moshi: Moshi) : JsonAdapter<CommonParams.Page>() {
    private val options = JsonReader.Options.of("page_num", "page_size")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "page")

    override fun fromJson(reader: JsonReader): CommonParams.Page {
        var result0: Int? = null
        var result1: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the Kotlin property and the JSON key: page and page_num
                // here, and pageSize and page_size in the next branch.
                0 -> result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page_num", reader)
                1 -> result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "page_size",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order. For {"page_size": 20}, page is reported as missing and
        // pageSize is never examined.
        return CommonParams.Page(
            result0 ?: throw Util.missingProperty("page", "page_num", reader),
            result1 ?: throw Util.missingProperty("pageSize", "page_size", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommonParams.Page?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_num")
        intAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }

    /**
     * A capacity of 39 is the exact length: 21 for the prefix, 17 for CommonParams.Page and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CommonParams.Page").append(')')
    }
}
