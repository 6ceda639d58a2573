/*
 * Maps OrderDto.DisplayDate to a JSON object with two optional string keys, label and value.
 * Reading keeps the last value of each key, skips other keys and leaves absent or null keys as
 * null. Writing emits label, then value.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_DisplayDateJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.DisplayDate>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "label",
            "value",
        )

    /**
     * One string adapter decodes and encodes both keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "label",
        )

    override fun fromJson(reader: JsonReader): OrderDto.DisplayDate {
        var label: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped whole by skipValue, even when their value is a
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"label":"Due"}, the result has label "Due" and value null.
        return OrderDto.DisplayDate(
            label = label,
            value = value,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OrderDto.DisplayDate?,
    ) {
        // Writing null throws; call nullSafe() on this adapter to handle nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDto.DisplayDate)"
}
