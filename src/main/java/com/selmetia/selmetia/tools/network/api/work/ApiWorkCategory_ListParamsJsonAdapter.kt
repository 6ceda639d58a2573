/*
 * Converts ApiWorkCategory.ListParams to and from a JSON object with one required integer key,
 * count_all. fromJson reads the names in any order and skips unknown ones. It fails if count_all
 * is null or absent. toJson always writes count_all.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWorkCategory_ListParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWorkCategory.ListParams>() {
  /**
   * Indexes here must match the when branches in fromJson, where count_all is 0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count_all")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "countAll")

  override fun fromJson(reader: JsonReader): ApiWorkCategory.ListParams {
    var countAll: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated count_all overwrites the earlier value, so the last one wins.
        0 -> countAll = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("countAll", "count_all", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"extra":[1],"count_all":5} the loop skips extra and returns countAll 5, while {} throws
    // here.
    return ApiWorkCategory.ListParams(
        countAll = countAll ?: throw Util.missingProperty("countAll", "count_all", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWorkCategory.ListParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count_all")
    intAdapter.toJson(writer, value_.countAll)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWorkCategory.ListParams)"
}
