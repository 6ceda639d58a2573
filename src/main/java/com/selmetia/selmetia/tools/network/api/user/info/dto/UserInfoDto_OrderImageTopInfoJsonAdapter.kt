/*
 * Converts an OrderImageTopInfo between JSON and its Kotlin value: three optional strings and one
 * optional number. Unknown keys are skipped on read. toJson emits the four keys in the same order
 * as options.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDto_OrderImageTopInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoDto.OrderImageTopInfo>() {
  /**
   * The JSON key has_settings maps to the property hasSetting, both here and in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "day", "color",
      "has_settings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * has_settings is read as a number, so a JSON true or false fails to parse instead of being
   * converted.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hasSetting")

  /**
   * 21 + 29 + 1 = 51 characters.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("UserInfoDto.OrderImageTopInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoDto.OrderImageTopInfo {
    var text: String? = null
    var day: String? = null
    var color: String? = null
    // Stays null when has_settings is absent or is JSON null.
    var hasSetting: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> day = nullableStringAdapter.fromJson(reader)
        2 -> color = nullableStringAdapter.fromJson(reader)
        3 -> hasSetting = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoDto.OrderImageTopInfo(
        text = text,
        day = day,
        color = color,
        hasSetting = hasSetting
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfoDto.OrderImageTopInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("day")
    nullableStringAdapter.toJson(writer, value_.day)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    // This must match options index 3 exactly, including the plural spelling.
    writer.name("has_settings")
    nullableIntAdapter.toJson(writer, value_.hasSetting)
    writer.endObject()
  }
}
