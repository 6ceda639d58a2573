/*
 * Converts WechatDto.BindWechatDto to and from JSON for Moshi. The constructor takes one delegate
 * adapter per property from the given Moshi instance. fromJson walks the object, matching keys by
 * index through options, and checks the required field only after the whole object is read. toJson
 * always writes the three keys in a fixed order. Nested WxInfo and UserInfo values go through
 * whatever adapters that Moshi instance supplies for those types.
 */
package com.selmetia.selmetia.tools.network.api.misc.dto

import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WechatDto_BindWechatDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WechatDto.BindWechatDto>() {
    /**
     * The key order sets the indices that selectName returns (0 is_bind, 1 wx_info, 2 user_info),
     * so reordering it requires changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_bind", "wx_info",
            "user_info")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isBind")

    private val nullableWxInfoAdapter: JsonAdapter<WechatDto.WxInfo?> =
            moshi.adapter<WechatDto.WxInfo?>(WechatDto.WxInfo::class.java, emptySet(), "wxInfo")

    private val nullableUserInfoAdapter: JsonAdapter<UserInfoDto.UserInfo?> =
            moshi.adapter<UserInfoDto.UserInfo?>(UserInfoDto.UserInfo::class.java, emptySet(),
            "userInfo")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("WechatDto.BindWechatDto").append(')') }

    override fun fromJson(reader: JsonReader): WechatDto.BindWechatDto {
        // isBind is held as Boolean? so that an absent key stays null and can be reported after
        // the loop.
        var isBind: Boolean? = null
        var wxInfo: WechatDto.WxInfo? = null
        var userInfo: UserInfoDto.UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for is_bind fails here; an absent key is only caught when
                // the object is built.
                0 -> isBind = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBind",
                        "is_bind", reader)
                1 -> wxInfo = nullableWxInfoAdapter.fromJson(reader)
                2 -> userInfo = nullableUserInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips nested objects and arrays whole, so extra fields of any
                    // shape are ignored. A repeated known key simply overwrites the earlier value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"is_bind":true} yields BindWechatDto(true, null, null), and {} throws
        // missingProperty.
        return WechatDto.BindWechatDto(
            isBind = isBind ?: throw Util.missingProperty("isBind", "is_bind", reader),
            wxInfo = wxInfo,
            userInfo = userInfo,
        )
    }

    override fun toJson(writer: JsonWriter, value: WechatDto.BindWechatDto?) {
        // This adapter never writes a top-level null; callers that need one wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_bind")
        booleanAdapter.toJson(writer, value.isBind)
        // A null wxInfo or userInfo is written as a JSON null rather than skipped, subject to the
        // writer's serializeNulls setting.
        writer.name("wx_info")
        nullableWxInfoAdapter.toJson(writer, value.wxInfo)
        writer.name("user_info")
        nullableUserInfoAdapter.toJson(writer, value.userInfo)
        writer.endObject()
    }
}
