/*
 * Converts the survey object to and from a JSON object with the keys is_open_question and
 * description. fromJson reads the keys in any order into local variables and builds the object
 * after endObject. toJson writes both keys back in a fixed order through the same two nested
 * adapters.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_SurveyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.Survey>() {
  /**
   * Key order sets the index that selectName returns: 0 for is_open_question, 1 for description
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_open_question",
      "description")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isOpenQuestion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  override fun fromJson(reader: JsonReader): OrderDto.Survey {
    var isOpenQuestion: Int? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> isOpenQuestion = this.nullableIntAdapter.fromJson(reader)
        1 -> description = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the name and the value of an unknown key are skipped, so
          // {"x":1,"description":"a"} gives description "a" and isOpenQuestion null; if a key
          // repeats, its last value wins.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderDto.Survey(
        isOpenQuestion = isOpenQuestion,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderDto.Survey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_open_question")
    this.nullableIntAdapter.toJson(writer, value_.isOpenQuestion)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * The capacity is the exact result length: 21 + 15 + 1 = 37 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OrderDto.Survey").append(')') }
}
