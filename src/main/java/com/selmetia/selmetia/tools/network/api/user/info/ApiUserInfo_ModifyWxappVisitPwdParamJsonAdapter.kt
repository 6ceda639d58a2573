/*
 * Converts a one-field password-change request between its Kotlin object and a JSON object whose
 * only key is wxapp_visit_pwd. fromJson matches names against options, reads the value with the
 * String adapter and builds the param after the object closes; toJson writes the same key back.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserInfo_ModifyWxappVisitPwdParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiUserInfo.ModifyWxappVisitPwdParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wxapp_visit_pwd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  override fun fromJson(reader: JsonReader): ApiUserInfo.ModifyWxappVisitPwdParam {
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once instead of leaving password unset; if the key repeats,
        // the last value read wins.
        0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "wxapp_visit_pwd", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, password is still null and this throws a missing-property error,
    // so an empty object {} is rejected.
    return ApiUserInfo.ModifyWxappVisitPwdParam(
        password = password ?: throw Util.missingProperty("password", "wxapp_visit_pwd", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiUserInfo.ModifyWxappVisitPwdParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wxapp_visit_pwd")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * Capacity 58 is the 21-character prefix, the 36-character type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiUserInfo.ModifyWxappVisitPwdParam")
      append(')') }
}
