/*
 * Converts between CustomerDto.PhoneInfo values and JSON objects holding an optional phone string
 * and an optional count integer. fromJson collects each recognized key into a local, skips
 * anything else and builds the value once the object closes. toJson emits both keys in fixed
 * order.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerDto_PhoneInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerDto.PhoneInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "phone",
            "count",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "phone",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "count",
        )

    override fun fromJson(reader: JsonReader): CustomerDto.PhoneInfo {
        reader.beginObject()

        var phone: String? = null
        var count: Int? = null

        while (reader.hasNext()) {
            // selectName gives 0 for phone and 1 for count, matching the options order; -1 covers
            // every other key.
            when (reader.selectName(options)) {
                0 -> phone = nullableStringAdapter.fromJson(reader)
                1 -> count = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // The unknown name has to be skipped before its value so the reader ends up
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CustomerDto.PhoneInfo(
            phone = phone,
            count = count,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomerDto.PhoneInfo?,
    ) {
        // Null values are only handled when this adapter is wrapped with nullSafe(); called
        // directly, it throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("CustomerDto.PhoneInfo")
            append(')')
        }
}
