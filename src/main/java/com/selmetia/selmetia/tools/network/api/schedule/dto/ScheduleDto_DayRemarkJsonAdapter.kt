/*
 * Reads and writes ScheduleDto.DayRemark as a three-key JSON object. One shared String? adapter
 * handles string_date and remarks, and an Int? adapter handles user_id. fromJson maps each key by
 * its index in options, and toJson emits the keys in that same order, so a decoded object writes
 * back with the same keys, minus any unknown ones.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ScheduleDto.DayRemark].
 */
class ScheduleDto_DayRemarkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.DayRemark>() {

    /**
     * Indices 0, 1 and 2 here are the branch numbers in fromJson, so the two lists must change
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("string_date", "remarks", "user_id")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "stringDate")
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Integer::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): ScheduleDto.DayRemark {
        reader.beginObject()
        var stringDate: String? = null
        var remarks: String? = null
        var userId: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stringDate = nullableStringAdapter.fromJson(reader)
                1 -> remarks = nullableStringAdapter.fromJson(reader)
                // user_id goes through the Int? adapter, so a fractional number such as 4.5 is
                // rejected rather than truncated.
                2 -> userId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleDto.DayRemark(
            stringDate = stringDate,
            remarks = remarks,
            userId = userId,
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduleDto.DayRemark?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("string_date")
        nullableStringAdapter.toJson(writer, value.stringDate)
        writer.name("remarks")
        nullableStringAdapter.toJson(writer, value.remarks)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.DayRemark)"
}
