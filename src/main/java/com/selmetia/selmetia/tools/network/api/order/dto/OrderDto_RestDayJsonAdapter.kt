/*
 * Maps OrderDto.RestDay to and from a JSON object with seven optional keys. Six text-valued keys
 * are handled by a single shared String adapter, and show_warning_status is read and written as an
 * Int. Parsing fills locals by key index and constructs the object after endObject, so the order
 * of keys in the input does not matter. Writing emits all seven keys in the options order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OrderDto_RestDayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto.RestDay>() {
    /**
     * The origin_* and decorated_* keys come in groups of text, color and day, and all of them are
     * parsed as strings. Colors and days are neither checked nor converted here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin_text", "origin_color",
            "decorated_text", "decorated_color", "origin_day", "decorated_day",
            "show_warning_status")

    /**
     * The field name originText is only nominal: this one instance also reads and writes the other
     * five string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "originText")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "showWarningStatus")

    /**
     * The capacity of 38 is 21 prefix characters, plus 16 for OrderDto.RestDay, plus one
     * parenthesis.
     */
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("OrderDto.RestDay").append(')') }

    public override fun fromJson(reader: JsonReader): OrderDto.RestDay {
        var originText: String? = null
        var originColor: String? = null
        var decoratedText: String? = null
        var decoratedColor: String? = null
        var originDay: String? = null
        var decoratedDay: String? = null
        var showWarningStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"origin_day":"3","show_warning_status":1} gives originDay "3" and
            // showWarningStatus 1, and leaves the other five fields null.
            when (reader.selectName(options)) {
                0 -> originText = nullableStringAdapter.fromJson(reader)
                1 -> originColor = nullableStringAdapter.fromJson(reader)
                2 -> decoratedText = nullableStringAdapter.fromJson(reader)
                3 -> decoratedColor = nullableStringAdapter.fromJson(reader)
                4 -> originDay = nullableStringAdapter.fromJson(reader)
                5 -> decoratedDay = nullableStringAdapter.fromJson(reader)
                6 -> showWarningStatus = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader is left positioned just
        // after this object.
        reader.endObject()
        return OrderDto.RestDay(
            originText = originText,
            originColor = originColor,
            decoratedText = decoratedText,
            decoratedColor = decoratedColor,
            originDay = originDay,
            decoratedDay = decoratedDay,
            showWarningStatus = showWarningStatus
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OrderDto.RestDay?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin_text")
        nullableStringAdapter.toJson(writer, value_.originText)
        writer.name("origin_color")
        nullableStringAdapter.toJson(writer, value_.originColor)
        writer.name("decorated_text")
        nullableStringAdapter.toJson(writer, value_.decoratedText)
        writer.name("decorated_color")
        nullableStringAdapter.toJson(writer, value_.decoratedColor)
        writer.name("origin_day")
        nullableStringAdapter.toJson(writer, value_.originDay)
        writer.name("decorated_day")
        nullableStringAdapter.toJson(writer, value_.decoratedDay)
        writer.name("show_warning_status")
        nullableIntAdapter.toJson(writer, value_.showWarningStatus)
        writer.endObject()
    }
}
