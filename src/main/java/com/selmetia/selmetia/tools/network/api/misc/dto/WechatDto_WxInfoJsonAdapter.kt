/*
 * Converts WechatDto.WxInfo to and from JSON for Moshi. Every property is nullable, so fromJson
 * never rejects a missing or null field; it only fails on malformed values. Keys are matched by
 * index through options, and unknown keys are skipped. toJson writes id, user_id and nickname in
 * that order.
 */
package com.selmetia.selmetia.tools.network.api.misc.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WechatDto_WxInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WechatDto.WxInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "nickname")

    /**
     * javaObjectType requests the boxed Integer adapter, which returns null for a JSON null,
     * unlike the primitive Int adapter used where a field is required. id and userId share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "nickname")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("WechatDto.WxInfo").append(')') }

    override fun fromJson(reader: JsonReader): WechatDto.WxInfo {
        var id: Int? = null
        var userId: Int? = null
        var nickname: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or absent id leaves the local at null, with no error raised.
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> userId = nullableIntAdapter.fromJson(reader)
                2 -> nickname = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This skips the value under an unknown key, whatever its shape.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} yields WxInfo(null, null, null), and {"id":3,"extra":[1]} yields
        // WxInfo(3, null, null).
        return WechatDto.WxInfo(
            id = id,
            userId = userId,
            nickname = nickname,
        )
    }

    override fun toJson(writer: JsonWriter, value: WechatDto.WxInfo?) {
        // This adapter never writes a top-level null; callers wrap it with nullSafe() to allow
        // one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id or userId is written as a JSON null, subject to the writer's serializeNulls
        // setting.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value.userId)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }
}
