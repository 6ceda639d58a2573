/*
 * Converts a splash item with file_name and url strings to and from JSON. url is required.
 * file_name is optional and tracked in bit 0 of a mask, so that an absent file_name falls back to
 * the class's default through the reflective defaults constructor.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserInfo_WxappSplashContentParam_ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiUserInfo.WxappSplashContentParam.Item>() {
  private val options: JsonReader.Options = JsonReader.Options.of("file_name", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileName")

  @Volatile
  private var constructorRef: Constructor<ApiUserInfo.WxappSplashContentParam.Item>? = null

  override fun fromJson(reader: JsonReader): ApiUserInfo.WxappSplashContentParam.Item {
    var fileName: String? = null
    var url: String? = null
    // All bits start set; only bit 0 is used, and it stands for fileName, which is constructor
    // parameter 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
              "file_name", reader)
          // Bit 0 is cleared only after a non-null read, because a JSON null throws before this
          // line.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // url has no mask bit because it has no default; a JSON null or an absent key is an
          // error.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds exactly when file_name was read, so both values are known and the plain
    // constructor applies.
    if (mask0 == 0xfffffffe.toInt()) {
      // We defined a 2-arg constructor and omitted all of its optional parameters
      // if all of them have their default values (i.e. if their corresponding mask bits are not
      // set).
      return ApiUserInfo.WxappSplashContentParam.Item(
          fileName = fileName as String,
          url = url ?: throw Util.missingProperty("url", "url", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor, cached in constructorRef.
    return (constructorRef ?: ApiUserInfo.WxappSplashContentParam.Item::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
        fileName, 
        url ?: throw Util.missingProperty("url", "url", reader), 
        mask0, 
        null)
  }

  override fun toJson(writer: JsonWriter, value_: ApiUserInfo.WxappSplashContentParam.Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file_name")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * Capacity 62 is 21 for the prefix, 40 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("ApiUserInfo.WxappSplashContentParam.Item")
      append(')') }
}
