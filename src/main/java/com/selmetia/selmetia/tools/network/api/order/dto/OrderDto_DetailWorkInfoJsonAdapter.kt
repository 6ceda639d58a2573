/*
 * Converts OrderDto.DetailWorkInfo to and from a JSON object with five optional keys: id, uuid,
 * user_id, cover_url and title. Reading matches keys by index against the option table, keeps the
 * last value for repeated keys and skips unknown ones. Any missing or null key is left as null.
 * Writing emits all five keys in table order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_DetailWorkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.DetailWorkInfo>() {
    /**
     * Indices 0 to 4 here must stay aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "uuid",
            "user_id",
            "cover_url",
            "title",
        )

    /**
     * Reused for user_id as well as id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id",
        )
    /**
     * Reused for uuid, cover_url and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid",
        )

    override fun fromJson(reader: JsonReader): OrderDto.DetailWorkInfo {
        var id: Int? = null
        var uuid: String? = null
        var userId: Int? = null
        var coverUrl: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> uuid = nullableStringAdapter.fromJson(reader)
                2 -> userId = nullableIntAdapter.fromJson(reader)
                3 -> coverUrl = nullableStringAdapter.fromJson(reader)
                4 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object {} yields an instance with every property null.
        return OrderDto.DetailWorkInfo(
            id = id,
            uuid = uuid,
            userId = userId,
            coverUrl = coverUrl,
            title = title,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OrderDto.DetailWorkInfo?,
    ) {
        // A null value throws here; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("cover_url")
        nullableStringAdapter.toJson(writer, value_.coverUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDto.DetailWorkInfo)"
}
