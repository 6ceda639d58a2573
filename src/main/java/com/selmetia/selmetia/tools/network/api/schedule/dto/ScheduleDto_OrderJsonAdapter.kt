/*
 * Converts an Order, the element type of Info's orders list, to and from a two-key JSON object:
 * state as an integer and is_pay_deposit as a boolean. Unknown keys are skipped, and absent keys
 * leave their field null.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScheduleDto_OrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Order>() {
    /**
     * Index 0 is state and index 1 is is_pay_deposit; these numbers must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "is_pay_deposit")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "state")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPayDeposit")

    /**
     * Example: {"state":2,"is_pay_deposit":false,"note":"x"} gives Order(2, false), with "note"
     * skipped. A 0 or 1 under is_pay_deposit fails, because the boolean adapter expects true,
     * false or null.
     */
    override fun fromJson(reader: JsonReader): ScheduleDto.Order? {
        var state: Int? = null
        var isPayDeposit: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> state = this.nullableIntAdapter.fromJson(reader)
                1 -> isPayDeposit = this.nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ScheduleDto.Order(state, isPayDeposit)
    }

    /**
     * A null Order is rejected; both fields are written, and a null field is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Order?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        this.nullableIntAdapter.toJson(writer, value.state)
        writer.name("is_pay_deposit")
        this.nullableBooleanAdapter.toJson(writer, value.isPayDeposit)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleDto.Order)"
    }
}
