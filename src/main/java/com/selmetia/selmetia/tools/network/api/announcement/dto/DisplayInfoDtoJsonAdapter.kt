/*
 * Converts DisplayInfoDto to and from a JSON object with the keys id, img and url through Moshi's
 * streaming API. fromJson matches each key against the options table and reads it with a shared
 * nullable Int or String adapter. toJson writes the three keys back in that same order.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DisplayInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayInfoDto>() {
    /**
     * selectName returns index 0, 1 or 2 from this list, and the branches in fromJson depend on
     * that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "img", "url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "id"
    )

    /**
     * This one adapter reads and writes both img and url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "img"
    )

    /**
     * A key that is absent leaves its field null, and a duplicate key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): DisplayInfoDto {
        reader.beginObject()
        var id: Int? = null
        var img: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> img = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisplayInfoDto(
            id = id,
            img = img,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: DisplayInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("img")
        nullableStringAdapter.toJson(writer, value_.img)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("DisplayInfoDto")
            append(')')
        }
    }
}
