/*
 * Converts the getLiveComments request body to and from {"image_id": n}. Unlike the nullable order
 * adapters, reading requires image_id: a JSON null or an absent key throws instead of building the
 * object.
 */
package com.selmetia.selmetia.tools.network.api.photolive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPhotoLive_GetLiveCommentsParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPhotoLive.GetLiveCommentsParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "imageId")

  override fun fromJson(reader: JsonReader): ApiPhotoLive.GetLiveCommentsParams {
    var imageId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // If image_id repeats, the last value wins, and {"image_id":5,"page":1} yields imageId 5
        // with page skipped.
        0 -> imageId = this.intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("imageId", "image_id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // imageId is still null here only if the key never appeared, and Util.missingProperty reports
    // that case using both the Kotlin name and the JSON name.
    return ApiPhotoLive.GetLiveCommentsParams(
        imageId = imageId ?: throw Util.missingProperty("imageId", "image_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPhotoLive.GetLiveCommentsParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_id")
    this.intAdapter.toJson(writer, value_.imageId)
    writer.endObject()
  }

  /**
   * The capacity is the exact result length: 21 + 34 + 1 = 56 characters.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ApiPhotoLive.GetLiveCommentsParams").append(')') }
}
