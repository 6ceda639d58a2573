/*
 * Converts a schedule account JSON object to and from ScheduleDto.Account with Moshi's streaming
 * reader and writer. The key table and the two shared value adapters are built once at
 * construction. fromJson matches each key against the table by index and passes its value to the
 * matching adapter, and toJson writes the same seven keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ScheduleDto.Account].
 */
class ScheduleDto_AccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Account>() {

    /**
     * selectName returns a name's position in this table, and the branches in fromJson depend on
     * it: "nick_name" yields 2 and fills nickName. Reordering names here without renumbering those
     * branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "user_name",
            "nick_name",
            "role_name",
            "color",
            "avatar",
            "is_main",
        )

    /**
     * This one instance serves both id and is_main.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(java.lang.Integer::class.java, emptySet(), "id")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "userName")

    override fun fromJson(reader: JsonReader): ScheduleDto.Account {
        reader.beginObject()
        var id: Int? = null
        var userName: String? = null
        var nickName: String? = null
        var roleName: String? = null
        var color: String? = null
        var avatar: String? = null
        var isMain: Int? = null

        // Keys may come in any order. An absent key leaves its field null, and a repeated key
        // keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> userName = nullableStringAdapter.fromJson(reader)
                2 -> nickName = nullableStringAdapter.fromJson(reader)
                3 -> roleName = nullableStringAdapter.fromJson(reader)
                4 -> color = nullableStringAdapter.fromJson(reader)
                5 -> avatar = nullableStringAdapter.fromJson(reader)
                6 -> isMain = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key (-1) must be consumed as both name and value, or the next
                    // selectName would land on the stray value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleDto.Account(
            id = id,
            userName = userName,
            nickName = nickName,
            roleName = roleName,
            color = color,
            avatar = avatar,
            isMain = isMain,
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; the adapter must be wrapped in
     * nullSafe() to handle that case.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Account?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("nick_name")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.name("role_name")
        nullableStringAdapter.toJson(writer, value.roleName)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("is_main")
        nullableIntAdapter.toJson(writer, value.isMain)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleDto.Account)"
}
