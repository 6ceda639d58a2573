/*
 * Converts a Cover between a JSON object and its Kotlin value using Moshi's streaming reader and
 * writer. fromJson walks the object one key at a time and matches each name against options. It
 * hands each value to one of two shared nullable adapters, then builds the Cover once the closing
 * brace is consumed. toJson writes the same eight keys back in a fixed order. The spellings in
 * options and in toJson must stay in step, or values written here will not read back.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDto_CoverJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoDto.Cover>() {
  /**
   * selectName returns a matched name's position in this list, and each branch in fromJson depends
   * on that order, so adding or moving a key means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "width", "height",
      "fsize", "sequence", "description", "user_id")

  /**
   * One adapter serves all six number fields; a JSON null reads back as null rather than failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * Capacity 39 is the prefix's 21 characters plus the type name's 17 plus the closing
   * parenthesis, so the builder never grows.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserInfoDto.Cover").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoDto.Cover {
    var id: Int? = null
    var url: String? = null
    var width: Int? = null
    var height: Int? = null
    var fsize: Int? = null
    var sequence: Int? = null
    var description: String? = null
    var userId: Int? = null
    reader.beginObject()
    // A key missing from the input leaves its field null, and a repeated key overwrites the
    // earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> width = nullableIntAdapter.fromJson(reader)
        3 -> height = nullableIntAdapter.fromJson(reader)
        // The JSON key fsize fills the property size, and toJson writes it back under fsize.
        4 -> fsize = nullableIntAdapter.fromJson(reader)
        5 -> sequence = nullableIntAdapter.fromJson(reader)
        6 -> description = nullableStringAdapter.fromJson(reader)
        7 -> userId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoDto.Cover(
        id = id,
        url = url,
        width = width,
        height = height,
        size = fsize,
        sequence = sequence,
        description = description,
        userId = userId
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfoDto.Cover?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("fsize")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.name("sequence")
    nullableIntAdapter.toJson(writer, value_.sequence)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
