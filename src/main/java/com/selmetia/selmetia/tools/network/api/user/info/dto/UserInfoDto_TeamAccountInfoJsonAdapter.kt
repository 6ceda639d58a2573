/*
 * Maps a TeamAccountInfo to and from a JSON object with an id and three strings. fromJson gathers
 * known keys in any order and skips others. toJson writes them back under the same snake_case
 * names.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDto_TeamAccountInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoDto.TeamAccountInfo>() {
  /**
   * user_name maps to username, and nick_name and avatar_url map to their camel-case properties;
   * positions 0 to 3 drive the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_name", "nick_name",
      "avatar_url")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * The single string adapter handles username, nickName and avatarUrl alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "username")

  /**
   * 21 + 27 + 1 = 49 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UserInfoDto.TeamAccountInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoDto.TeamAccountInfo {
    var id: Int? = null
    var username: String? = null
    var nickName: String? = null
    var avatarUrl: String? = null
    reader.beginObject()
    // Keys may arrive in any order because each one is matched by name, not by position in the
    // input.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> username = nullableStringAdapter.fromJson(reader)
        2 -> nickName = nullableStringAdapter.fromJson(reader)
        3 -> avatarUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoDto.TeamAccountInfo(
        id = id,
        username = username,
        nickName = nickName,
        avatarUrl = avatarUrl
    )
  }

  /**
   * A null value throws; an enclosing adapter with a nullable field of this type must use
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfoDto.TeamAccountInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("user_name")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("nick_name")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.endObject()
  }
}
