/*
 * Reads and writes AnnouncementPlazaDto as a JSON object using Moshi's streaming reader and
 * writer. One shared nullable Int adapter and one shared nullable String adapter handle all six
 * fields. fromJson dispatches on the index that the options table gives each snake_case key, and
 * toJson writes the same keys back in the same order.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnnouncementPlazaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementPlazaDto>() {
    /**
     * Order matters here: selectName returns a key's position in this list, so the branches in
     * fromJson must use the same indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "plaza_thumb_url", "plaza_tag", "url", "msg_type"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )

    /**
     * Keys that are missing from the input leave their fields null, and a repeated key keeps its
     * last value. For example, {"id":3,"extra":1} yields id 3, with every other field null and
     * "extra" ignored.
     */
    override fun fromJson(reader: JsonReader): AnnouncementPlazaDto {
        reader.beginObject()
        var id: Int? = null
        var title: String? = null
        var plazaThumbUrl: String? = null
        var plazaTag: String? = null
        var url: String? = null
        var msgType: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> plazaThumbUrl = nullableStringAdapter.fromJson(reader)
                3 -> plazaTag = nullableStringAdapter.fromJson(reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                5 -> msgType = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options, and both the name and its
                    // value are skipped so reading can go on with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnnouncementPlazaDto(
            id = id,
            title = title,
            plazaThumbUrl = plazaThumbUrl,
            plazaTag = plazaTag,
            url = url,
            msgType = msgType
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnnouncementPlazaDto?) {
        // A null object is rejected with an exception rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("plaza_thumb_url")
        nullableStringAdapter.toJson(writer, value_.plazaThumbUrl)

        writer.name("plaza_tag")
        nullableStringAdapter.toJson(writer, value_.plazaTag)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("msg_type")
        nullableIntAdapter.toJson(writer, value_.msgType)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("AnnouncementPlazaDto")
            append(')')
        }
    }
}
