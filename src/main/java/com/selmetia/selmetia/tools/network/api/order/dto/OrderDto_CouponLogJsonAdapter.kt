/*
 * Maps OrderDto.CouponLog to a JSON object with the keys discount_type and amount. Both are
 * nullable, so a missing key and an explicit JSON null both leave the property null. No field is
 * required and unknown keys are skipped. Writing emits both keys in that order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_CouponLogJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.CouponLog>() {
    /**
     * The when branches in fromJson rely on this order: index 0 is discount_type and index 1 is
     * amount.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "discount_type",
            "amount",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "discountType",
        )
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "amount",
        )

    override fun fromJson(reader: JsonReader): OrderDto.CouponLog {
        var discountType: Int? = null
        // If a key appears twice, the later value replaces the earlier one.
        var amount: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discountType = nullableIntAdapter.fromJson(reader)
                1 -> amount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return OrderDto.CouponLog(
            discountType = discountType,
            amount = amount,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OrderDto.CouponLog?,
    ) {
        // Passing null throws; a caller that needs null must call nullSafe() on this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_type")
        nullableIntAdapter.toJson(writer, value_.discountType)
        // For a null amount, the writer's serializeNulls setting decides whether the pair reaches
        // the output.
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDto.CouponLog)"
}
