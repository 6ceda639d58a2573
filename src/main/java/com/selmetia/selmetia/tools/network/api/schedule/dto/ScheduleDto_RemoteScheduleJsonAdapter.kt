/*
 * Turns a JSON object with the keys order_id, event_id, execute_time, execute_address and
 * customer_name into a ScheduleDto.RemoteSchedule, and writes one back with the same keys.
 * fromJson walks the object once. It hands each known key to a shared Long? or String? adapter and
 * keeps the results in locals, then builds the value after endObject. toJson writes the five keys
 * in a fixed order. Every field is nullable, so no key is required, and an absent or null key
 * leaves that field null.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ScheduleDto_RemoteScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleDto.RemoteSchedule>() {

    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * numbered branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_id", "event_id", "execute_time", "execute_address", "customer_name")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "orderId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "executeTime")

    override fun fromJson(reader: JsonReader): ScheduleDto.RemoteSchedule {
        var orderId: Long? = null
        var eventId: Long? = null
        var executeTime: String? = null
        var executeAddress: String? = null
        var customerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = nullableLongAdapter.fromJson(reader)
                1 -> eventId = nullableLongAdapter.fromJson(reader)
                2 -> executeTime = nullableStringAdapter.fromJson(reader)
                3 -> executeAddress = nullableStringAdapter.fromJson(reader)
                4 -> customerName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value; unknown keys are thus ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins, because each branch simply overwrites its
        // local.
        return ScheduleDto.RemoteSchedule(orderId, eventId, executeTime, executeAddress, customerName)
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleDto.RemoteSchedule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        nullableLongAdapter.toJson(writer, value_.orderId)
        writer.name("event_id")
        nullableLongAdapter.toJson(writer, value_.eventId)
        writer.name("execute_time")
        nullableStringAdapter.toJson(writer, value_.executeTime)
        writer.name("execute_address")
        nullableStringAdapter.toJson(writer, value_.executeAddress)
        writer.name("customer_name")
        nullableStringAdapter.toJson(writer, value_.customerName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.RemoteSchedule)"
}
