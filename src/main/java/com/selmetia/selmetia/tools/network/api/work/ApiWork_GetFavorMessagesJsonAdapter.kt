/*
 * Reads and writes ApiWork.GetFavorMessages as a JSON object holding one required integer,
 * work_id, mapped to workId. Unknown keys are skipped on read. A null or absent work_id throws a
 * Moshi data error instead of producing an object.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_GetFavorMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.GetFavorMessages>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("work_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "workId")

  override fun fromJson(reader: JsonReader): ApiWork.GetFavorMessages {
    var workId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the missing-key check after the loop, this throw fires when work_id is present
        // but reads as null.
        0 -> workId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workId", "work_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiWork.GetFavorMessages(
        workId = workId ?: throw Util.missingProperty("workId", "work_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWork.GetFavorMessages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_id")
    intAdapter.toJson(writer, value_.workId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWork.GetFavorMessages)"
}
