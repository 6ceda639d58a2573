/*
 * Reads and writes the two-field remark object as VisitorDto.VisitorRemarkBriefDto, mapping
 * remark_name and remark_phone to remarkName and remarkPhone through one shared nullable String
 * adapter. Both fields are optional: a missing key or a JSON null leaves the property null, and
 * unknown keys are skipped.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VisitorDto_VisitorRemarkBriefDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VisitorDto.VisitorRemarkBriefDto>() {
    private val options = JsonReader.Options.of("remark_name", "remark_phone")

    /**
     * Shared by both fields even though it is labelled remarkName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "remarkName"
    )

    override fun fromJson(reader: JsonReader): VisitorDto.VisitorRemarkBriefDto {
        var remarkName: String? = null
        var remarkPhone: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> remarkName = nullableStringAdapter.fromJson(reader)
                1 -> remarkPhone = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return VisitorDto.VisitorRemarkBriefDto(remarkName, remarkPhone)
    }

    override fun toJson(writer: JsonWriter, value: VisitorDto.VisitorRemarkBriefDto?) {
        // Null is rejected before beginObject, so nothing is written on this path.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // When a property is null, the writer's serializeNulls setting decides whether the name
        // appears with null or is dropped.
        writer.name("remark_name")
        nullableStringAdapter.toJson(writer, value.remarkName)

        writer.name("remark_phone")
        nullableStringAdapter.toJson(writer, value.remarkPhone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VisitorDto.VisitorRemarkBriefDto)"
}
