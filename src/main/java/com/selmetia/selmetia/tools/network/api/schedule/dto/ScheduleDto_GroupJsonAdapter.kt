/*
 * Reads and writes ScheduleDto.Group, a JSON object that pairs group_date and three string fields
 * with an orders array. Three adapters are built once at construction: a Long? adapter, a String?
 * adapter shared by the three string keys, and a List adapter whose GroupOrder elements use the
 * adapter Moshi resolves for that class. fromJson fills fields by each key's index in options, and
 * toJson writes the five keys back in the same order.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ScheduleDto.Group].
 */
class ScheduleDto_GroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Group>() {

    /**
     * Indices run 0 to 4 in the listed order and match the branches in fromJson; "orders" is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("group_date", "group_string_date", "group_week_day", "group_lunar_date", "orders")

    /**
     * group_date is read as Long, so a whole number past Int's limit of 2147483647, such as
     * 3000000000, is kept intact. A fractional number is rejected.
     */
    private val nullableLongAdapter =
        moshi.adapter<Long?>(java.lang.Long::class.java, emptySet(), "groupDate")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "groupStringDate")
    private val nullableListOfGroupOrderAdapter =
        moshi.adapter<List<ScheduleDto.GroupOrder>?>(
            Types.newParameterizedType(
                List::class.java,
                ScheduleDto.GroupOrder::class.java,
            ),
            emptySet(),
            "orders",
        )

    override fun fromJson(reader: JsonReader): ScheduleDto.Group {
        reader.beginObject()
        var groupDate: Long? = null
        var groupStringDate: String? = null
        var groupWeekDay: String? = null
        var groupLunarDate: String? = null
        var orders: List<ScheduleDto.GroupOrder>? = null

        // An absent key leaves its field null, and an empty orders array yields an empty list
        // rather than null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groupDate = nullableLongAdapter.fromJson(reader)
                1 -> groupStringDate = nullableStringAdapter.fromJson(reader)
                2 -> groupWeekDay = nullableStringAdapter.fromJson(reader)
                3 -> groupLunarDate = nullableStringAdapter.fromJson(reader)
                4 -> orders = nullableListOfGroupOrderAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleDto.Group(
            groupDate = groupDate,
            groupStringDate = groupStringDate,
            groupWeekDay = groupWeekDay,
            groupLunarDate = groupLunarDate,
            orders = orders,
        )
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe() to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Group?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_date")
        nullableLongAdapter.toJson(writer, value.groupDate)
        writer.name("group_string_date")
        nullableStringAdapter.toJson(writer, value.groupStringDate)
        writer.name("group_week_day")
        nullableStringAdapter.toJson(writer, value.groupWeekDay)
        writer.name("group_lunar_date")
        nullableStringAdapter.toJson(writer, value.groupLunarDate)
        writer.name("orders")
        nullableListOfGroupOrderAdapter.toJson(writer, value.orders)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.Group)"
}
