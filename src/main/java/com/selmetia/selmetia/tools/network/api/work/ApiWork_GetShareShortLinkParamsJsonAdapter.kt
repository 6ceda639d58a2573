/*
 * Converts ApiWork.GetShareShortLinkParams to and from a JSON object with a single required string
 * key, wu. fromJson loops over the object's names, keeps only wu and skips the rest. The value
 * must be a non-null string or the read fails. toJson writes wu as its only key.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_GetShareShortLinkParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.GetShareShortLinkParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wu")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "wu")

  override fun fromJson(reader: JsonReader): ApiWork.GetShareShortLinkParams {
    var wu: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"wu":"x","wu":"y"} the second assignment wins, giving wu "y".
        0 -> wu = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("wu", "wu", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no wu key reaches here with wu still null and throws.
    return ApiWork.GetShareShortLinkParams(
        wu = wu ?: throw Util.missingProperty("wu", "wu", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWork.GetShareShortLinkParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wu")
    stringAdapter.toJson(writer, value_.wu)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWork.GetShareShortLinkParams)"
}
