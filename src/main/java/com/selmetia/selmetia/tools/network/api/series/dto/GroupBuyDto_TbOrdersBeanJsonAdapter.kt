/*
 * Converts one order entry inside a group buy to and from GroupBuyDto.TbOrdersBean. fromJson
 * matches each name against the options table, decodes the value with the adapter for its type and
 * builds the bean after the closing brace; toJson writes the same ten keys in a fixed order. The
 * tb_customer object is handed to the Moshi adapter for TbCustomerBean, so customers decode
 * through whichever adapter that Moshi instance supplies.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 拼团订单的data json2Dto
 */
class GroupBuyDto_TbOrdersBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GroupBuyDto.TbOrdersBean>() {
    /**
     * Positions here are the numbers the when branches in fromJson test, and changing one side
     * alone misroutes values. For example, swapping is_paid and is_unpaid would store each flag in
     * the other's property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "group_buy_id", "state", "is_paid", "is_unpaid", "is_canceled", "is_unpaid_canceled", "pay_end_time", "order_name", "tb_customer")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by the four is_ flags, which must arrive as JSON true or false; a 0 or 1 makes
     * decoding fail, while null leaves the flag null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPaid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderName")

    private val nullableTbCustomerBeanAdapter: JsonAdapter<GroupBuyDto.TbCustomerBean?> = moshi.adapter(GroupBuyDto.TbCustomerBean::class.java, emptySet(), "tbCustomer")

    /**
     * Every local starts null, so a key that is missing or sent as null leaves its property null;
     * {} yields a bean with all ten properties null.
     */
    override fun fromJson(reader: JsonReader): GroupBuyDto.TbOrdersBean {
        var id: Int? = null
        var groupBuyId: Int? = null
        var state: Int? = null
        var isPaid: Boolean? = null
        var isUnpaid: Boolean? = null
        var isCanceled: Boolean? = null
        var isUnpaidCanceled: Boolean? = null
        var payEndTime: Int? = null
        var orderName: String? = null
        var tbCustomer: GroupBuyDto.TbCustomerBean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> groupBuyId = nullableIntAdapter.fromJson(reader)
                2 -> state = nullableIntAdapter.fromJson(reader)
                3 -> isPaid = nullableBooleanAdapter.fromJson(reader)
                4 -> isUnpaid = nullableBooleanAdapter.fromJson(reader)
                5 -> isCanceled = nullableBooleanAdapter.fromJson(reader)
                6 -> isUnpaidCanceled = nullableBooleanAdapter.fromJson(reader)
                // pay_end_time is read as an Int, so a value above 2147483647, such as 3000000000,
                // fails here. By contrast, group_end_time in OrderForGroupBuy is read as a Long.
                7 -> payEndTime = nullableIntAdapter.fromJson(reader)
                8 -> orderName = nullableStringAdapter.fromJson(reader)
                9 -> tbCustomer = nullableTbCustomerBeanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupBuyDto.TbOrdersBean(
            id = id,
            groupBuyId = groupBuyId,
            state = state,
            isPaid = isPaid,
            isUnpaid = isUnpaid,
            isCanceled = isCanceled,
            isUnpaidCanceled = isUnpaidCanceled,
            payEndTime = payEndTime,
            orderName = orderName,
            tbCustomer = tbCustomer,
        )
    }

    /**
     * Rejects a null bean. Null fields pass through the nullable adapters, which with default
     * writer settings leave their keys out, and the tb_customer value goes to the same Moshi
     * adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, value: GroupBuyDto.TbOrdersBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("group_buy_id")
        nullableIntAdapter.toJson(writer, value.groupBuyId)

        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)

        writer.name("is_paid")
        nullableBooleanAdapter.toJson(writer, value.isPaid)

        writer.name("is_unpaid")
        nullableBooleanAdapter.toJson(writer, value.isUnpaid)

        writer.name("is_canceled")
        nullableBooleanAdapter.toJson(writer, value.isCanceled)

        writer.name("is_unpaid_canceled")
        nullableBooleanAdapter.toJson(writer, value.isUnpaidCanceled)

        writer.name("pay_end_time")
        nullableIntAdapter.toJson(writer, value.payEndTime)

        writer.name("order_name")
        nullableStringAdapter.toJson(writer, value.orderName)

        writer.name("tb_customer")
        nullableTbCustomerBeanAdapter.toJson(writer, value.tbCustomer)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GroupBuyDto.TbOrdersBean)"
}
