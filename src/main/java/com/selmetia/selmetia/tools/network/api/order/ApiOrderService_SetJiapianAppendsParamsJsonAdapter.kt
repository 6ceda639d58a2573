/*
 * Converts SetJiapianAppendsParams to and from JSON, mapping the JSON key order_id to the property
 * id. fromJson collects the three values, skips unknown keys, and after the closing brace calls
 * the constructor directly. id is null when absent, while the other two values must be present and
 * non-null. toJson writes the three keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.SetJiapianAppendsParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderService_SetJiapianAppendsParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetJiapianAppendsParams>() {
  private val options: Options = Options.of("order_id", "jiapian_payment_type",
      "jiapian_wechat_url")

  /**
   * Boxed Int adapter, so order_id may be a JSON null or missing, and id is then null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "jiapianPaymentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "jiapianWechatUrl")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.SetJiapianAppendsParams").append(')')
    }

  override fun fromJson(reader: JsonReader): SetJiapianAppendsParams {
    var id: Int? = null
    var jiapianPaymentType: Int? = null
    var jiapianWechatUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // No presence tracking is kept for id. A missing key and an explicit null both end up as
          // null.
          id = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          // Non-null adapter: an explicit null throws unexpectedNull immediately, while a missing
          // key is caught later by missingProperty.
          jiapianPaymentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jiapianPaymentType",
              "jiapian_payment_type", reader)
        }
        2 -> {
          jiapianWechatUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jiapianWechatUrl",
              "jiapian_wechat_url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults are involved, so the constructor is called directly without a mask. Arguments
    // are evaluated in order, so {"order_id":1} fails with missingProperty for jiapianPaymentType
    // before the URL is checked.
    return SetJiapianAppendsParams(
        id = id,
        jiapianPaymentType = jiapianPaymentType ?: throw Util.missingProperty("jiapianPaymentType",
            "jiapian_payment_type", reader),
        jiapianWechatUrl = jiapianWechatUrl ?: throw Util.missingProperty("jiapianWechatUrl",
            "jiapian_wechat_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetJiapianAppendsParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    // The key written is order_id although the property is id, matching index 0 of options so the
    // output reads back the same way.
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("jiapian_payment_type")
    intAdapter.toJson(writer, value_.jiapianPaymentType)
    writer.name("jiapian_wechat_url")
    stringAdapter.toJson(writer, value_.jiapianWechatUrl)
    writer.endObject()
  }
}
