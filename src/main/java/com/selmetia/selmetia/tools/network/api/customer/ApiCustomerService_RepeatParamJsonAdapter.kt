/*
 * Converts the request body ApiCustomerService.RepeatParam to and from a JSON object with four
 * snake_case keys, using Moshi. fromJson reads the keys in any order into local nullable holders,
 * then builds the object only when every key was present and non-null. toJson writes the four keys
 * back in a fixed order. The Int and Boolean sub-adapters are looked up once from the Moshi
 * instance at construction and reused by both methods.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiCustomerService_RepeatParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCustomerService.RepeatParam>() {
  /**
   * Each name's position in this list is the index selectName returns, so the when branches 0 to 3
   * must stay in this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("repeat_customer_id",
      "target_customer_id", "delete_customer", "repeat_order")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "repeatCustomerId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "deleteCustomer")

  override fun fromJson(reader: JsonReader): ApiCustomerService.RepeatParam {
    reader.beginObject()
    var repeatCustomerId: Int? = null
    var targetCustomerId: Int? = null
    var deleteCustomer: Boolean? = null
    var repeatOrder: Boolean? = null
    while (reader.hasNext()) {
      // A key not in options yields -1; for example, an extra "note" key is skipped along with its
      // value, so unknown fields never fail the read.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and the error names both the Kotlin property and
        // the JSON key.
        0 -> repeatCustomerId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("repeatCustomerId", "repeat_customer_id", reader)
        1 -> targetCustomerId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("targetCustomerId", "target_customer_id", reader)
        2 -> deleteCustomer = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deleteCustomer", "delete_customer", reader)
        3 -> repeatOrder = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("repeatOrder", "repeat_order", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws here, after the whole object has been consumed; if a key appears
    // twice, the later value overwrites the earlier one.
    return ApiCustomerService.RepeatParam(
        repeatCustomerId = repeatCustomerId ?: throw Util.missingProperty("repeatCustomerId",
            "repeat_customer_id", reader),
        targetCustomerId = targetCustomerId ?: throw Util.missingProperty("targetCustomerId",
            "target_customer_id", reader),
        deleteCustomer = deleteCustomer ?: throw Util.missingProperty("deleteCustomer",
            "delete_customer", reader),
        repeatOrder = repeatOrder ?: throw Util.missingProperty("repeatOrder", "repeat_order",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCustomerService.RepeatParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("repeat_customer_id")
    intAdapter.toJson(writer, value_.repeatCustomerId)
    writer.name("target_customer_id")
    intAdapter.toJson(writer, value_.targetCustomerId)
    writer.name("delete_customer")
    booleanAdapter.toJson(writer, value_.deleteCustomer)
    writer.name("repeat_order")
    booleanAdapter.toJson(writer, value_.repeatOrder)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.RepeatParam)"
}
