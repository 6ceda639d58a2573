/*
 * Reads and writes ScheduleDto.SpecItem as a JSON object whose only mapped key is item_name, a
 * nullable string. fromJson keeps the last item_name value it sees and skips every other key. It
 * returns an item whose name is null when the key is absent or null. toJson always writes
 * item_name.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ScheduleDto_SpecItemJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleDto.SpecItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("item_name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "itemName")

    override fun fromJson(reader: JsonReader): ScheduleDto.SpecItem {
        var itemName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduleDto.SpecItem(itemName)
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleDto.SpecItem?) {
        if (value_ == null) {
            // Only a null SpecItem is refused; a SpecItem whose itemName is null is still written
            // through the nullable adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_name")
        nullableStringAdapter.toJson(writer, value_.itemName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.SpecItem)"
}
