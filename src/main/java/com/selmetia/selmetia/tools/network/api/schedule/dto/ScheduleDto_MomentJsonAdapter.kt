/*
 * Reads and writes a Moment, six integer fields under snake_case keys that all share one Int?
 * adapter. Unknown keys are skipped and missing ones are left null. fromJson passes the is_lock
 * value as the fifth constructor argument, while toJson reads it back from the isLocked property.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScheduleDto_MomentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Moment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "moment",
        "order_count", "open_num", "is_lock", "lock_num")

    /**
     * Serves all six fields; the "id" argument does not restrict it to that field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Example: {"id":3,"is_lock":1} gives Moment(3, null, null, null, 1, null). A non-numeric
     * value under any key makes the adapter throw.
     */
    override fun fromJson(reader: JsonReader): ScheduleDto.Moment? {
        var id: Int? = null
        var moment: Int? = null
        var orderCount: Int? = null
        var openNum: Int? = null
        var isLock: Int? = null
        var lockNum: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // On an unmatched key selectName returns -1 and leaves the name unread, so both the
            // name and its value are skipped.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.nullableIntAdapter.fromJson(reader)
                1 -> moment = this.nullableIntAdapter.fromJson(reader)
                2 -> {
                    orderCount = this.nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    openNum = this.nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    isLock = this.nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    lockNum = this.nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ScheduleDto.Moment(id, moment, orderCount,
            openNum, isLock, lockNum)
    }

    /**
     * A null Moment is rejected; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Moment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value.id)
        writer.name("moment")
        this.nullableIntAdapter.toJson(writer, value.moment)
        writer.name("order_count")
        this.nullableIntAdapter.toJson(writer, value.orderCount)
        writer.name("open_num")
        this.nullableIntAdapter.toJson(writer, value.openNum)
        writer.name("is_lock")
        this.nullableIntAdapter.toJson(writer, value.isLocked)
        writer.name("lock_num")
        this.nullableIntAdapter.toJson(writer, value.lockNum)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleDto.Moment)"
    }
}
