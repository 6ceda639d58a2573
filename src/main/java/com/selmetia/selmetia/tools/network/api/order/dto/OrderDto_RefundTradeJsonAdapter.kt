/*
 * Reads and writes OrderDto.RefundTrade as a flat JSON object of eleven keys, any of which may be
 * absent or null. There are three adapters, one each for Int, Double and String, created once from
 * the Moshi instance. Each is shared by every field of its type, so the seven Int fields all go
 * through nullableIntAdapter. fromJson collects values into locals and builds the object only
 * after the whole JSON object is consumed. toJson emits the keys in the same order as the options
 * table.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OrderDto_RefundTradeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto.RefundTrade>() {
    /**
     * Key spelling must match the JSON exactly, and createdAt is camelCase while the other keys
     * are snake_case. Each key's position is the index handled by the matching branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "trade_type",
            "createdAt", "external_state", "wx_serial_num", "pay_type", "is_offline_trade",
            "refund_type", "need_update_state", "set_account_name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "createdAt")

    /**
     * The capacity of 42 is 21 prefix characters, plus 20 for OrderDto.RefundTrade, plus one
     * parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("OrderDto.RefundTrade").append(')') }

    public override fun fromJson(reader: JsonReader): OrderDto.RefundTrade {
        // The locals start null, so a key missing from the input gives a null property rather than
        // an error.
        var id: Int? = null
        var amount: Double? = null
        var tradeType: Int? = null
        var createdAt: String? = null
        var externalState: Int? = null
        var wxSerialNum: String? = null
        var payType: Int? = null
        var isOfflineTrade: Int? = null
        var refundType: Int? = null
        var needUpdateState: Int? = null
        var setAccountName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 if the key is not listed. On -1
            // the name has not been consumed, so skipName and then skipValue are both needed
            // before the next key can be read.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> amount = nullableDoubleAdapter.fromJson(reader)
                2 -> tradeType = nullableIntAdapter.fromJson(reader)
                3 -> createdAt = nullableStringAdapter.fromJson(reader)
                4 -> externalState = nullableIntAdapter.fromJson(reader)
                5 -> wxSerialNum = nullableStringAdapter.fromJson(reader)
                6 -> payType = nullableIntAdapter.fromJson(reader)
                // is_offline_trade is read through the Int adapter, so it must be a JSON number; a
                // JSON boolean here would fail rather than be converted.
                7 -> isOfflineTrade = nullableIntAdapter.fromJson(reader)
                8 -> refundType = nullableIntAdapter.fromJson(reader)
                9 -> needUpdateState = nullableIntAdapter.fromJson(reader)
                10 -> setAccountName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderDto.RefundTrade(
            id = id,
            amount = amount,
            tradeType = tradeType,
            createdAt = createdAt,
            externalState = externalState,
            wxSerialNum = wxSerialNum,
            payType = payType,
            isOfflineTrade = isOfflineTrade,
            refundType = refundType,
            needUpdateState = needUpdateState,
            setAccountName = setAccountName
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OrderDto.RefundTrade?) {
        // A null RefundTrade is rejected outright; only its individual fields may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. Whether null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("trade_type")
        nullableIntAdapter.toJson(writer, value_.tradeType)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("external_state")
        nullableIntAdapter.toJson(writer, value_.externalState)
        writer.name("wx_serial_num")
        nullableStringAdapter.toJson(writer, value_.wxSerialNum)
        writer.name("pay_type")
        nullableIntAdapter.toJson(writer, value_.payType)
        writer.name("is_offline_trade")
        nullableIntAdapter.toJson(writer, value_.isOfflineTrade)
        writer.name("refund_type")
        nullableIntAdapter.toJson(writer, value_.refundType)
        writer.name("need_update_state")
        nullableIntAdapter.toJson(writer, value_.needUpdateState)
        writer.name("set_account_name")
        nullableStringAdapter.toJson(writer, value_.setAccountName)
        writer.endObject()
    }
}
