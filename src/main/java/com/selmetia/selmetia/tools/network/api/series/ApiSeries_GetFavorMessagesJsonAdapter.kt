/*
 * Reads and writes ApiSeries.GetFavorMessages as a JSON object holding one required integer key,
 * series_id. fromJson ignores any other key. It fails either when series_id is null or when it
 * never appears, so every returned object carries a series id. toJson writes series_id alone.
 */
package com.selmetia.selmetia.tools.network.api.series

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSeries_GetFavorMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries.GetFavorMessages>() {

    private val options: JsonReader.Options = JsonReader.Options.of("series_id")

    /**
     * This is the primitive int adapter, so toJson writes seriesId as a plain number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "seriesId")

    override fun fromJson(reader: JsonReader): ApiSeries.GetFavorMessages {
        var seriesId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    seriesId = intAdapter.fromJson(reader)
                    // If series_id repeats, the last value wins, but a null in any occurrence
                    // stops parsing right there.
                    if (seriesId == null) {
                        throw Util.unexpectedNull("seriesId", "series_id", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSeries.GetFavorMessages(
            seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSeries.GetFavorMessages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series_id")
        intAdapter.toJson(writer, value_.seriesId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeries.GetFavorMessages)"
}
