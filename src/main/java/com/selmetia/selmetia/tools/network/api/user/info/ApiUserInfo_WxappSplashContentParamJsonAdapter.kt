/*
 * Converts one splash content entry, which has a required media_type string and three optional
 * fields (list, cover_url and video_url), to and from JSON. fromJson records in a bit mask which
 * optional keys appeared. When all of them did, it calls the constructor directly. Otherwise it
 * calls Kotlin's synthetic defaults constructor by reflection, so that absent keys take the
 * class's default values. toJson always writes all four keys.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserInfo_WxappSplashContentParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiUserInfo.WxappSplashContentParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("media_type", "list", "cover_url",
      "video_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediaType")

  private val nullableListOfItemAdapter: JsonAdapter<List<ApiUserInfo.WxappSplashContentParam.Item>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiUserInfo.WxappSplashContentParam.Item::class.java), emptySet(), "list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "coverUrl")

  /**
   * Caches the reflective constructor after its first lookup. Two threads may both look it up, and
   * each then stores a handle to the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApiUserInfo.WxappSplashContentParam>? = null

  override fun fromJson(reader: JsonReader): ApiUserInfo.WxappSplashContentParam {
    var mediaType: String? = null
    var list: List<ApiUserInfo.WxappSplashContentParam.Item>? = null
    var coverUrl: String? = null
    var videoUrl: String? = null
    // Every bit starts set, meaning each parameter uses its default; bit n is cleared when the key
    // for constructor parameter n is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mediaType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
              "media_type", reader)
        }
        1 -> {
          list = nullableListOfItemAdapter.fromJson(reader)
          // Clearing bit 1 happens even when the value is JSON null, so an explicit null replaces
          // the default with null rather than keeping the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          coverUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          videoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff1 means bits 1, 2 and 3 are all cleared, so every optional key was
    // present. With only media_type and list present, the mask is 0xfffffffd and the reflective
    // path below is used instead.
    if (mask0 == 0xfffffff1.toInt()) {
      // We defined a 4-arg constructor and omitted all of its optional parameters
      // if all of them have their default values (i.e. if their corresponding mask bits are not
      // set).
      return ApiUserInfo.WxappSplashContentParam(
          mediaType = mediaType ?: throw Util.missingProperty("mediaType", "media_type", reader),
          list = list,
          coverUrl = coverUrl,
          videoUrl = videoUrl
      )
    }
    // Reflectively invoke the synthetic defaults constructor, cached in constructorRef.
    return (constructorRef ?: ApiUserInfo.WxappSplashContentParam::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
        mediaType ?: throw Util.missingProperty("mediaType", "media_type", reader), 
        list, 
        coverUrl, 
        videoUrl, 
        mask0, 
        null
    )
  }

  /**
   * Null optional fields are handed to the nullable adapters rather than dropped here; a null
   * value object throws.
   */
  override fun toJson(writer: JsonWriter, value_: ApiUserInfo.WxappSplashContentParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("media_type")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.name("list")
    nullableListOfItemAdapter.toJson(writer, value_.list)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("video_url")
    nullableStringAdapter.toJson(writer, value_.videoUrl)
    writer.endObject()
  }

  /**
   * Capacity 57 is 21 for the prefix, 35 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ApiUserInfo.WxappSplashContentParam")
      append(')') }
}
