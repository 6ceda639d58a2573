/*
 * Converts an OrderDto.OrderExternalTrade to and from a JSON object with keys id, amount, title
 * and createdAt, read into nullable Int, Double, String and String properties. fromJson skips
 * unknown keys and builds the object with named arguments. toJson writes the four keys in the same
 * order. createdAt is itself the JSON key, written in camelCase, and is kept as a string.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderExternalTradeJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.OrderExternalTrade>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount",
        "title", "createdAt")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * amount goes through a Double? adapter, so a JSON integer such as 12 is read as 12.0 and
     * written back as 12.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "amount"
    )

    /**
     * Shared by title and createdAt.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * 49 = 21 + 27 + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("OrderDto.OrderExternalTrade").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderDto.OrderExternalTrade {
        var id: Int? = null
        var amount: Double? = null
        var title: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> amount = nullableDoubleAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps only its last value, since each branch overwrites the
        // local.
        return OrderDto.OrderExternalTrade(
            id = id,
            amount = amount,
            title = title,
            createdAt = createdAt)
    }

    override fun toJson(writer: JsonWriter, value_: OrderDto.OrderExternalTrade?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The null check comes before beginObject, so a null value throws before anything is
        // written.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
