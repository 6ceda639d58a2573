/*
 * Converts Moshi JSON objects with snake_case keys to and from PlazaCasesDto. fromJson reads one
 * key at a time, looks it up in the options table and passes the value to the shared nullable
 * adapter for that field's type. toJson writes the same six keys back in a fixed order. Both
 * directions depend on the options order matching the when branches.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PlazaCasesDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlazaCasesDto>() {
  /**
   * selectName returns a name's index in this list, so "id" is branch 0 and "tb_user" is branch 5;
   * reordering these without reordering the when would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "cover_url", "user_id",
      "wx_user_name", "categories", "tb_user")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "coverUrl")

  private val nullableUserInfoDtoAdapter: JsonAdapter<UserInfoDto?> =
      moshi.adapter(UserInfoDto::class.java, emptySet(), "tbUser")

  override fun toString(): String = "GeneratedJsonAdapter(PlazaCasesDto)"

  override fun fromJson(reader: JsonReader): PlazaCasesDto {
    // A key missing from the JSON leaves its local at null, so a missing key and an explicit JSON
    // null give the same result; a repeated key overwrites the earlier value.
    var id: Int? = null
    var coverUrl: String? = null
    var userId: Int? = null
    var wxUserName: String? = null
    var categories: String? = null
    var tbUser: UserInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> coverUrl = nullableStringAdapter.fromJson(reader)
        2 -> userId = nullableIntAdapter.fromJson(reader)
        3 -> wxUserName = nullableStringAdapter.fromJson(reader)
        4 -> categories = nullableStringAdapter.fromJson(reader)
        5 -> tbUser = nullableUserInfoDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":3,"x":1} sets id to 3 through branch 0, skips "x" through -1, and leaves
    // every other field null.
    return PlazaCasesDto(
        id = id,
        coverUrl = coverUrl,
        userId = userId,
        wxUserName = wxUserName,
        categories = categories,
        tbUser = tbUser
    )
  }

  /**
   * A null value is rejected outright, but null fields are still passed to their adapters, so
   * whether their keys appear depends on the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: PlazaCasesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("wx_user_name")
    nullableStringAdapter.toJson(writer, value_.wxUserName)
    writer.name("categories")
    nullableStringAdapter.toJson(writer, value_.categories)
    writer.name("tb_user")
    nullableUserInfoDtoAdapter.toJson(writer, value_.tbUser)
    writer.endObject()
  }
}
