/*
 * Converts between JSON objects and CustomerDto.MemberLevel values, mapping level_id, name,
 * icon_url and main_color to their camelCase properties. Every field is optional: a missing key
 * and a JSON null both leave the property null, and unknown keys are skipped. So an empty object
 * {} yields a value with all four properties null. toJson writes the four keys in fixed order.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerDto_MemberLevelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerDto.MemberLevel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "level_id",
            "name",
            "icon_url",
            "main_color",
        )

    /**
     * Unlike the LevelInfo adapter, level_id here is read through a boxed Int adapter, so null or
     * absent ids are accepted.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "levelId",
        )

    /**
     * One String? adapter serves name, icon_url and main_color.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    override fun fromJson(reader: JsonReader): CustomerDto.MemberLevel {
        reader.beginObject()

        var levelId: Int? = null
        var name: String? = null
        var iconUrl: String? = null
        var mainColor: String? = null

        while (reader.hasNext()) {
            // Indices follow the order of the options list; a repeated key keeps the last value
            // read.
            when (reader.selectName(options)) {
                0 -> levelId = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> iconUrl = nullableStringAdapter.fromJson(reader)
                3 -> mainColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CustomerDto.MemberLevel(
            levelId = levelId,
            name = name,
            iconUrl = iconUrl,
            mainColor = mainColor,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomerDto.MemberLevel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // With a writer that does not serialize nulls, a null property drops both this name and
        // its value from the output.
        writer.name("level_id")
        nullableIntAdapter.toJson(writer, value_.levelId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value_.iconUrl)

        writer.name("main_color")
        nullableStringAdapter.toJson(writer, value_.mainColor)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("CustomerDto.MemberLevel")
            append(')')
        }
}
