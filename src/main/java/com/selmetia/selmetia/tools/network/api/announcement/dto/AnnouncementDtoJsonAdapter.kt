/*
 * Converts AnnouncementDto to and from JSON using the seven keys id, uuid, is_new, url, title,
 * cover_url and createdAt. Unknown keys are skipped, and a key that is missing or null leaves its
 * property null. No property has a default, so parsing always ends in a direct constructor call.
 * Writing emits every key in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.announcement.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AnnouncementDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnnouncementDto>() {
  /**
   * The index of each name is the branch number in fromJson, so reordering this list means
   * reordering the when branches as well.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "uuid", "is_new", "url", "title", "cover_url", "createdAt")

  /**
   * javaObjectType asks for the boxed Integer adapter, which lets a JSON null become a Kotlin
   * null. Both id and is_new share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * One adapter serves all five String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "uuid")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AnnouncementDto").append(')') }

  override fun fromJson(reader: JsonReader): AnnouncementDto {
      // Every local starts as null, so any key the JSON lacks comes out as a null property.
      var id: Int? = null
      var uuid: String? = null
      var isNew: Int? = null
      var url: String? = null
      var title: String? = null
      var coverUrl: String? = null
      var createdAt: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // If a key appears twice, the later value replaces the earlier one.
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }

          0 -> {
            id = nullableIntAdapter.fromJson(reader)
          }

          1 -> {
            uuid = nullableStringAdapter.fromJson(reader)
          }

          2 -> {
            isNew = nullableIntAdapter.fromJson(reader)
          }

          3 -> {
            url = nullableStringAdapter.fromJson(reader)
          }

          4 -> {
            title = nullableStringAdapter.fromJson(reader)
          }

          5 -> {
            coverUrl = nullableStringAdapter.fromJson(reader)
          }

          6 -> {
            createdAt = nullableStringAdapter.fromJson(reader)
          }
        }
      }
      reader.endObject()
      // No default values exist, so no presence mask or reflective constructor is needed here.
      return AnnouncementDto(
          id = id,
          uuid = uuid,
          is_new = isNew,
          url = url,
          title = title,
          cover_url = coverUrl,
          createdAt = createdAt,
      )
  }

  /**
   * Only non-null values are accepted; a nullable value needs this adapter wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AnnouncementDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether those nulls reach the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value.uuid)
    writer.name("is_new")
    nullableIntAdapter.toJson(writer, value.is_new)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value.cover_url)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }
}
