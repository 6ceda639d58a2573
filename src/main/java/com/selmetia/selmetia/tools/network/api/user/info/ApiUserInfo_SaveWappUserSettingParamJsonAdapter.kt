/*
 * Converts a splash-screen settings request to and from a JSON object with seven integer keys and
 * one list of content entries. Reading matches each key by its index in options and stores it in a
 * nullable local. The param is built only after the object ends, and every local must be set by
 * then. Writing emits all eight keys in the same order as options. One Int adapter serves all
 * seven numeric fields, and list elements go through the adapter Moshi resolves for
 * WxappSplashContentParam.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiUserInfo_SaveWappUserSettingParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiUserInfo.SaveWappUserSettingParam>() {
  /**
   * The position of each name here is the index that selectName returns in the when below: 0 is
   * is_open_wxapp_splash and 7 is wxapp_splash_content. Reordering these names without changing
   * the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_open_wxapp_splash",
      "wxapp_splash_play_mode", "wxapp_splash_duration", "wxapp_splash_media_type",
      "wxapp_splash_mode", "wxapp_splash_style", "wxapp_splash_hide_text", "wxapp_splash_content")

  /**
   * Resolved once from the primitive int type and shared by every numeric field; the last argument
   * only names the field for Moshi's error reporting.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "isOpen")

  /**
   * The List type is built with Types.newParameterizedType so Moshi can find an element adapter
   * for WxappSplashContentParam; a null from it is treated as an error below.
   */
  private val listOfWxappSplashContentParamAdapter:
      JsonAdapter<List<ApiUserInfo.WxappSplashContentParam>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiUserInfo.WxappSplashContentParam::class.java), emptySet(), "content")

  override fun fromJson(reader: JsonReader): ApiUserInfo.SaveWappUserSettingParam {
    // Every local starts as null, so after the loop a null value means that key never appeared in
    // the object.
    var isOpen: Int? = null
    var playMode: Int? = null
    var duration: Int? = null
    var mediaType: Int? = null
    var splashMode: Int? = null
    var style: Int? = null
    var hideText: Int? = null
    var content: List<ApiUserInfo.WxappSplashContentParam>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside options yields -1 and is skipped along with its value, so extra server
      // fields do not fail the read.
      when (reader.selectName(options)) {
        0 -> isOpen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen",
            "is_open_wxapp_splash", reader)
        1 -> playMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playMode",
            "wxapp_splash_play_mode", reader)
        2 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "wxapp_splash_duration", reader)
        3 -> mediaType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
            "wxapp_splash_media_type", reader)
        4 -> splashMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("splashMode",
            "wxapp_splash_mode", reader)
        5 -> style = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
            "wxapp_splash_style", reader)
        6 -> hideText = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideText",
            "wxapp_splash_hide_text", reader)
        // The whole list is read through the list adapter, so each element must decode as a
        // WxappSplashContentParam or the read fails.
        7 -> content = listOfWxappSplashContentParamAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("content", "wxapp_splash_content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so the first absent key is the one reported. For example,
    // an object holding only is_open_wxapp_splash fails on playMode.
    return ApiUserInfo.SaveWappUserSettingParam(
        isOpen = isOpen ?: throw Util.missingProperty("isOpen", "is_open_wxapp_splash", reader),
        playMode = playMode ?: throw Util.missingProperty("playMode", "wxapp_splash_play_mode",
            reader),
        duration = duration ?: throw Util.missingProperty("duration", "wxapp_splash_duration",
            reader),
        mediaType = mediaType ?: throw Util.missingProperty("mediaType", "wxapp_splash_media_type",
            reader),
        splashMode = splashMode ?: throw Util.missingProperty("splashMode", "wxapp_splash_mode",
            reader),
        style = style ?: throw Util.missingProperty("style", "wxapp_splash_style", reader),
        hideText = hideText ?: throw Util.missingProperty("hideText", "wxapp_splash_hide_text",
            reader),
        content = content ?: throw Util.missingProperty("content", "wxapp_splash_content", reader)
    )
  }

  /**
   * Writes the fields in the same order as options and sends nothing else; a null value throws, so
   * nullable values must be wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ApiUserInfo.SaveWappUserSettingParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_open_wxapp_splash")
    intAdapter.toJson(writer, value_.isOpen)
    writer.name("wxapp_splash_play_mode")
    intAdapter.toJson(writer, value_.playMode)
    writer.name("wxapp_splash_duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("wxapp_splash_media_type")
    intAdapter.toJson(writer, value_.mediaType)
    writer.name("wxapp_splash_mode")
    intAdapter.toJson(writer, value_.splashMode)
    writer.name("wxapp_splash_style")
    intAdapter.toJson(writer, value_.style)
    writer.name("wxapp_splash_hide_text")
    intAdapter.toJson(writer, value_.hideText)
    writer.name("wxapp_splash_content")
    listOfWxappSplashContentParamAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * Capacity 58 is 21 for the prefix, 36 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiUserInfo.SaveWappUserSettingParam")
      append(')') }
}
