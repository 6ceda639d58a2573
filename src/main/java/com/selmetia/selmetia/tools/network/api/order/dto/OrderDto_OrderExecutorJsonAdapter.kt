/*
 * Converts an OrderDto.OrderExecutor to and from a JSON object whose keys carry a team_ prefix:
 * team_account_id, team_avatar_url, team_nick_name and team_role_color map to id, avatarUrl, name
 * and roleColor. fromJson reads keys in any order and leaves absent ones null. toJson writes the
 * values back under the same prefixed names, so this adapter is the only place where the JSON
 * names and property names are linked.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderExecutorJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.OrderExecutor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("team_account_id", "team_avatar_url",
        "team_nick_name", "team_role_color")

    /**
     * Used for team_account_id; the "id" label is the property name, not a JSON key.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * Serves avatarUrl, name and roleColor. roleColor is kept as raw text, with no color parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "avatarUrl"
    )

    /**
     * 44 = 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OrderDto.OrderExecutor").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderDto.OrderExecutor {
        var id: Int? = null
        var avatarUrl: String? = null
        var name: String? = null
        var roleColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> roleColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep each local tied to its property even if the constructor's parameter
        // order changes.
        return OrderDto.OrderExecutor(
            id = id,
            avatarUrl = avatarUrl,
            name = name,
            roleColor = roleColor)
    }

    override fun toJson(writer: JsonWriter, value_: OrderDto.OrderExecutor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("team_account_id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("team_avatar_url")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("team_nick_name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("team_role_color")
        nullableStringAdapter.toJson(writer, value_.roleColor)
        writer.endObject()
    }
}
