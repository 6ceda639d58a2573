package com.selmetia.selmetia.tools.network.api.todo.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TodoDto_TodoInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodoDto.TodoInfo>() {
  /**
   * selectName returns a key's position in this list, so index 5 means "is_positive". The JSON
   * spellings here decide the match, not the Kotlin property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "title", "content",
      "score", "is_positive", "state_machine_name", "icon_url", "detail_url", "sequence",
      "createdAt", "updatedAt", "deletedAt")

  /**
   * One Int? adapter serves all four Int fields. The "id" argument only labels Moshi's error
   * messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * A key that never appears leaves its variable null, and a repeated key overwrites the earlier
   * value. A JSON null at the top level makes beginObject throw instead of returning null.
   */
  override fun fromJson(reader: JsonReader): TodoDto.TodoInfo? {
    var id: Int? = null
    var code: String? = null
    var title: String? = null
    var content: String? = null
    var score: Int? = null
    var isPositive: Int? = null
    var stateMachineName: String? = null
    var iconUrl: String? = null
    var detailUrl: String? = null
    var sequence: Int? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var deletedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> score = nullableIntAdapter.fromJson(reader)
        5 -> isPositive = nullableIntAdapter.fromJson(reader)
        6 -> stateMachineName = nullableStringAdapter.fromJson(reader)
        7 -> iconUrl = nullableStringAdapter.fromJson(reader)
        8 -> detailUrl = nullableStringAdapter.fromJson(reader)
        9 -> sequence = nullableIntAdapter.fromJson(reader)
        10 -> createdAt = nullableStringAdapter.fromJson(reader)
        11 -> updatedAt = nullableStringAdapter.fromJson(reader)
        12 -> deletedAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. With skipName alone, the unknown key's value would be read as
          // if it were the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TodoDto.TodoInfo(
        id = id,
        code = code,
        title = title,
        content = content,
        score = score,
        isPositive = isPositive,
        stateMachineName = stateMachineName,
        iconUrl = iconUrl,
        detailUrl = detailUrl,
        sequence = sequence,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt
    )
  }

  /**
   * Writes all thirteen names even when a value is null. Whether a null pair reaches the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TodoDto.TodoInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("score")
    nullableIntAdapter.toJson(writer, value_.score)
    writer.name("is_positive")
    nullableIntAdapter.toJson(writer, value_.isPositive)
    writer.name("state_machine_name")
    nullableStringAdapter.toJson(writer, value_.stateMachineName)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("detail_url")
    nullableStringAdapter.toJson(writer, value_.detailUrl)
    writer.name("sequence")
    nullableIntAdapter.toJson(writer, value_.sequence)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("deletedAt")
    nullableStringAdapter.toJson(writer, value_.deletedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TodoDto.TodoInfo").append(')')
    }}
