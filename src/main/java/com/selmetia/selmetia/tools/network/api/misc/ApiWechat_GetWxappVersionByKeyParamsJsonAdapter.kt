/*
 * Reads and writes ApiWechat.GetWxappVersionByKeyParams as a one-key JSON object {"key": ...}.
 * fromJson skips any extra keys but fails if key is absent or null. toJson refuses a null value
 * and otherwise writes the single key.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWechat_GetWxappVersionByKeyParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiWechat.GetWxappVersionByKeyParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

  override fun fromJson(reader: JsonReader): ApiWechat.GetWxappVersionByKeyParams {
    reader.beginObject()
    var key: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate key overwrites an earlier one, because each match simply reassigns the
        // local.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked after endObject, so key may appear anywhere among unknown keys; for
    // example {"x":1,"key":"a"} gives key = "a".
    return ApiWechat.GetWxappVersionByKeyParams(
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWechat.GetWxappVersionByKeyParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiWechat.GetWxappVersionByKeyParams").append(')')
    }
}
