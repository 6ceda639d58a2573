/*
 * Reads and writes a ShareShortLink as a JSON object with two optional string keys, thirdWxappLink
 * and liteWxappLink, and one nullable string adapter serves both. fromJson accepts the keys in any
 * order, keeps the last value if a key repeats and leaves an absent key null. toJson writes both
 * keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto.ShareShortLink
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WorkDto_ShareShortLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShareShortLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thirdWxappLink", "liteWxappLink")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thirdWxappLink")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WorkDto.ShareShortLink").append(')') }

  override fun fromJson(reader: JsonReader): ShareShortLink {
    var thirdWxappLink: String? = null
    var liteWxappLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> thirdWxappLink = nullableStringAdapter.fromJson(reader)
        1 -> liteWxappLink = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the unknown name and its value must be consumed, or the next selectName would
          // land on the stray value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShareShortLink(
        thirdWxappLink = thirdWxappLink,
        liteWxappLink = liteWxappLink,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShareShortLink?) {
    // A direct call rejects a null object, while wrapping with nullSafe() makes it emit a JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thirdWxappLink")
    nullableStringAdapter.toJson(writer, value_.thirdWxappLink)
    writer.name("liteWxappLink")
    nullableStringAdapter.toJson(writer, value_.liteWxappLink)
    writer.endObject()
  }
}
