/*
 * Converts the work summary object to and from VisitorDto.WorkBriefDto. title and cover_url go
 * through a nullable String adapter and is_live through a nullable Int adapter. fromJson collects
 * the values in any key order, skips unknown keys and then builds the DTO. toJson writes all three
 * keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VisitorDto_WorkBriefDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VisitorDto.WorkBriefDto>() {
    private val options = JsonReader.Options.of("title", "cover_url", "is_live")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    /**
     * is_live is read as a number, so a JSON boolean such as true in that slot makes this adapter
     * throw instead of converting it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "isLive"
    )

    override fun fromJson(reader: JsonReader): VisitorDto.WorkBriefDto {
        var title: String? = null
        var coverUrl: String? = null
        var isLive: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order title, cover_url, is_live. A key outside
            // that list gives -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> coverUrl = nullableStringAdapter.fromJson(reader)
                2 -> isLive = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return VisitorDto.WorkBriefDto(title, coverUrl, isLive)
    }

    override fun toJson(writer: JsonWriter, value: VisitorDto.WorkBriefDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("cover_url")
        nullableStringAdapter.toJson(writer, value.coverUrl)

        writer.name("is_live")
        nullableIntAdapter.toJson(writer, value.isLive)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VisitorDto.WorkBriefDto)"
}
