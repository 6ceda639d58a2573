/*
 * Converts a TopWorkInfo to and from a JSON object whose snake_case keys map to properties:
 * cover_url to coverUrl, top_time to topTime and tb_user_work_category to category. Only id is
 * required and it must be an int. The four strings and the nested category are optional. The
 * category is passed to the adapter Moshi supplies for TopWorkCategory, so that adapter's key
 * rules apply inside tb_user_work_category.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto.TopWorkCategory
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto.TopWorkInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WorkDto_TopWorkInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopWorkInfo>() {
  /**
   * The order here sets the selectName indexes 0 to 5 matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "cover_url", "uuid",
      "top_time", "tb_user_work_category")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableTopWorkCategoryAdapter: JsonAdapter<TopWorkCategory?> =
      moshi.adapter(TopWorkCategory::class.java, emptySet(), "category")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WorkDto.TopWorkInfo").append(')') }

  override fun fromJson(reader: JsonReader): TopWorkInfo {
    var id: Int? = null
    var title: String? = null
    var coverUrl: String? = null
    var uuid: String? = null
    var topTime: String? = null
    var category: TopWorkCategory? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id fails here with unexpectedNull, while an absent id is caught only after the
        // object ends, through missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> coverUrl = nullableStringAdapter.fromJson(reader)
        3 -> uuid = nullableStringAdapter.fromJson(reader)
        4 -> topTime = nullableStringAdapter.fromJson(reader)
        // The nested value is read in full by the category adapter before the loop goes on to the
        // next key.
        5 -> category = nullableTopWorkCategoryAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":7,"title":"x","extra":1} yields id 7, title x and every other property
    // null, and the extra key is skipped.
    return TopWorkInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        coverUrl = coverUrl,
        uuid = uuid,
        topTime = topTime,
        category = category,
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopWorkInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All six keys are written in the same order as the options, and category is written as a
    // nested object.
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("top_time")
    nullableStringAdapter.toJson(writer, value_.topTime)
    writer.name("tb_user_work_category")
    nullableTopWorkCategoryAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
