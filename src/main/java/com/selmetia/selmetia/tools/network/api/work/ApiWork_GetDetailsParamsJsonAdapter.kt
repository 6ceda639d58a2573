/*
 * Maps ApiWork.GetDetailsParams to and from a JSON object with a required integer id and an
 * optional string uuid. fromJson accepts the keys in any order, skips unknown ones, and throws if
 * id is null or missing. uuid stays null when it is absent or null. toJson writes both keys in a
 * fixed order, id then uuid.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_GetDetailsParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.GetDetailsParams>()
    {
  /**
   * Option indexes 0 and 1 feed the when branches below, so reordering these names changes which
   * field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uuid")

  override fun fromJson(reader: JsonReader): ApiWork.GetDetailsParams {
    var id: Int? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiWork.GetDetailsParams(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uuid = uuid
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWork.GetDetailsParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    // A null uuid is handed to the nullable adapter, and whether the key then appears depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWork.GetDetailsParams)"
}
