/*
 * Converts a request holding a list of horizontal cover images to and from a JSON object with the
 * single key imgs. fromJson reads the array through a MutableList adapter for UserInfoDto.Cover,
 * and toJson writes it back under the same key.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiUserInfo_UpdateHorizontalImagesParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiUserInfo.UpdateHorizontalImagesParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imgs")

  /**
   * Element decoding is handed to whatever adapter Moshi has for UserInfoDto.Cover, and the result
   * is typed as a MutableList to match the param's field.
   */
  private val mutableListOfCoverAdapter: JsonAdapter<MutableList<UserInfoDto.Cover>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, UserInfoDto.Cover::class.java),
      emptySet(), "imgList")

  override fun fromJson(reader: JsonReader): ApiUserInfo.UpdateHorizontalImagesParam {
    var imgList: MutableList<UserInfoDto.Cover>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for imgs throws here; an empty array [] is accepted and gives an empty list.
        0 -> imgList = mutableListOfCoverAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "imgList", "imgs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The list is required: an object without imgs throws a missing-property error rather than
    // defaulting to empty.
    return ApiUserInfo.UpdateHorizontalImagesParam(
        imgList = imgList ?: throw Util.missingProperty("imgList", "imgs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiUserInfo.UpdateHorizontalImagesParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imgs")
    mutableListOfCoverAdapter.toJson(writer, value_.imgList as MutableList<UserInfoDto.Cover>)
    writer.endObject()
  }

  /**
   * Capacity 61 is 21 for the prefix, 39 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiUserInfo.UpdateHorizontalImagesParam")
      append(')') }
}
