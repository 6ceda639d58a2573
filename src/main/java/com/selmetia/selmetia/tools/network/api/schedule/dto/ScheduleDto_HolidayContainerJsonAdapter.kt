/*
 * Reads and writes a HolidayContainer, whose only recognised key is "list", an array that is
 * decoded by whatever adapter Moshi resolves for List<Holiday>. Other keys are skipped. A missing
 * or null "list" produces a container with a null list, not an empty one.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScheduleDto_HolidayContainerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.HolidayContainer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Types.newParameterizedType keeps the Holiday element type, so Moshi can choose an adapter
     * for the elements rather than for a raw List.
     */
    private val nullableListOfHolidayAdapter: JsonAdapter<List<ScheduleDto.Holiday>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ScheduleDto.Holiday::class.java),
            emptySet(), "list")

    override fun fromJson(reader: JsonReader): ScheduleDto.HolidayContainer? {
        var list: List<ScheduleDto.Holiday>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated "list" key replaces the earlier array instead of appending to it.
                0 -> list = this.nullableListOfHolidayAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ScheduleDto.HolidayContainer(list)
    }

    /**
     * A null container is rejected, but a null list inside a container is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.HolidayContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        this.nullableListOfHolidayAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleDto.HolidayContainer)"
    }
}
