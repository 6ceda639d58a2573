/*
 * Converts ApiWechat.BindByWechatOathParams to and from a JSON object with the keys user_id,
 * unionid, nickname and headimgurl. fromJson collects each key into a nullable local as it
 * appears, skips unknown keys, and builds the object only after endObject. toJson writes all four
 * keys in a fixed order. All four fields are required, and a null or missing one fails the read.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWechat_BindByWechatOathParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiWechat.BindByWechatOathParams>() {
    /**
     * Positions 0 to 3 feed the when branches in fromJson, so reordering these names changes which
     * property each key fills.
     */
    private val options: JsonReader.Options = 
    JsonReader.Options.of("user_id", "unionid", "nickname", "headimgurl")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "userId")
    /**
     * One string adapter serves unionId, nickname and avatar, even though its label is unionId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "unionId")

  override fun fromJson(reader: JsonReader): ApiWechat.BindByWechatOathParams {
    reader.beginObject()
    var userId: Int? = null
    var unionId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
            reader)
        1 -> unionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unionId",
            "unionid", reader)
        2 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
            "nickname", reader)
        3 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
            "headimgurl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each error passes both the Kotlin property name and its JSON key, so an object lacking
    // headimgurl is reported against avatar and headimgurl.
    return ApiWechat.BindByWechatOathParams(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        unionId = unionId ?: throw Util.missingProperty("unionId", "unionid", reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "headimgurl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWechat.BindByWechatOathParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, whatever order they were read in.
    writer.beginObject()
    writer.name("user_id")
    intAdapter.toJson(writer, value_.userId)
    writer.name("unionid")
    stringAdapter.toJson(writer, value_.unionId)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("headimgurl")
    stringAdapter.toJson(writer, value_.avatar)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ApiWechat.BindByWechatOathParams").append(')')
    }
}
