/*
 * Converts OrderDto.SelectDiscountInfo, whose only field is a required, non-null Float under the
 * key add_image_price. Unlike nullable fields, it rejects input that leaves the value null, using
 * Moshi's Util helpers to raise errors that name both the property and the JSON key.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrderDto_SelectDiscountInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto.SelectDiscountInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("add_image_price")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "addImagePrice")

    /**
     * The capacity of 49 is 21 prefix characters, plus 27 for OrderDto.SelectDiscountInfo, plus
     * one parenthesis.
     */
    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("OrderDto.SelectDiscountInfo").append(')') }

    public override fun fromJson(reader: JsonReader): OrderDto.SelectDiscountInfo {
        var addImagePrice: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key is present but the adapter yields null, unexpectedNull is thrown
                    // at once, without waiting for the rest of the object.
                    addImagePrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "addImagePrice", "add_image_price", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, addImagePrice is still null here and missingProperty is
        // thrown. If the key repeated, the last value read is the one used.
        return OrderDto.SelectDiscountInfo(
            addImagePrice = addImagePrice ?: throw Util.missingProperty("addImagePrice",
                    "add_image_price", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OrderDto.SelectDiscountInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add_image_price")
        floatAdapter.toJson(writer, value_.addImagePrice)
        writer.endObject()
    }
}
