/*
 * Converts ApiWork.ModifyTopParam to and from a JSON object with two required integer keys, id and
 * is_top, both handled by one integer adapter. fromJson takes the keys in any order and skips
 * unknown ones. A null value throws while reading, and a key left unset throws when the result is
 * built. toJson writes id then is_top.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_ModifyTopParamJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.ModifyTopParam>() {
  /**
   * Index 0 is id and index 1 is is_top, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "is_top")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): ApiWork.ModifyTopParam {
    var id: Int? = null
    var isTop: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> isTop = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTop", "is_top",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"is_top":1} the loop ends with id unset, so construction throws for id before is_top is
    // checked.
    return ApiWork.ModifyTopParam(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isTop = isTop ?: throw Util.missingProperty("isTop", "is_top", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWork.ModifyTopParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("is_top")
    intAdapter.toJson(writer, value_.isTop)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWork.ModifyTopParam)"
}
