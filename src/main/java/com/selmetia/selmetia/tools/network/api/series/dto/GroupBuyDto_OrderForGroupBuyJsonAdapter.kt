/*
 * Turns one group-buy order JSON object into a GroupBuyDto.OrderForGroupBuy and back. fromJson
 * walks the object name by name, matches each name against the options table and decodes its value
 * with one of four per-type adapters taken from the shared Moshi instance at construction. toJson
 * writes the same twelve keys in a fixed order through those adapters. The tb_orders array is
 * handed to the Moshi adapter for List<TbOrdersBean>, so each nested order decodes through
 * whatever adapter that Moshi instance supplies.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * 拼团订单的data json2Dto
 */
class GroupBuyDto_OrderForGroupBuyJsonAdapter(moshi: Moshi) : JsonAdapter<GroupBuyDto.OrderForGroupBuy>() {
    /**
     * selectName returns a name's position in this list, so each when branch in fromJson depends
     * on its index here; inserting a name without renumbering the branches sends values into the
     * wrong fields. Matching is exact: createdAt is camelCase while the other keys are snake_case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "time_limit", "people_limit", "group_buy_status", "is_auto_fill_group", "series_id", "user_id", "group_end_time", "virtual_order_num", "real_order_num", "createdAt", "tb_orders")

    /**
     * The boxed Integer type gives a null-tolerant adapter, so a JSON null yields a null property;
     * a fraction like 1.5 or a number above 2147483647 makes decoding fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Used only for group_end_time, the one field read as a Long, so values past the Int range,
     * such as 3000000000, still decode.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "groupEndTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "createdAt")

    private val nullableListOfTbOrdersBeanAdapter: JsonAdapter<List<GroupBuyDto.TbOrdersBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, GroupBuyDto.TbOrdersBean::class.java), emptySet(), "tbOrders")

    /**
     * Each local stays null when its key is absent, so {} gives an object with all twelve
     * properties null; if a key appears twice, its last value is kept.
     */
    override fun fromJson(reader: JsonReader): GroupBuyDto.OrderForGroupBuy {
        var id: Int? = null
        var time_limit: Int? = null
        var people_limit: Int? = null
        var group_buy_status: Int? = null
        var is_auto_fill_group: Int? = null
        var series_id: Int? = null
        var user_id: Int? = null
        var group_end_time: Long? = null
        var virtual_order_num: Int? = null
        var real_order_num: Int? = null
        var createdAt: String? = null
        var tbOrders: List<GroupBuyDto.TbOrdersBean>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> time_limit = nullableIntAdapter.fromJson(reader)
                2 -> people_limit = nullableIntAdapter.fromJson(reader)
                3 -> group_buy_status = nullableIntAdapter.fromJson(reader)
                4 -> is_auto_fill_group = nullableIntAdapter.fromJson(reader)
                5 -> series_id = nullableIntAdapter.fromJson(reader)
                6 -> user_id = nullableIntAdapter.fromJson(reader)
                7 -> group_end_time = nullableLongAdapter.fromJson(reader)
                8 -> virtual_order_num = nullableIntAdapter.fromJson(reader)
                9 -> real_order_num = nullableIntAdapter.fromJson(reader)
                10 -> createdAt = nullableStringAdapter.fromJson(reader)
                11 -> tbOrders = nullableListOfTbOrdersBeanAdapter.fromJson(reader)
                -1 -> {
                    // A name outside options gives -1; the name and then its whole value are
                    // skipped, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupBuyDto.OrderForGroupBuy(
            id = id,
            timeLimit = time_limit,
            peopleLimit = people_limit,
            groupBuyStatus = group_buy_status,
            isAutoFillGroup = is_auto_fill_group,
            seriesId = series_id,
            userId = user_id,
            groupEndTime = group_end_time,
            virtualOrderNum = virtual_order_num,
            realOrderNum = real_order_num,
            createdAt = createdAt,
            tbOrders = tbOrders,
        )
    }

    /**
     * Null properties go through the nullable adapters, which with the writer's default settings
     * drop the key rather than write null. The keys match what fromJson reads, so output decodes
     * back to equal values.
     */
    override fun toJson(writer: JsonWriter, value: GroupBuyDto.OrderForGroupBuy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("time_limit")
        nullableIntAdapter.toJson(writer, value.timeLimit)

        writer.name("people_limit")
        nullableIntAdapter.toJson(writer, value.peopleLimit)

        writer.name("group_buy_status")
        nullableIntAdapter.toJson(writer, value.groupBuyStatus)

        writer.name("is_auto_fill_group")
        nullableIntAdapter.toJson(writer, value.isAutoFillGroup)

        writer.name("series_id")
        nullableIntAdapter.toJson(writer, value.seriesId)

        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value.userId)

        writer.name("group_end_time")
        nullableLongAdapter.toJson(writer, value.groupEndTime)

        writer.name("virtual_order_num")
        nullableIntAdapter.toJson(writer, value.virtualOrderNum)

        writer.name("real_order_num")
        nullableIntAdapter.toJson(writer, value.realOrderNum)

        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)

        writer.name("tb_orders")
        nullableListOfTbOrdersBeanAdapter.toJson(writer, value.tbOrders)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GroupBuyDto.OrderForGroupBuy)"
}
