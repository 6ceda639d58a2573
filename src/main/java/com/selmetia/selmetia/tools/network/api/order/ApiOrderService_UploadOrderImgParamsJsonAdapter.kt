/*
 * Converts ApiOrderService.UploadOrderImgParams to and from a JSON object with two string keys,
 * auth_token and login_token, and three integer keys, user_id, order_id and order_state. fromJson
 * dispatches on the options index, reads each value through a shared nullable String or Int
 * adapter, and skips any unknown name. It always builds the object with the primary constructor,
 * passing null for keys that never appeared. toJson writes the five keys in the same order they
 * are read.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiOrderService_UploadOrderImgParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiOrderService.UploadOrderImgParams>() {
  /**
   * Indices 0 and 1 are read as strings and indices 2 to 4 as integers, so this order must stay in
   * step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("auth_token", "login_token",
      "user_id", "order_id", "order_state")

  /**
   * Shared by auth_token and login_token.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authToken")

  /**
   * The boxed Int type lets user_id, order_id and order_state each hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userId")

  public override fun fromJson(reader: JsonReader): ApiOrderService.UploadOrderImgParams {
    var authToken: String? = null
    var loginToken: String? = null
    var userId: Int? = null
    var orderId: Int? = null
    var orderState: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> authToken = nullableStringAdapter.fromJson(reader)
        1 -> loginToken = nullableStringAdapter.fromJson(reader)
        2 -> userId = nullableIntAdapter.fromJson(reader)
        3 -> orderId = nullableIntAdapter.fromJson(reader)
        4 -> orderState = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no presence tracking, so an absent key and a key given as null both reach the
    // constructor as null, and no declared default is applied.
    return ApiOrderService.UploadOrderImgParams(
        authToken = authToken,
        loginToken = loginToken,
        userId = userId,
        orderId = orderId,
        orderState = orderState
    )
  }

  /**
   * A null object is rejected; otherwise all five keys are written, with the snake_case names
   * mapped back from the camelCase properties.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiOrderService.UploadOrderImgParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_token")
    nullableStringAdapter.toJson(writer, value_.authToken)
    writer.name("login_token")
    nullableStringAdapter.toJson(writer, value_.loginToken)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("order_id")
    nullableIntAdapter.toJson(writer, value_.orderId)
    writer.name("order_state")
    nullableIntAdapter.toJson(writer, value_.orderState)
    writer.endObject()
  }

  /**
   * 58 is the exact length of the text: 21 for the prefix, 36 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.UploadOrderImgParams").append(')') }
}
