/*
 * Maps the customer object nested in each order to GroupBuyDto.TbCustomerBean and back; fromJson
 * and toJson share the options order and the two adapters built from Moshi at construction.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 拼团订单的data json2Dto
 */
class GroupBuyDto_TbCustomerBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GroupBuyDto.TbCustomerBean>() {
    /**
     * Each name's position is the number its when branch tests in fromJson; avatar_url is the only
     * key spelled differently from its property, avatarUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "nickname", "avatar_url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Absent keys leave their property null, and a repeated key keeps its last value. Names
     * outside options get -1 and are skipped together with their values.
     */
    override fun fromJson(reader: JsonReader): GroupBuyDto.TbCustomerBean {
        var id: Int? = null
        var name: String? = null
        var nickname: String? = null
        var avatarUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> nickname = nullableStringAdapter.fromJson(reader)
                3 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupBuyDto.TbCustomerBean(
            id = id,
            name = name,
            nickname = nickname,
            avatarUrl = avatarUrl,
        )
    }

    /**
     * A null customer throws here, so nullable values need nullSafe(). Null fields are written
     * through the nullable adapters, which by default omit their keys.
     */
    override fun toJson(writer: JsonWriter, value: GroupBuyDto.TbCustomerBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)

        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GroupBuyDto.TbCustomerBean)"
}
