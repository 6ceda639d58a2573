/*
 * Converts the visitor info JSON object to and from VisitorDto.VisitorInfo, mapping its snake_case
 * and camelCase keys onto ten properties. fromJson reads the object key by key. It matches each
 * name against the options table and hands the value to one of two shared nullable adapters.
 * toJson writes every key in a fixed order through the same adapters. No field is required, so an
 * absent key and an explicit JSON null both leave the property null.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VisitorDto_VisitorInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VisitorDto.VisitorInfo>() {
    /**
     * The index order here is what the when branches in fromJson rely on. selectName returns the
     * position of the matched key, so inserting or reordering a name shifts every branch after it.
     */
    private val options = JsonReader.Options.of(
        "id",
        "nickname",
        "phone",
        "avatar_url",
        "type",
        "createdAt",
        "user_id",
        "customer_id",
        "lite_wx_customer_id",
        "wxapp_customer_id"
    )

    /**
     * One instance serves all six Int? fields, and "id" is only the field name passed to the
     * lookup. Moshi's boxed Int adapter reads a JSON null as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "nickname"
    )

    override fun fromJson(reader: JsonReader): VisitorDto.VisitorInfo {
        var id: Int? = null
        var nickname: String? = null
        var phone: String? = null
        var avatarUrl: String? = null
        var type: Int? = null
        var createdAt: String? = null
        var userId: Int? = null
        var customerId: Int? = null
        var liteWxCustomerId: Int? = null
        var wxappCustomerId: Int? = null

        reader.beginObject()
        // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
        // one: two "type" entries, 1 then 2, leave type = 2.
        while (reader.hasNext()) {
            // A key not in options returns -1 and is skipped together with its value, so extra
            // server fields are ignored instead of causing an error.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> nickname = nullableStringAdapter.fromJson(reader)
                2 -> phone = nullableStringAdapter.fromJson(reader)
                3 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableIntAdapter.fromJson(reader)
                5 -> createdAt = nullableStringAdapter.fromJson(reader)
                6 -> userId = nullableIntAdapter.fromJson(reader)
                7 -> customerId = nullableIntAdapter.fromJson(reader)
                8 -> liteWxCustomerId = nullableIntAdapter.fromJson(reader)
                9 -> wxappCustomerId = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must follow the constructor's parameter order.
        // Swapping two same-typed neighbours such as phone and avatarUrl would still compile but
        // put data in the wrong property.
        return VisitorDto.VisitorInfo(
            id,
            nickname,
            phone,
            avatarUrl,
            type,
            createdAt,
            userId,
            customerId,
            liteWxCustomerId,
            wxappCustomerId
        )
    }

    override fun toJson(writer: JsonWriter, value: VisitorDto.VisitorInfo?) {
        // Null is rejected before beginObject, so nothing reaches the writer on this path.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)

        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)

        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)

        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)

        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value.userId)

        writer.name("customer_id")
        nullableIntAdapter.toJson(writer, value.customerId)

        writer.name("lite_wx_customer_id")
        nullableIntAdapter.toJson(writer, value.liteWxCustomerId)

        writer.name("wxapp_customer_id")
        nullableIntAdapter.toJson(writer, value.wxappCustomerId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VisitorDto.VisitorInfo)"
}
