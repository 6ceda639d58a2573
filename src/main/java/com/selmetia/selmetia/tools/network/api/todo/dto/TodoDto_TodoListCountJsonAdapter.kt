package com.selmetia.selmetia.tools.network.api.todo.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TodoDto_TodoListCountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodoDto.TodoListCount>() {
  /**
   * The index order must match the when branches below. "unfinishCount" is the JSON spelling that
   * fills unFinishCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taskCount", "waitExecuteCount",
      "unfinishCount", "unPayDepositCount", "waitSelectCount", "waitDecoratedCount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "taskCount")

  /**
   * A missing or null count stays null. A fractional number such as 2.5 makes the Int adapter
   * throw JsonDataException rather than rounding.
   */
  override fun fromJson(reader: JsonReader): TodoDto.TodoListCount? {
    var taskCount: Int? = null
    var waitExecuteCount: Int? = null
    var unFinishCount: Int? = null
    var unPayDepositCount: Int? = null
    var waitSelectCount: Int? = null
    var waitDecoratedCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> taskCount = nullableIntAdapter.fromJson(reader)
        1 -> waitExecuteCount = nullableIntAdapter.fromJson(reader)
        2 -> unFinishCount = nullableIntAdapter.fromJson(reader)
        3 -> unPayDepositCount = nullableIntAdapter.fromJson(reader)
        4 -> waitSelectCount = nullableIntAdapter.fromJson(reader)
        5 -> waitDecoratedCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TodoDto.TodoListCount(
        taskCount = taskCount,
        waitExecuteCount = waitExecuteCount,
        unFinishCount = unFinishCount,
        unPayDepositCount = unPayDepositCount,
        waitSelectCount = waitSelectCount,
        waitDecoratedCount = waitDecoratedCount
    )
  }

  /**
   * Throws on a null object. Wrapping the adapter with nullSafe() makes Moshi write a JSON null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value_: TodoDto.TodoListCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("taskCount")
    nullableIntAdapter.toJson(writer, value_.taskCount)
    writer.name("waitExecuteCount")
    nullableIntAdapter.toJson(writer, value_.waitExecuteCount)
    // Writes the lower-case "unfinishCount" so that the output reads back through the options
    // above.
    writer.name("unfinishCount")
    nullableIntAdapter.toJson(writer, value_.unFinishCount)
    writer.name("unPayDepositCount")
    nullableIntAdapter.toJson(writer, value_.unPayDepositCount)
    writer.name("waitSelectCount")
    nullableIntAdapter.toJson(writer, value_.waitSelectCount)
    writer.name("waitDecoratedCount")
    nullableIntAdapter.toJson(writer, value_.waitDecoratedCount)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TodoDto.TodoListCount").append(')')
    }}
