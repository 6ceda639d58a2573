/*
 * Converts LiveAppDownloadUrl to and from a JSON object that holds a single url string. Any other
 * names in the input are skipped, and a missing or null url gives a null field.
 */
package com.selmetia.selmetia.tools.network.api.photolive.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [PhotoLiveDto.LiveAppDownloadUrl]를 위한 Moshi [JsonAdapter].
 */
class PhotoLiveDto_LiveAppDownloadUrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotoLiveDto.LiveAppDownloadUrl>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("url")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): PhotoLiveDto.LiveAppDownloadUrl {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 exists, so every name except "url" falls to the -1 branch. With
            // {"url":"a","url":"b"}, the second value wins.
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() } // unknown name, skip it
            }
        }
        reader.endObject()

        return PhotoLiveDto.LiveAppDownloadUrl(url = url)
    }

    override fun toJson(writer: JsonWriter, value: PhotoLiveDto.LiveAppDownloadUrl?) {
        // Passing null here throws. Callers that write nullable values go through nullSafe(), as
        // the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * The capacity of 53 matches the built string: 21 + 31 + 1 characters.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("PhotoLiveDto.LiveAppDownloadUrl")
        append(')')
    }
}
