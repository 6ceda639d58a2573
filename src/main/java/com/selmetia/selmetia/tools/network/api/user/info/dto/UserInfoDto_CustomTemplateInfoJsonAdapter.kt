/*
 * Reads and writes a CustomTemplateInfo as a JSON object with two keys, one number and one string,
 * both optional. Unknown keys are skipped, so extra fields sent by the server do not break
 * parsing.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDto_CustomTemplateInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoDto.CustomTemplateInfo>() {
  /**
   * Index 0 is top_card_cover_image_source and index 1 is name; the branches in fromJson use these
   * positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top_card_cover_image_source",
      "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "topCardCoverImageSource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 21 + 30 + 1 = 52 characters, the exact length of the result.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("UserInfoDto.CustomTemplateInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoDto.CustomTemplateInfo {
    var topCardCoverImageSource: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> topCardCoverImageSource = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, even a nested object or array, so the next
          // loop pass starts at a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoDto.CustomTemplateInfo(
        topCardCoverImageSource = topCardCoverImageSource,
        name = name
    )
  }

  /**
   * A null value throws here; a nullable field of this type needs the adapter wrapped with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfoDto.CustomTemplateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // This key spelling must match index 0 in options, or a round trip loses the value.
    writer.name("top_card_cover_image_source")
    nullableIntAdapter.toJson(writer, value_.topCardCoverImageSource)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
