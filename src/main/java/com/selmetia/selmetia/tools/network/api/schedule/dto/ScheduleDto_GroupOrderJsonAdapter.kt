/*
 * Converts a GroupOrder to and from a JSON object whose snake_case keys map to its twelve nullable
 * fields. fromJson walks the object once, matching each key by its position in options and passing
 * the value to one of four shared type adapters. Unknown keys are skipped, missing keys stay null,
 * and a repeated key keeps its last value. toJson writes all twelve keys in a fixed order through
 * the same adapters, so the two methods share both the key list and the adapters.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScheduleDto_GroupOrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.GroupOrder>() {
    /**
     * The position of each name here is the number fromJson's when branches test, so reordering
     * this list without renumbering the branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state",
        "customer_name", "series_name", "price", "is_expire", "execute_time",
        "month_income", "month_name", "month_order_count", "is_pay_deposit",
        "is_pay_all_price")

    /**
     * One Int? adapter is shared by id, state, month_name and month_order_count; the "id" argument
     * does not restrict it to that field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by customer_name, series_name, price and execute_time, so price is kept as text, not
     * as a number.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "customerName")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpire")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "monthIncome")

    /**
     * An empty object {} still yields a GroupOrder with every field null. A value of the wrong
     * JSON type, such as a string under is_expire, makes the shared adapter throw instead of
     * leaving the field null.
     */
    override fun fromJson(reader: JsonReader): ScheduleDto.GroupOrder? {
        var id: Int? = null
        var state: Int? = null
        var customerName: String? = null
        var seriesName: String? = null
        var price: String? = null
        var isExpire: Boolean? = null
        var executeTime: String? = null
        var monthIncome: Float? = null
        var monthName: Int? = null
        var monthOrderCount: Int? = null
        var isPayDeposit: Boolean? = null
        var isPayAllPrice: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index into options or -1, and on -1 it leaves the
            // name unread, which is why the name is skipped before its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.nullableIntAdapter.fromJson(reader)
                1 -> state = this.nullableIntAdapter.fromJson(reader)
                2 -> customerName = this.nullableStringAdapter.fromJson(reader)
                3 -> seriesName = this.nullableStringAdapter.fromJson(reader)
                4 -> price = this.nullableStringAdapter.fromJson(reader)
                5 -> isExpire = this.nullableBooleanAdapter.fromJson(reader)
                6 -> executeTime = this.nullableStringAdapter.fromJson(reader)
                7 -> monthIncome = this.nullableFloatAdapter.fromJson(reader)
                8 -> monthName = this.nullableIntAdapter.fromJson(reader)
                9 -> monthOrderCount = this.nullableIntAdapter.fromJson(reader)
                10 -> isPayDeposit = this.nullableBooleanAdapter.fromJson(reader)
                11 -> isPayAllPrice = this.nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ScheduleDto.GroupOrder(id, state, customerName, seriesName, price,
            isExpire, executeTime, monthIncome, monthName, monthOrderCount,
            isPayDeposit, isPayAllPrice)
    }

    /**
     * Each field goes through its nullable adapter, so a null field is emitted as JSON null and
     * then kept or dropped according to the writer's serializeNulls setting. A null GroupOrder
     * itself is rejected; callers that need to write null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.GroupOrder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value.id)
        writer.name("state")
        this.nullableIntAdapter.toJson(writer, value.state)
        writer.name("customer_name")
        this.nullableStringAdapter.toJson(writer, value.customerName)
        writer.name("series_name")
        this.nullableStringAdapter.toJson(writer, value.seriesName)
        writer.name("price")
        this.nullableStringAdapter.toJson(writer, value.price)
        writer.name("is_expire")
        this.nullableBooleanAdapter.toJson(writer, value.isExpire)
        writer.name("execute_time")
        this.nullableStringAdapter.toJson(writer, value.executeTime)
        writer.name("month_income")
        this.nullableFloatAdapter.toJson(writer, value.monthIncome)
        writer.name("month_name")
        this.nullableIntAdapter.toJson(writer, value.monthName)
        writer.name("month_order_count")
        this.nullableIntAdapter.toJson(writer, value.monthOrderCount)
        writer.name("is_pay_deposit")
        this.nullableBooleanAdapter.toJson(writer, value.isPayDeposit)
        writer.name("is_pay_all_price")
        this.nullableBooleanAdapter.toJson(writer, value.isPayAllPrice)
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter in logs and error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleDto.GroupOrder)"
    }
}
