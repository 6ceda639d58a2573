/*
 * Converts between JSON objects describing a named date and CustomerDto.SpecialDate values. The
 * date arrives in two forms: date_time as a string and date_time_timestamp as a Long. Both are
 * carried through as read, with no conversion between them. All five fields are optional; unknown
 * keys are skipped, and the value is built only after the closing brace is consumed. toJson writes
 * the keys in the same order as the options table.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerDto_SpecialDateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerDto.SpecialDate>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "date_name",
            "date_time",
            "date_type",
            "date_time_timestamp",
        )

    /**
     * Boxed Int adapter shared by id and date_type, so either may be null.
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
            "dateName",
        )

    /**
     * Long rather than Int, so a value above 2147483647, such as 3000000000, reads instead of
     * being rejected as it would be by an Int adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "dateTimeTimestamp",
        )

    override fun fromJson(reader: JsonReader): CustomerDto.SpecialDate {
        reader.beginObject()

        var id: Int? = null
        var dateName: String? = null
        var dateTime: String? = null
        var dateType: Int? = null
        var dateTimeTimestamp: Long? = null

        while (reader.hasNext()) {
            // Branch numbers are positions in options; adding a key means appending to both the
            // list and this when.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> dateName = nullableStringAdapter.fromJson(reader)
                2 -> dateTime = nullableStringAdapter.fromJson(reader)
                3 -> dateType = nullableIntAdapter.fromJson(reader)
                4 -> dateTimeTimestamp = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject runs before the constructor, so the reader is left just past this object even
        // though no field is validated.
        reader.endObject()

        return CustomerDto.SpecialDate(
            id = id,
            dateName = dateName,
            dateTime = dateTime,
            dateType = dateType,
            dateTimeTimestamp = dateTimeTimestamp,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomerDto.SpecialDate?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("date_name")
        nullableStringAdapter.toJson(writer, value_.dateName)

        writer.name("date_time")
        nullableStringAdapter.toJson(writer, value_.dateTime)

        writer.name("date_type")
        nullableIntAdapter.toJson(writer, value_.dateType)

        writer.name("date_time_timestamp")
        nullableLongAdapter.toJson(writer, value_.dateTimeTimestamp)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("CustomerDto.SpecialDate")
            append(')')
        }
}
