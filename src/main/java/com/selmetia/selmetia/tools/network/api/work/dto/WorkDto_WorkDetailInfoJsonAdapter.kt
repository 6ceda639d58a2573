/*
 * Converts JSON objects to and from WorkDto.WorkDetailInfo, matching snake_case keys to the Kotlin
 * properties. fromJson reads each key into a nullable local, skips unknown keys, then builds the
 * object and fails if a required Int was never seen. The required Ints are id, is_top,
 * favor_count, read_count, user_set_category, show_waterfall_flow and is_infinite_capacity. toJson
 * writes all eleven keys back in a fixed order. Both methods share two adapters fetched once from
 * the Moshi instance in the constructor.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkDto_WorkDetailInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkDto.WorkDetailInfo>() {
  /**
   * selectName returns the position of a key in this list, so each index 0..10 in the when of
   * fromJson must stay aligned with this order; reordering or inserting a name here without
   * renumbering the branches would store values in the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "title",
      "cover_url", "is_top", "favor_count", "read_count", "user_set_category", "description",
      "show_waterfall_flow", "is_infinite_capacity")

  /**
   * Serves all seven required Int properties, read and written alike.
   */
  @Suppress("UNCHECKED_CAST")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * Serves the four optional String properties: uuid, title, cover_url and description.
   */
  @Suppress("UNCHECKED_CAST")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uuid")

  override fun toString(): String = "GeneratedJsonAdapter(WorkDto.WorkDetailInfo)"

  override fun fromJson(reader: JsonReader): WorkDto.WorkDetailInfo {
    // Each local starts as null, meaning "key not seen yet"; for required fields that null is
    // later turned into a missingProperty error, while optional fields simply stay null.
    var id: Int? = null
    var uuid: String? = null
    var title: String? = null
    var coverUrl: String? = null
    var isTop: Int? = null
    var favorCount: Int? = null
    var readCount: Int? = null
    var userSetCategory: Int? = null
    var description: String? = null
    var showWaterfallFlow: Int? = null
    var isInfiniteCapacity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, its branch runs twice and the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here at once with unexpectedNull, e.g.
          // {"id": null} fails on "id" before any later keys are read.
          id = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // Optional strings accept both an explicit null and an absent key, and the two cases end
          // up the same.
          uuid = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          coverUrl = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          isTop = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isTop", "is_top", reader)
        }
        5 -> {
          favorCount = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("favorCount", "favor_count", reader)
        }
        6 -> {
          readCount = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("readCount", "read_count", reader)
        }
        7 -> {
          userSetCategory = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("userSetCategory", "user_set_category", reader)
        }
        8 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          showWaterfallFlow = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("showWaterfallFlow", "show_waterfall_flow", reader)
        }
        10 -> {
          isInfiniteCapacity = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isInfiniteCapacity", "is_infinite_capacity", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed so the reader moves past the whole unknown pair, including
          // nested objects or arrays; without skipValue the value would be read as the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for whatever
    // enclosing structure called this adapter.
    reader.endObject()
    // Required values are checked only here, after the whole object is read; e.g.
    // {"id":5,"is_top":0} with no "favor_count" passes the loop but throws missingProperty for
    // favorCount.
    return WorkDto.WorkDetailInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uuid = uuid,
        title = title,
        coverUrl = coverUrl,
        isTop = isTop ?: throw Util.missingProperty("isTop", "is_top", reader),
        favorCount = favorCount ?: throw Util.missingProperty("favorCount", "favor_count", reader),
        readCount = readCount ?: throw Util.missingProperty("readCount", "read_count", reader),
        userSetCategory = userSetCategory ?: throw Util.missingProperty("userSetCategory",
            "user_set_category", reader),
        description = description,
        showWaterfallFlow = showWaterfallFlow ?: throw
            Util.missingProperty("showWaterfallFlow", "show_waterfall_flow", reader),
        isInfiniteCapacity = isInfiniteCapacity ?: throw
            Util.missingProperty("isInfiniteCapacity", "is_infinite_capacity", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkDto.WorkDetailInfo?) {
    // A null value cannot be written by this adapter directly; callers must use the nullSafe()
    // wrapper if the value may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, so output order is stable regardless
    // of the order in which they were read.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    // A null uuid, title, cover_url or description goes to the writer as a null value; whether the
    // key appears in the output then depends on the writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("is_top")
    intAdapter.toJson(writer, value_.isTop)
    writer.name("favor_count")
    intAdapter.toJson(writer, value_.favorCount)
    writer.name("read_count")
    intAdapter.toJson(writer, value_.readCount)
    writer.name("user_set_category")
    intAdapter.toJson(writer, value_.userSetCategory)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("show_waterfall_flow")
    intAdapter.toJson(writer, value_.showWaterfallFlow)
    writer.name("is_infinite_capacity")
    intAdapter.toJson(writer, value_.isInfiniteCapacity)
    writer.endObject()
  }
}
