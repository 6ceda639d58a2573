/*
 * Maps the two-key avatar_url/nick_name JSON object to ScheduleDto.DetailAccount and back. Both
 * keys share one String? adapter. fromJson fills fields by their index in options and skips
 * everything else, and toJson writes both keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ScheduleDto.DetailAccount].
 */
class ScheduleDto_DetailAccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.DetailAccount>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("avatar_url", "nick_name")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "avatarUrl")

    override fun fromJson(reader: JsonReader): ScheduleDto.DetailAccount {
        reader.beginObject()
        var avatarUrl: String? = null
        var nickName: String? = null

        // Each known key is routed by its index (avatar_url is 0, nick_name is 1). An object with
        // neither key still yields a DetailAccount with both fields null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                1 -> nickName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleDto.DetailAccount(avatarUrl = avatarUrl, nickName = nickName)
    }

    /**
     * Needs a non-null value. Both keys are always written, and how null fields appear is left to
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.DetailAccount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("nick_name")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.DetailAccount)"
}
