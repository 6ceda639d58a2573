/*
 * Maps a Holiday to and from a four-key JSON object: name, holiday_date and holiday_tag are read
 * as strings and is_holiday as an integer. fromJson keeps the last value of a repeated key, skips
 * unknown keys and leaves absent ones null. toJson writes all four keys in the same order as
 * options.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScheduleDto_HolidayJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Holiday>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "is_holiday", "holiday_date", "holiday_tag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * is_holiday is read as a number, so a JSON boolean under that key makes the parse fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "isHoliday")

    /**
     * Example: {"name":"x","extra":1} gives Holiday("x", null, null, null), because "extra" has no
     * match and is skipped.
     */
    override fun fromJson(reader: JsonReader): ScheduleDto.Holiday? {
        var name: String? = null
        var isHoliday: Int? = null
        var holidayDate: String? = null
        var holidayTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names are not consumed by selectName, so both the name and its value must
            // be skipped to keep the reader aligned.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = this.nullableStringAdapter.fromJson(reader)
                1 -> isHoliday = this.nullableIntAdapter.fromJson(reader)
                2 -> holidayDate = this.nullableStringAdapter.fromJson(reader)
                3 -> holidayTag = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ScheduleDto.Holiday(name, isHoliday, holidayDate, holidayTag)
    }

    /**
     * A null Holiday is rejected; null fields go through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Holiday?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("is_holiday")
        this.nullableIntAdapter.toJson(writer, value.isHoliday)
        writer.name("holiday_date")
        this.nullableStringAdapter.toJson(writer, value.holidayDate)
        writer.name("holiday_tag")
        this.nullableStringAdapter.toJson(writer, value.holidayTag)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleDto.Holiday)"
    }
}
