/*
 * Converts OrderDto.SurveyAnswer to and from JSON with two string keys, type and title, and two
 * string-array keys, value and label. A parameterized List<String> adapter, obtained from Moshi
 * through Types.newParameterizedType, handles both arrays, and a String adapter handles the scalar
 * keys. All four keys are optional and may be null.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class OrderDto_SurveyAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto.SurveyAnswer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "value",
            "label")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * This adapter is built once for List<String>. Moshi resolves it to a collection adapter that
     * reads a JSON array element by element.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "value")

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("OrderDto.SurveyAnswer").append(')') }

    public override fun fromJson(reader: JsonReader): OrderDto.SurveyAnswer {
        var type: String? = null
        var title: String? = null
        var value: List<String>? = null
        var label: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"type":"radio","value":["a"],"label":["A"]} sets type, value and
            // label, and leaves title null.
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> value = nullableListOfStringAdapter.fromJson(reader)
                3 -> label = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderDto.SurveyAnswer(
            type = type,
            title = title,
            value = value,
            label = label
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OrderDto.SurveyAnswer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        // The Kotlin property value is written under the JSON key value, while value_ is the whole
        // object being written.
        writer.name("value")
        nullableListOfStringAdapter.toJson(writer, value_.value)
        writer.name("label")
        nullableListOfStringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
