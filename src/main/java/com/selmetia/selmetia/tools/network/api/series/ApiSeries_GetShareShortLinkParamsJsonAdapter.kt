/*
 * Reads and writes ApiSeries.GetShareShortLinkParams as a JSON object with one required string
 * key, su. fromJson skips unknown keys. It throws unexpectedNull when su is JSON null, raised at
 * that point in the stream, and missingProperty when su is absent, raised after endObject. A built
 * object therefore always has a non-null su.
 */
package com.selmetia.selmetia.tools.network.api.series

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSeries_GetShareShortLinkParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries.GetShareShortLinkParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of("su")

    /**
     * The same adapter serves both directions; the null check after reading is what enforces su's
     * non-null type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "su")

    override fun fromJson(reader: JsonReader): ApiSeries.GetShareShortLinkParams {
        var su: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    su = stringAdapter.fromJson(reader)
                    if (su == null) {
                        throw Util.unexpectedNull("su", "su", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSeries.GetShareShortLinkParams(
            su ?: throw Util.missingProperty("su", "su", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSeries.GetShareShortLinkParams?) {
        // Only a null object is refused here, since su cannot be null on a constructed value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("su")
        stringAdapter.toJson(writer, value_.su)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeries.GetShareShortLinkParams)"
}
