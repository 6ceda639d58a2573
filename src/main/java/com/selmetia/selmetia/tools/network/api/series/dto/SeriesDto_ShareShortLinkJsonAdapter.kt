/*
 * Converts SeriesDto.ShareShortLink to and from a JSON object with two optional string keys, both
 * handled by one nullable string adapter. fromJson matches each key by its index in options, keeps
 * values in locals, skips unknown keys and builds the object only after endObject. toJson always
 * writes both keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnnecessaryAbstractClass",
  "UnnecessaryAnnotationUseSiteTarget",
  "UnnecessaryCompanionObject",
  "UnnecessaryInheritance",
  "UnusedImport",
)
public class SeriesDto_ShareShortLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SeriesDto.ShareShortLink>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is thirdWxappLink, 1 is
   * liteWxappLink.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("thirdWxappLink", "liteWxappLink")

  /**
   * Nullable adapter, so a JSON null or an absent key both leave the field null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thirdWxappLink")

  override fun toString(): String = "GeneratedJsonAdapter(${"SeriesDto.ShareShortLink"})"

  override fun fromJson(reader: JsonReader): SeriesDto.ShareShortLink {
    var thirdWxappLink: String? = null
    var liteWxappLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> thirdWxappLink = nullableStringAdapter.fromJson(reader)
        1 -> liteWxappLink = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipping only the name would leave the reader on the unknown
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SeriesDto.ShareShortLink(
        thirdWxappLink = thirdWxappLink,
        liteWxappLink = liteWxappLink,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SeriesDto.ShareShortLink?): Unit {
    if (value_ == null) {
      // A null top-level value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thirdWxappLink")
    // A null field is passed on as JSON null, which Moshi's writer drops along with its name
    // unless serializeNulls is on.
    nullableStringAdapter.toJson(writer, value_.thirdWxappLink)
    writer.name("liteWxappLink")
    nullableStringAdapter.toJson(writer, value_.liteWxappLink)
    writer.endObject()
  }
}
