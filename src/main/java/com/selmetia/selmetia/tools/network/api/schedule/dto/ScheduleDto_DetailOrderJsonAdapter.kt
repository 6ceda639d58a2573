/*
 * Decodes and encodes ScheduleDto.DetailOrder, a fifteen-key JSON object whose values span ints,
 * strings, a double, booleans and two nested lists. Six value adapters are resolved from Moshi
 * once at construction and shared across fields of the same type. The two list adapters hand each
 * element to whatever adapter Moshi supplies for DetailAccount or SpecItem. fromJson routes every
 * key through its index in options, and toJson writes the same fifteen keys in the same order, so
 * options, the fromJson branches and the toJson sequence must be kept in step.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ScheduleDto.DetailOrder].
 */
class ScheduleDto_DetailOrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.DetailOrder>() {

    /**
     * Index order is the contract with fromJson. "price" is 6, and
     * "tb_order_series_specification_items" is 14, which fills specificationItems even though its
     * JSON name differs from the field name. Adding a key means appending it here, adding a branch
     * with the new index and writing it in toJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "order_id",
            "state",
            "string_info",
            "all_remarks_display",
            "execute_time",
            "series_name",
            "price",
            "order_name",
            "customer_name",
            "phone",
            "state_info",
            "is_pay_deposit",
            "is_pay_all_price",
            "accounts",
            "tb_order_series_specification_items",
        )

    /**
     * Shared by order_id and state.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(java.lang.Integer::class.java, emptySet(), "orderId")

    /**
     * Shared by the eight string fields, from string_info through state_info.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "stringInfo")

    /**
     * Double::class.javaObjectType asks for the boxed java.lang.Double adapter, so price can be
     * null. An integral JSON number such as 120 is read as 120.0.
     */
    private val nullableDoubleAdapter =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "price")

    /**
     * is_pay_deposit and is_pay_all_price go through this adapter, which reads JSON true/false. A
     * 0 or 1 here fails to parse, unlike is_main in the account adapter, which is read as Int.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(java.lang.Boolean::class.java, emptySet(), "isPayDeposit")

    /**
     * Built from the List type with DetailAccount elements. Each element object is read or written
     * by the adapter Moshi resolves for that class, and a JSON null for the whole list leaves
     * accounts null.
     */
    private val nullableListOfDetailAccountAdapter =
        moshi.adapter<List<ScheduleDto.DetailAccount>?>(
            Types.newParameterizedType(
                List::class.java,
                ScheduleDto.DetailAccount::class.java,
            ),
            emptySet(),
            "accounts",
        )

    /**
     * Same pattern for SpecItem elements, which appear in JSON under
     * tb_order_series_specification_items.
     */
    private val nullableListOfSpecItemAdapter =
        moshi.adapter<List<ScheduleDto.SpecItem>?>(
            Types.newParameterizedType(
                List::class.java,
                ScheduleDto.SpecItem::class.java,
            ),
            emptySet(),
            "specificationItems",
        )

    override fun fromJson(reader: JsonReader): ScheduleDto.DetailOrder {
        reader.beginObject()
        var orderId: Int? = null
        var state: Int? = null
        var stringInfo: String? = null
        var allRemarksDisplay: String? = null
        var executeTime: String? = null
        var seriesName: String? = null
        var price: Double? = null
        var orderName: String? = null
        var customerName: String? = null
        var phone: String? = null
        var stateInfo: String? = null
        var isPayDeposit: Boolean? = null
        var isPayAllPrice: Boolean? = null
        var accounts: List<ScheduleDto.DetailAccount>? = null
        var specificationItems: List<ScheduleDto.SpecItem>? = null

        // Fields are filled as keys arrive, in any order. A missing key keeps null, and a
        // duplicated key keeps the value read last.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = nullableIntAdapter.fromJson(reader)
                1 -> state = nullableIntAdapter.fromJson(reader)
                2 -> stringInfo = nullableStringAdapter.fromJson(reader)
                3 -> allRemarksDisplay = nullableStringAdapter.fromJson(reader)
                4 -> executeTime = nullableStringAdapter.fromJson(reader)
                5 -> seriesName = nullableStringAdapter.fromJson(reader)
                6 -> price = nullableDoubleAdapter.fromJson(reader)
                7 -> orderName = nullableStringAdapter.fromJson(reader)
                8 -> customerName = nullableStringAdapter.fromJson(reader)
                9 -> phone = nullableStringAdapter.fromJson(reader)
                10 -> stateInfo = nullableStringAdapter.fromJson(reader)
                11 -> isPayDeposit = nullableBooleanAdapter.fromJson(reader)
                12 -> isPayAllPrice = nullableBooleanAdapter.fromJson(reader)
                13 -> accounts = nullableListOfDetailAccountAdapter.fromJson(reader)
                14 -> specificationItems = nullableListOfSpecItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped, so they do not survive a decode-then-encode round
                    // trip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleDto.DetailOrder(
            orderId = orderId,
            state = state,
            stringInfo = stringInfo,
            allRemarksDisplay = allRemarksDisplay,
            executeTime = executeTime,
            seriesName = seriesName,
            price = price,
            orderName = orderName,
            customerName = customerName,
            phone = phone,
            stateInfo = stateInfo,
            isPayDeposit = isPayDeposit,
            isPayAllPrice = isPayAllPrice,
            accounts = accounts,
            specificationItems = specificationItems,
        )
    }

    /**
     * A null value throws; callers who need JSON null must use nullSafe(). Nested lists are
     * written through their list adapters, so a list of two accounts becomes a JSON array of two
     * objects.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.DetailOrder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        nullableIntAdapter.toJson(writer, value.orderId)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.name("string_info")
        nullableStringAdapter.toJson(writer, value.stringInfo)
        writer.name("all_remarks_display")
        nullableStringAdapter.toJson(writer, value.allRemarksDisplay)
        writer.name("execute_time")
        nullableStringAdapter.toJson(writer, value.executeTime)
        writer.name("series_name")
        nullableStringAdapter.toJson(writer, value.seriesName)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.name("order_name")
        nullableStringAdapter.toJson(writer, value.orderName)
        writer.name("customer_name")
        nullableStringAdapter.toJson(writer, value.customerName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("state_info")
        nullableStringAdapter.toJson(writer, value.stateInfo)
        writer.name("is_pay_deposit")
        nullableBooleanAdapter.toJson(writer, value.isPayDeposit)
        writer.name("is_pay_all_price")
        nullableBooleanAdapter.toJson(writer, value.isPayAllPrice)
        writer.name("accounts")
        nullableListOfDetailAccountAdapter.toJson(writer, value.accounts)
        writer.name("tb_order_series_specification_items")
        nullableListOfSpecItemAdapter.toJson(writer, value.specificationItems)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.DetailOrder)"
}
