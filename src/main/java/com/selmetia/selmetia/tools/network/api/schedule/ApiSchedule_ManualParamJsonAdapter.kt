/*
 * Converts ApiSchedule.ManualParam to and from a JSON object with "ids" (a list of Int), "dates"
 * (a list of Long) and "open_num" (an Int). Every key is required and non-null, so no mask or
 * reflective constructor is needed. fromJson collects the three values and calls the constructor
 * directly, throwing if any value is null or absent. toJson writes the keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiSchedule_ManualParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSchedule.ManualParam>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("ids", "dates", "open_num")

  /**
   * The declared type is a non-null List, but a JSON null still comes back from the adapter and is
   * rejected by unexpectedNull in fromJson.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(),
      "ids",
    )

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(),
      "dates",
    )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "openNum")

  override fun toString(): String = "GeneratedJsonAdapter(ApiSchedule.ManualParam)"

  override fun fromJson(reader: JsonReader): ApiSchedule.ManualParam {
    var ids: List<Int>? = null
    var dates: List<Long>? = null
    var openNum: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values, and a repeated key keeps the last value
      // read.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 ->
          ids =
            listOfIntAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("ids", "ids", reader)
        1 ->
          dates =
            listOfLongAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("dates", "dates", reader)
        2 ->
          openNum =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("openNum", "open_num", reader)
      }
    }
    reader.endObject()

    // Any absent key throws missingProperty naming both the property and the JSON key; for
    // example, a body without "open_num" fails on openNum even if ids and dates were read.
    return ApiSchedule.ManualParam(
      ids ?: throw Util.missingProperty("ids", "ids", reader),
      dates ?: throw Util.missingProperty("dates", "dates", reader),
      openNum ?: throw Util.missingProperty("openNum", "open_num", reader),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiSchedule.ManualParam?,
  ) {
    // A null value cannot be written as JSON null here; callers must wrap the adapter with
    // nullSafe to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    listOfIntAdapter.toJson(writer, value_.ids)
    writer.name("dates")
    listOfLongAdapter.toJson(writer, value_.dates)
    writer.name("open_num")
    intAdapter.toJson(writer, value_.openNum)
    writer.endObject()
  }
}
