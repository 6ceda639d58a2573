/*
 * Converts WechatDto.GetWxappVersionByKeyDto to and from JSON for Moshi. The constructor takes one
 * Int adapter and one nullable String adapter from the given Moshi instance, and the String
 * adapter serves all four text fields. fromJson matches keys by index through options and skips
 * unknown ones. canUse is the only field whose absence or null aborts parsing. toJson writes all
 * five keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.misc.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WechatDto_GetWxappVersionByKeyDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<WechatDto.GetWxappVersionByKeyDto>() {
    /**
     * The indices 0 to 4 follow this key order and must stay in step with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("can_use", "version", "msg",
            "key_btn", "key_btn_url")

    /**
     * Int::class.java gives the primitive int adapter, which cannot return null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "canUse")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "version")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("WechatDto.GetWxappVersionByKeyDto").append(')')
            }

    override fun fromJson(reader: JsonReader): WechatDto.GetWxappVersionByKeyDto {
        var canUse: Int? = null
        var version: String? = null
        var msg: String? = null
        var keyBtn: String? = null
        var keyBtnUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null can_use fails here. Because the value is read through the Int adapter, a
                // fractional or out-of-range number also fails.
                0 -> canUse = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canUse",
                        "can_use", reader)
                1 -> version = nullableStringAdapter.fromJson(reader)
                2 -> msg = nullableStringAdapter.fromJson(reader)
                3 -> keyBtn = nullableStringAdapter.fromJson(reader)
                4 -> keyBtnUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This discards the whole value under an unknown key, including nested
                    // structures.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"can_use":0,"msg":"x"} gives canUse 0, msg "x", and version, keyBtn and
        // keyBtnUrl null.
        return WechatDto.GetWxappVersionByKeyDto(
            canUse = canUse ?: throw Util.missingProperty("canUse", "can_use", reader),
            version = version,
            msg = msg,
            keyBtn = keyBtn,
            keyBtnUrl = keyBtnUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value: WechatDto.GetWxappVersionByKeyDto?) {
        // A null value is rejected rather than written; nullSafe() wrapping is the way to allow
        // it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_use")
        intAdapter.toJson(writer, value.canUse)
        writer.name("version")
        // Null strings are written as JSON null, and whether the key survives depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("key_btn")
        nullableStringAdapter.toJson(writer, value.keyBtn)
        writer.name("key_btn_url")
        nullableStringAdapter.toJson(writer, value.keyBtnUrl)
        writer.endObject()
    }
}
