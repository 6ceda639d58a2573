/*
 * Converts an OrderDto.MemberLog to and from a JSON object whose only recognized key is
 * discount_rate, read into the nullable Double discountRate. Every other key is skipped, and
 * toJson writes just that one key.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_MemberLogJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.MemberLog>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount_rate")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "discountRate"
    )

    /**
     * Capacity 40 matches the length of GeneratedJsonAdapter(OrderDto.MemberLog): 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OrderDto.MemberLog").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderDto.MemberLog {
        var discountRate: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discountRate = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without discount_rate, including {}, yields a MemberLog with a null
        // discountRate.
        return OrderDto.MemberLog(discountRate)
    }

    override fun toJson(writer: JsonWriter, value_: OrderDto.MemberLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The null check above runs before beginObject, so a null value throws before anything
        // partial reaches the writer.
        writer.beginObject()
        writer.name("discount_rate")
        nullableDoubleAdapter.toJson(writer, value_.discountRate)
        writer.endObject()
    }
}
