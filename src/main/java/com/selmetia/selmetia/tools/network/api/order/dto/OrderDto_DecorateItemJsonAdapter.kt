/*
 * Reads and writes OrderDto.DecorateItem, an object of eleven optional JSON keys: ids, texts, a
 * money amount, refund flags and a nested refund_trade object. Each key is matched to an index in
 * one option table and decoded by one of five adapters, several of them shared between keys of the
 * same type. No key is required, and absent or null keys both leave the property null. Unknown
 * keys are skipped, and writing always emits all eleven keys in table order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_DecorateItemJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.DecorateItem>() {
    /**
     * Each name's position here is the index fromJson switches on, so inserting a key shifts every
     * later branch. createdAt is matched exactly as written, in camel case unlike the other keys.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "amount",
            "createdAt",
            "discount_text",
            "pay_text",
            "type",
            "can_refund",
            "show_refund",
            "is_withdrawn",
            "refund_trade",
        )

    /**
     * Serves both id and type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id",
        )
    /**
     * Serves title, createdAt, discount_text and pay_text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "amount",
        )
    /**
     * Serves can_refund, show_refund and is_withdrawn.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "canRefund",
        )
    /**
     * Hands the nested refund_trade object to whichever adapter this Moshi instance resolves for
     * OrderDto.RefundTrade, so the rules for its contents live there.
     */
    private val nullableRefundTradeAdapter: JsonAdapter<OrderDto.RefundTrade?> =
        moshi.adapter(
            OrderDto.RefundTrade::class.java,
            emptySet(),
            "refundTrade",
        )

    override fun fromJson(reader: JsonReader): OrderDto.DecorateItem {
        var id: Int? = null
        var title: String? = null
        var amount: Double? = null
        var createdAt: String? = null
        var discountText: String? = null
        var payText: String? = null
        var type: Int? = null
        var canRefund: Boolean? = null
        var showRefund: Boolean? = null
        var isWithdrawn: Boolean? = null
        var refundTrade: OrderDto.RefundTrade? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "type" matches index 6 and is read as an Int, while
            // "refund_trade" at index 10 is read as a whole nested object.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> amount = nullableDoubleAdapter.fromJson(reader)
                3 -> createdAt = nullableStringAdapter.fromJson(reader)
                4 -> discountText = nullableStringAdapter.fromJson(reader)
                5 -> payText = nullableStringAdapter.fromJson(reader)
                6 -> type = nullableIntAdapter.fromJson(reader)
                7 -> canRefund = nullableBooleanAdapter.fromJson(reader)
                8 -> showRefund = nullableBooleanAdapter.fromJson(reader)
                9 -> isWithdrawn = nullableBooleanAdapter.fromJson(reader)
                10 -> refundTrade = nullableRefundTradeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property is passed, even when null, so the result never depends on constructor
        // defaults.
        return OrderDto.DecorateItem(
            id = id,
            title = title,
            amount = amount,
            createdAt = createdAt,
            discountText = discountText,
            payText = payText,
            type = type,
            canRefund = canRefund,
            showRefund = showRefund,
            isWithdrawn = isWithdrawn,
            refundTrade = refundTrade,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OrderDto.DecorateItem?,
    ) {
        // Null values throw; nullSafe() is needed to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in option-table order, whatever order they were read in.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("discount_text")
        nullableStringAdapter.toJson(writer, value_.discountText)
        writer.name("pay_text")
        nullableStringAdapter.toJson(writer, value_.payText)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("can_refund")
        nullableBooleanAdapter.toJson(writer, value_.canRefund)
        writer.name("show_refund")
        nullableBooleanAdapter.toJson(writer, value_.showRefund)
        writer.name("is_withdrawn")
        nullableBooleanAdapter.toJson(writer, value_.isWithdrawn)
        writer.name("refund_trade")
        nullableRefundTradeAdapter.toJson(writer, value_.refundTrade)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDto.DecorateItem)"
}
