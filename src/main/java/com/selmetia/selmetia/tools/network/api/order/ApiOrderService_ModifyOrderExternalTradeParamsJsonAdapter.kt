/*
 * Reads and writes ModifyOrderExternalTradeParams as a JSON object with three required keys: id as
 * an integer, amount as a double and title as a string. Each key uses its own non-null Moshi
 * adapter. While reading, a null value fails at once and an absent key fails once the object is
 * closed. Writing emits the three keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ModifyOrderExternalTradeParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderService_ModifyOrderExternalTradeParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModifyOrderExternalTradeParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "amount", "title",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * Reads any JSON number as a Double, so an amount of 12 arrives as 12.0 and 12.5 stays 12.5.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "amount")

    /**
     * Does not accept null, so a null title is rejected rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun fromJson(reader: JsonReader): ModifyOrderExternalTradeParams {
        var id: Int? = null
        var amount: Double? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. Unknown keys are skipped, and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "amount", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
            }
        }
        reader.endObject()
        // Each field is checked in turn, so when several keys are missing, the error names id
        // first, then amount, then title.
        return ModifyOrderExternalTradeParams(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * Throws on a null value instead of writing a JSON null. Nullable values must go through
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ModifyOrderExternalTradeParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Capacity 68 is the exact label length: 21 + 46 + 1 characters.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("ApiOrderService.ModifyOrderExternalTradeParams")
            .append(')')
    }
}
