/*
 * Converts a UserInfoDto to and from a JSON object with the keys id, is_v, user_name and uuid.
 * fromJson reads the keys in any order into four locals and builds the object only after the
 * object closes. toJson writes all four keys in a fixed order. Every property is nullable, so an
 * absent key and a JSON null both leave the property null.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoDto>() {
    /**
     * selectName returns a position in this list, so this order must match the when branches in
     * fromJson: 0 is id, 1 is is_v, 2 is user_name and 3 is uuid.
     */
    private val options = JsonReader.Options.of("id", "is_v", "user_name", "uuid")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "user_name")

    override fun fromJson(reader: JsonReader): UserInfoDto {
        var result0: Int? = null
        var result1: Int? = null
        var result2: String? = null
        var result3: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = nullableIntAdapter.fromJson(reader)
                1 -> result1 = nullableIntAdapter.fromJson(reader)
                2 -> result2 = nullableStringAdapter.fromJson(reader)
                3 -> result3 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key, such as "nickname", gives -1. Its name and its value are
                    // both skipped so the loop can go on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserInfoDto(
            result0,
            result1,
            result2,
            result3
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("is_v")
        nullableIntAdapter.toJson(writer, value_.is_v)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value_.user_name)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserInfoDto").append(')')
    }
}
