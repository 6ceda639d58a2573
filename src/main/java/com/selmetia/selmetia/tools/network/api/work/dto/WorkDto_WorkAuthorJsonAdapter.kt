/*
 * Reads and writes a WorkAuthor as a JSON object whose is_verify and is_v keys are both required
 * integers. fromJson rejects a null for either key as soon as it is read. Once the object closes,
 * it reports whichever key never appeared, checking is_verify first. toJson writes both keys in
 * the same order.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto.WorkAuthor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WorkDto_WorkAuthorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkAuthor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_verify", "is_v")

  /**
   * One int adapter serves both keys, since both map to Int properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "isVerify")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WorkDto.WorkAuthor").append(')') }

  override fun fromJson(reader: JsonReader): WorkAuthor {
    var isVerify: Int? = null
    var isV: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isVerify = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVerify",
            "is_verify", reader)
        1 -> isV = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isV", "is_v", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"is_verify":1} ends with isV still null, so construction stops at
    // missingProperty for is_v.
    return WorkAuthor(
        isVerify = isVerify ?: throw Util.missingProperty("isVerify", "is_verify", reader),
        isV = isV ?: throw Util.missingProperty("isV", "is_v", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkAuthor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_verify")
    intAdapter.toJson(writer, value_.isVerify)
    writer.name("is_v")
    intAdapter.toJson(writer, value_.isV)
    writer.endObject()
  }
}
