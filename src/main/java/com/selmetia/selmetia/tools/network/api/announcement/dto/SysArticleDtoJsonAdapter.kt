/*
 * Converts Moshi JSON objects to and from SysArticleDto. fromJson reads keys in any order and
 * resolves each one to a branch through the options table. It fills one nullable local per field
 * and builds the DTO only after the object is closed. toJson writes all twelve keys in the table's
 * order. Three shared adapters (Int, String and Any) handle every field, so changing a field's
 * type means changing which adapter its branch and its write call use.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SysArticleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SysArticleDto>() {
  /**
   * Position here is the branch number in fromJson, for example "is_delete" is index 7 and
   * "deletedAt" is 11; both lists must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "cover_url",
      "content", "read_count", "is_index", "index_sequence", "is_delete", "article_type",
      "createdAt", "updatedAt", "deletedAt")

  /**
   * This one Int adapter reads and writes all six integer fields; the name argument is only a
   * label.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * deletedAt has no fixed type, so Moshi's Object adapter reads it as a map, list, string,
   * double, boolean or null, and writes it by looking up an adapter for the value's runtime class.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "deletedAt")

  override fun toString(): String = "GeneratedJsonAdapter(SysArticleDto)"

  override fun fromJson(reader: JsonReader): SysArticleDto {
    // Every field starts as null, so missing keys and JSON nulls both produce null properties
    // rather than errors.
    var id: Int? = null
    var title: String? = null
    var cover_url: String? = null
    var content: String? = null
    var read_count: Int? = null
    var is_index: Int? = null
    var index_sequence: Int? = null
    var is_delete: Int? = null
    var article_type: Int? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var deletedAt: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> cover_url = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> read_count = nullableIntAdapter.fromJson(reader)
        5 -> is_index = nullableIntAdapter.fromJson(reader)
        6 -> index_sequence = nullableIntAdapter.fromJson(reader)
        7 -> is_delete = nullableIntAdapter.fromJson(reader)
        8 -> article_type = nullableIntAdapter.fromJson(reader)
        9 -> createdAt = nullableStringAdapter.fromJson(reader)
        10 -> updatedAt = nullableStringAdapter.fromJson(reader)
        11 -> deletedAt = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key is discarded together with its whole value, including any nested
          // object or array, so the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"A","read_count":5} produces title "A" and read_count 5, with the other
    // ten fields null.
    return SysArticleDto(
        id = id,
        title = title,
        cover_url = cover_url,
        content = content,
        read_count = read_count,
        is_index = is_index,
        index_sequence = index_sequence,
        is_delete = is_delete,
        article_type = article_type,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt
    )
  }

  /**
   * Nullable fields are written through their adapters whether or not they are null, so the
   * writer's null setting decides whether those keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: SysArticleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.cover_url)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("read_count")
    nullableIntAdapter.toJson(writer, value_.read_count)
    writer.name("is_index")
    nullableIntAdapter.toJson(writer, value_.is_index)
    writer.name("index_sequence")
    nullableIntAdapter.toJson(writer, value_.index_sequence)
    writer.name("is_delete")
    nullableIntAdapter.toJson(writer, value_.is_delete)
    writer.name("article_type")
    nullableIntAdapter.toJson(writer, value_.article_type)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("deletedAt")
    nullableAnyAdapter.toJson(writer, value_.deletedAt)
    writer.endObject()
  }
}
