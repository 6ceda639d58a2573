/*
 * Converts ApiSchedule.AvailableMomentsByDayParam to and from a JSON object with the single key
 * "execute_time", which is read and written through a primitive Long adapter taken from the
 * supplied Moshi instance. fromJson requires that key to be present and non-null, and toJson
 * rejects a null value instead of writing JSON null.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSchedule_AvailableMomentsByDayParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSchedule.AvailableMomentsByDayParam>() {
  /**
   * selectName returns 0 for "execute_time" because it is at index 0 of this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("execute_time")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "executeTime")

  override fun toString(): String = "GeneratedJsonAdapter(ApiSchedule.AvailableMomentsByDayParam)"

  override fun fromJson(reader: JsonReader): ApiSchedule.AvailableMomentsByDayParam {
    var executeTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 for any other key; the name and its whole value are skipped, so
          // extra fields do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 ->
          executeTime =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("executeTime", "execute_time", reader)
      }
    }
    reader.endObject()
    // A missing key leaves executeTime null and throws missingProperty; if the key is repeated,
    // the last value read wins.
    return ApiSchedule.AvailableMomentsByDayParam(
      executeTime ?: throw Util.missingProperty("executeTime", "execute_time", reader),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiSchedule.AvailableMomentsByDayParam?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("execute_time")
    longAdapter.toJson(writer, value_.executeTime)
    writer.endObject()
  }
}
