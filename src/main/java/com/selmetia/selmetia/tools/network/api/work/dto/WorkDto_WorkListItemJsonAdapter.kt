/*
 * Converts JSON objects to and from WorkDto.WorkListItem. Only "id" is required; the other sixteen
 * keys are optional and stay null when absent or null. fromJson reads keys into locals, skips
 * unknown ones and checks id after the object closes. toJson writes all seventeen keys in the
 * order of the options list.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkDto_WorkListItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkDto.WorkListItem>() {
  /**
   * Seventeen names at indices 0..16; each index must match its when branch in fromJson, so any
   * change here needs the branches renumbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "work_category_id", "uuid",
      "title", "cover_url", "createdAt", "is_top", "top_time", "index_top_sequence", "share_count",
      "user_set_category", "h5_evaluation_count", "image_count", "read_count",
      "show_waterfall_flow", "is_infinite_capacity", "favor_count")

  /**
   * Serves only id, the one non-null property of this type.
   */
  @Suppress("UNCHECKED_CAST")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * Serves the eleven optional Int properties, from work_category_id through favor_count; it
   * returns null for a JSON null instead of throwing.
   */
  @Suppress("UNCHECKED_CAST")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "workCategoryId")

  /**
   * Serves the five optional String properties: uuid, title, cover_url, createdAt and top_time.
   */
  @Suppress("UNCHECKED_CAST")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uuid")

  override fun toString(): String = "GeneratedJsonAdapter(WorkDto.WorkListItem)"

  override fun fromJson(reader: JsonReader): WorkDto.WorkListItem {
    // Null here means "not seen yet"; only id is checked for that state once reading ends.
    var id: Int? = null
    var workCategoryId: Int? = null
    var uuid: String? = null
    var title: String? = null
    var coverUrl: String? = null
    var createdAt: String? = null
    var isTop: Int? = null
    var topTime: String? = null
    var indexTopSequence: Int? = null
    var shareCount: Int? = null
    var userSetCategory: Int? = null
    var h5EvaluationCount: Int? = null
    var imageCount: Int? = null
    var readCount: Int? = null
    var showWaterfallFlow: Int? = null
    var isInfiniteCapacity: Int? = null
    var favorCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 means the key is not in options, and it falls through to the skip branch.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit {"id": null} fails here with unexpectedNull, while a missing "id" is
          // caught later with missingProperty.
          id = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          workCategoryId = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          uuid = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          coverUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          // Here is_top is nullable, whereas WorkDto_WorkDetailInfoJsonAdapter requires it; the
          // same holds for the counters and flags below.
          isTop = nullableIntAdapter.fromJson(reader)
        }
        7 -> {
          topTime = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          indexTopSequence = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
          shareCount = nullableIntAdapter.fromJson(reader)
        }
        10 -> {
          userSetCategory = nullableIntAdapter.fromJson(reader)
        }
        11 -> {
          h5EvaluationCount = nullableIntAdapter.fromJson(reader)
        }
        12 -> {
          imageCount = nullableIntAdapter.fromJson(reader)
        }
        13 -> {
          readCount = nullableIntAdapter.fromJson(reader)
        }
        14 -> {
          showWaterfallFlow = nullableIntAdapter.fromJson(reader)
        }
        15 -> {
          isInfiniteCapacity = nullableIntAdapter.fromJson(reader)
        }
        16 -> {
          favorCount = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned for the next hasNext
          // and selectName.
          reader.skipValue()
        }
      }
    }
    // Closes the object before construction, so a missing id is reported only after the whole
    // object has been consumed.
    reader.endObject()
    // For input {"id":3,"title":null,"extra":1}, the result has id 3, a null title and every other
    // property null, and "extra" is skipped.
    return WorkDto.WorkListItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        workCategoryId = workCategoryId,
        uuid = uuid,
        title = title,
        coverUrl = coverUrl,
        createdAt = createdAt,
        isTop = isTop,
        topTime = topTime,
        indexTopSequence = indexTopSequence,
        shareCount = shareCount,
        userSetCategory = userSetCategory,
        h5EvaluationCount = h5EvaluationCount,
        imageCount = imageCount,
        readCount = readCount,
        showWaterfallFlow = showWaterfallFlow,
        isInfiniteCapacity = isInfiniteCapacity,
        favorCount = favorCount
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkDto.WorkListItem?) {
    // A null value cannot be written directly; callers must use the nullSafe() wrapper if the
    // value may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // id is written through the non-null adapter, while every key after it may carry a null value
    // that the writer's null-serialization setting may drop.
    intAdapter.toJson(writer, value_.id)
    writer.name("work_category_id")
    nullableIntAdapter.toJson(writer, value_.workCategoryId)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("is_top")
    // is_top is written as a nullable Int, matching how fromJson reads it.
    nullableIntAdapter.toJson(writer, value_.isTop)
    writer.name("top_time")
    nullableStringAdapter.toJson(writer, value_.topTime)
    writer.name("index_top_sequence")
    nullableIntAdapter.toJson(writer, value_.indexTopSequence)
    writer.name("share_count")
    nullableIntAdapter.toJson(writer, value_.shareCount)
    writer.name("user_set_category")
    nullableIntAdapter.toJson(writer, value_.userSetCategory)
    writer.name("h5_evaluation_count")
    nullableIntAdapter.toJson(writer, value_.h5EvaluationCount)
    writer.name("image_count")
    nullableIntAdapter.toJson(writer, value_.imageCount)
    writer.name("read_count")
    nullableIntAdapter.toJson(writer, value_.readCount)
    writer.name("show_waterfall_flow")
    nullableIntAdapter.toJson(writer, value_.showWaterfallFlow)
    writer.name("is_infinite_capacity")
    nullableIntAdapter.toJson(writer, value_.isInfiniteCapacity)
    writer.name("favor_count")
    nullableIntAdapter.toJson(writer, value_.favorCount)
    writer.endObject()
  }
}
