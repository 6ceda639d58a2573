/*
 * Reads and writes ApiWork.ModifyTopSequenceParams as a JSON object whose one required key, ids,
 * holds an array of CommonParams.SequenceItem. The list adapter is obtained from Moshi for the
 * parameterized List type, so each element goes through whatever adapter Moshi has for
 * SequenceItem. An ids value that is null or absent makes fromJson throw, while an empty array is
 * accepted.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiWork_ModifyTopSequenceParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.ModifyTopSequenceParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ids")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose at
   * runtime through erasure.
   */
  private val listOfSequenceItemAdapter: JsonAdapter<List<CommonParams.SequenceItem>> =
      moshi.adapter<List<CommonParams.SequenceItem>>(Types.newParameterizedType(List::class.java,
      CommonParams.SequenceItem::class.java), emptySet(), "ids")

  override fun fromJson(reader: JsonReader): ApiWork.ModifyTopSequenceParams {
    var ids: List<CommonParams.SequenceItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ids = listOfSequenceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids",
            "ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiWork.ModifyTopSequenceParams(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWork.ModifyTopSequenceParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    // The list is written as a JSON array under ids, with one element per item in list order.
    listOfSequenceItemAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWork.ModifyTopSequenceParams)"
}
