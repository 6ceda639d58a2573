/*
 * Converts between JSON objects with snake_case keys and CustomerDto.LevelInfo values. fromJson
 * reads the object in one pass. It matches each key against the options table, hands the value to
 * a typed delegate adapter and keeps results in locals until the object closes. toJson writes all
 * five keys back in a fixed order. Only level_id is required, and it must be present and non-null;
 * the other four fields may be absent or null.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerDto_LevelInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerDto.LevelInfo>() {
    /**
     * Positions here are the indices that selectName returns, so they must stay aligned with the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "level_id",
            "name",
            "description",
            "is_discount_open",
            "face_color_id",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "levelId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "isDiscountOpen",
        )

    override fun fromJson(reader: JsonReader): CustomerDto.LevelInfo {
        reader.beginObject()

        var levelId: Int? = null
        var name: String? = null
        var description: String? = null
        var isDiscountOpen: Int? = null
        var faceColorId: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for level_id is rejected with an exception instead of being stored.
                // A repeated key overwrites the earlier value.
                0 -> levelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levelId", "level_id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> isDiscountOpen = nullableIntAdapter.fromJson(reader)
                4 -> faceColorId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // -1 marks an unknown key: its name is consumed first, then its value is
                    // skipped, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If level_id never appeared, levelId is still null here, and missingProperty reports both
        // the Kotlin and JSON names.
        return CustomerDto.LevelInfo(
            levelId = levelId ?: throw Util.missingProperty("levelId", "level_id", reader),
            name = name,
            description = description,
            isDiscountOpen = isDiscountOpen,
            faceColorId = faceColorId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomerDto.LevelInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("level_id")
        intAdapter.toJson(writer, value_.levelId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("is_discount_open")
        nullableIntAdapter.toJson(writer, value_.isDiscountOpen)

        writer.name("face_color_id")
        nullableIntAdapter.toJson(writer, value_.faceColorId)

        writer.endObject()
    }

    /**
     * Capacity 43 is the exact result length: 21 for the prefix, 21 for the type name and 1 for
     * the bracket.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("CustomerDto.LevelInfo")
            append(')')
        }
}
