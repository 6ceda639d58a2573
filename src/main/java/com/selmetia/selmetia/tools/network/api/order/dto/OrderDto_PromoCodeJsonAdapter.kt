/*
 * Converts OrderDto.PromoCode to and from a JSON object with the keys discount_type, amount and
 * code, each of which may be absent or null. The options table maps an incoming key to an index
 * that fromJson switches on. Three per-type adapters, built once from the Moshi instance, read and
 * write the values, and toJson writes the same three keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OrderDto_PromoCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto.PromoCode>() {
    /**
     * A key's position in this list is the index selectName returns, so this order must match the
     * when branches in fromJson: 0 is discount_type, 1 is amount, 2 is code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discount_type", "amount",
            "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "discountType")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * The capacity of 40 fits the text exactly: 21 characters of prefix, 18 for the type name and
     * one closing parenthesis.
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("OrderDto.PromoCode").append(')') }

    public override fun fromJson(reader: JsonReader): OrderDto.PromoCode {
        var discountType: Int? = null
        var amount: Double? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"code":"A1","x":5} the loop sets code to A1 and skips x, leaving discountType
            // and amount null. If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> discountType = nullableIntAdapter.fromJson(reader)
                1 -> amount = nullableDoubleAdapter.fromJson(reader)
                2 -> code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderDto.PromoCode(
            discountType = discountType,
            amount = amount,
            code = code
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OrderDto.PromoCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_type")
        nullableIntAdapter.toJson(writer, value_.discountType)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
