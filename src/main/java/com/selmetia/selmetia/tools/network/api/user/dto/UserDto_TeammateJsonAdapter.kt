/*
 * Reads and writes UserDto.Teammate as a JSON object, mapping the avatar_url key to avatarUrl.
 * Fields are gathered into local nullables during one pass over the object, and the record is
 * built only after that pass. id must be present and non-null, while the four string fields stay
 * null when absent. Writing emits all five keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.user.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserDto_TeammateJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto.Teammate>() {

    /**
     * The key order sets indexes 0 to 4 in fromJson, so any change here must match the when
     * branches.
     */
    private val options = JsonReader.Options.of("id", "name", "job", "avatar_url", "description")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * One nullable String adapter serves name, job, avatar_url and description.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): UserDto.Teammate {
        var id: Int? = null
        var name: String? = null
        var job: String? = null
        var avatarUrl: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id rejects a JSON null at once, while the string fields accept it.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> job = nullableStringAdapter.fromJson(reader)
                3 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the id key never appeared, missingProperty throws here. With duplicate keys, the last
        // value read wins.
        return UserDto.Teammate(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            job = job,
            avatarUrl = avatarUrl,
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserDto.Teammate?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("job")
        nullableStringAdapter.toJson(writer, value.job)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDto.Teammate)"
}
