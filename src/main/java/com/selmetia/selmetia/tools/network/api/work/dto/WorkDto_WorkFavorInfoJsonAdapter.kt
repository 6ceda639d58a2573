/*
 * Converts JSON objects to and from WorkDto.WorkFavorInfo, where every property is optional.
 * fromJson never fails on a missing key or on null: absent or null keys leave the property null,
 * and unknown keys are skipped. toJson always writes all seven keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WorkDto_WorkFavorInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkDto.WorkFavorInfo>() {
  /**
   * Unlike the snake_case names, "createdAt" and "isWxAppCustomer" are matched exactly as written;
   * the index of each name must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actor_avatar_url", "actor_name",
      "actor_id", "phone", "createdAt", "isWxAppCustomer", "type")

  @Suppress("UNCHECKED_CAST")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "actorAvatar")

  /**
   * Nullable Int adapter shared by actor_id and type, so a JSON null reads as null instead of
   * failing.
   */
  @Suppress("UNCHECKED_CAST")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "actorId")

  /**
   * Reads only isWxAppCustomer; a JSON null yields null rather than false.
   */
  @Suppress("UNCHECKED_CAST")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isWxAppCustomer")

  override fun toString(): String = "GeneratedJsonAdapter(WorkDto.WorkFavorInfo)"

  override fun fromJson(reader: JsonReader): WorkDto.WorkFavorInfo {
    // All locals stay null unless their key is present with a non-null value, and a repeated key
    // keeps its last value.
    var actorAvatar: String? = null
    var actorName: String? = null
    var actorId: Int? = null
    var phone: String? = null
    var createdAt: String? = null
    var isWxAppCustomer: Boolean? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          actorAvatar = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          actorName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          actorId = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          phone = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          isWxAppCustomer = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          type = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Moves past both the name and its full value, so extra server fields, nested or not, do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No checks are needed before construction, so an empty object {} produces a WorkFavorInfo
    // with every property null.
    return WorkDto.WorkFavorInfo(
        actorAvatar = actorAvatar,
        actorName = actorName,
        actorId = actorId,
        phone = phone,
        createdAt = createdAt,
        isWxAppCustomer = isWxAppCustomer,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkDto.WorkFavorInfo?) {
    // Rejects a null value itself; callers must use the nullSafe() wrapper if the value may be
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are handed to the writer as null values, and the writer's null-serialization
    // setting decides whether those keys are emitted.
    writer.beginObject()
    writer.name("actor_avatar_url")
    nullableStringAdapter.toJson(writer, value_.actorAvatar)
    writer.name("actor_name")
    nullableStringAdapter.toJson(writer, value_.actorName)
    writer.name("actor_id")
    nullableIntAdapter.toJson(writer, value_.actorId)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("isWxAppCustomer")
    nullableBooleanAdapter.toJson(writer, value_.isWxAppCustomer)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
