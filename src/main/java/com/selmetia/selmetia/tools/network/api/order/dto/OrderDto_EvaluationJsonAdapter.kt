/*
 * Converts an OrderDto.Evaluation to and from a JSON object with keys id, new_score and ctext,
 * mapping new_score to newScore and ctext to cText. fromJson collects each recognized key into a
 * local, skips any other key, and builds the object once the object ends. toJson writes the same
 * three keys in a fixed order, so its output reads back through fromJson.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_EvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.Evaluation>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the 0,
     * 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "new_score", "ctext")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "newScore"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cText"
    )

    /**
     * Capacity 41 is the exact length of GeneratedJsonAdapter(OrderDto.Evaluation): 21 + 19 + 1
     * characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OrderDto.Evaluation").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderDto.Evaluation {
        var id: Int? = null
        var newScore: Double? = null
        var cText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> newScore = nullableDoubleAdapter.fromJson(reader)
                2 -> cText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its property null, and a key given twice keeps only
        // its last value because each branch overwrites the local.
        return OrderDto.Evaluation(id, newScore, cText)
    }

    override fun toJson(writer: JsonWriter, value_: OrderDto.Evaluation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("new_score")
        nullableDoubleAdapter.toJson(writer, value_.newScore)
        writer.name("ctext")
        nullableStringAdapter.toJson(writer, value_.cText)
        writer.endObject()
    }
}
