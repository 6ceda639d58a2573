/*
 * Converts CustomerDto.LevelDic to and from JSON, where id is a required Int and icon_url and
 * main_color are optional strings. fromJson rejects input that lacks an id or sets it to null. The
 * two strings behave like the nullable fields in the other DTOs.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerDto_LevelDicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerDto.LevelDic>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "icon_url", "main_color")

    /**
     * A primitive int adapter, so id cannot be carried as null in either direction.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "iconUrl")

    override fun fromJson(reader: JsonReader): CustomerDto.LevelDic {
        var id: Int? = null
        var iconUrl: String? = null
        var mainColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id is rejected here with an exception that names both the
                // property and the JSON key, rather than being stored.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> iconUrl = nullableStringAdapter.fromJson(reader)
                2 -> mainColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id stays null only when the key never appeared. For example, {"icon_url":"a"} throws
        // missingProperty for id instead of building a LevelDic.
        return CustomerDto.LevelDic(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            iconUrl = iconUrl,
            mainColor = mainColor,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerDto.LevelDic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("main_color")
        nullableStringAdapter.toJson(writer, value.mainColor)
        writer.endObject()
    }

    /**
     * 42 = 21 for the prefix + 20 for "CustomerDto.LevelDic" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CustomerDto.LevelDic").append(')')
    }
}
