/*
 * Reads and writes SeriesDto.Prompt, whose three properties are all required. fromJson collects
 * values into nullable locals, rejecting an explicit JSON null at once and a missing key only
 * after the object ends. toJson writes id, content and sequence in that order.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesDto_PromptJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SeriesDto.Prompt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content", "sequence")

  /**
   * One primitive Int adapter serves both id and sequence.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SeriesDto.Prompt").append(')') }

  override fun fromJson(reader: JsonReader): SeriesDto.Prompt {
    var id: Int? = null
    var content: String? = null
    var sequence: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // {"id":null} throws unexpectedNull here, before the rest of the object is read.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        2 -> {
          sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence",
              "sequence", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":1,"content":"a"} reaches this point with sequence still null, so
    // missingProperty for sequence is thrown.
    return SeriesDto.Prompt(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SeriesDto.Prompt?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("sequence")
    intAdapter.toJson(writer, value.sequence)
    writer.endObject()
  }
}
