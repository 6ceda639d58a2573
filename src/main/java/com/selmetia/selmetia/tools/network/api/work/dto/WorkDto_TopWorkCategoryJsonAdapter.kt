/*
 * Maps a TopWorkCategory to and from a JSON object with optional id and name keys. Both fields go
 * through nullable adapters, so no key is required, a missing key leaves its property null, and
 * unknown keys are skipped.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto.TopWorkCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WorkDto_TopWorkCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopWorkCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Uses the boxed Integer type with an Int? adapter so that id can be null, unlike the primitive
   * int adapters used for required ids.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WorkDto.TopWorkCategory").append(')') }

  override fun fromJson(reader: JsonReader): TopWorkCategory {
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Keys may arrive in any order, and if a key repeats, the later value overwrites the
        // earlier one.
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopWorkCategory(
        id = id,
        name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopWorkCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes id and then name, and for a null property the writer's serializeNulls setting decides
    // whether the key appears.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
