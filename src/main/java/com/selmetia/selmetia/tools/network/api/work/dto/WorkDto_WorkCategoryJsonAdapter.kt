/*
 * Converts a WorkCategory to and from a JSON object with the optional keys id, name and coverUrl,
 * where coverUrl is spelled in camelCase in the JSON, unlike cover_url in TopWorkInfo. Every
 * property is nullable, so fromJson fills in whichever keys are present, keeps the last value of a
 * repeated key and leaves the rest null. toJson writes all three keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto.WorkCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WorkDto_WorkCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "coverUrl")

  /**
   * The boxed Integer type gives an Int? adapter, so id may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WorkDto.WorkCategory").append(')') }

  override fun fromJson(reader: JsonReader): WorkCategory {
    var id: Int? = null
    var name: String? = null
    var coverUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The branches match the option indexes: 0 is id, 1 is name and 2 is coverUrl.
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> coverUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields from the server do not
          // cause an error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WorkCategory(
        id = id,
        name = name,
        coverUrl = coverUrl,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("coverUrl")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.endObject()
  }
}
