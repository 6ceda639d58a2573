/*
 * Converts between JSON objects with id, count and name keys and CustomerDto.VipFilterInfo values.
 * Each key maps to a nullable property: absent keys and JSON nulls both give null, unknown keys
 * are skipped, and a repeated key keeps its last value. toJson writes the three keys back in fixed
 * order, through the same delegate adapters used for reading.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerDto_VipFilterInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerDto.VipFilterInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "count",
            "name",
        )

    /**
     * Boxed Int adapter used for both id and count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    override fun fromJson(reader: JsonReader): CustomerDto.VipFilterInfo {
        reader.beginObject()

        var id: Int? = null
        var count: Int? = null
        var name: String? = null

        while (reader.hasNext()) {
            // Indices are positions in options; reordering that list without updating this when
            // would route values to the wrong property.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> count = nullableIntAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CustomerDto.VipFilterInfo(
            id = id,
            count = count,
            name = name,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomerDto.VipFilterInfo?,
    ) {
        // Writing a null VipFilterInfo requires nullSafe(); without it, this throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    /**
     * Capacity 47 is the exact result length: 21 for the prefix, 25 for the type name and 1 for
     * the bracket.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(")
            append("CustomerDto.VipFilterInfo")
            append(')')
        }
}
