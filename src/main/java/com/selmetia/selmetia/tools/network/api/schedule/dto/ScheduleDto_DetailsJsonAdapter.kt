/*
 * Converts ScheduleDto.Details, a JSON object holding a string_info string and a string_list array
 * of order objects, to and from its Kotlin form. The array is handled by a List adapter whose
 * elements go through the adapter Moshi resolves for DetailOrder, so each entry is decoded in full
 * while this object is read. Keys are matched by index in options and written back in the same
 * order.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ScheduleDto.Details].
 */
class ScheduleDto_DetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Details>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("string_info", "string_list")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "stringInfo")
    /**
     * Despite the name, string_list holds DetailOrder objects, not strings. An empty array gives
     * an empty list, while an absent key leaves stringList null.
     */
    private val nullableListOfDetailOrderAdapter =
        moshi.adapter<List<ScheduleDto.DetailOrder>?>(
            Types.newParameterizedType(
                List::class.java,
                ScheduleDto.DetailOrder::class.java,
            ),
            emptySet(),
            "stringList",
        )

    override fun fromJson(reader: JsonReader): ScheduleDto.Details {
        reader.beginObject()
        var stringInfo: String? = null
        var stringList: List<ScheduleDto.DetailOrder>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stringInfo = nullableStringAdapter.fromJson(reader)
                1 -> stringList = nullableListOfDetailOrderAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleDto.Details(stringInfo = stringInfo, stringList = stringList)
    }

    /**
     * Requires a non-null value and writes both keys in options order.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Details?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("string_info")
        nullableStringAdapter.toJson(writer, value.stringInfo)
        writer.name("string_list")
        nullableListOfDetailOrderAdapter.toJson(writer, value.stringList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.Details)"
}
