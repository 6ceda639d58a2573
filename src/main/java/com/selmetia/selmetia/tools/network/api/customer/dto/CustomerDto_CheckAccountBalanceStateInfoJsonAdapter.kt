/*
 * Reads and writes CustomerDto.CheckAccountBalanceStateInfo as a JSON object holding one optional
 * integer key, state, through Moshi. Any other key is skipped on read, and a missing or null state
 * gives a result whose state is null rather than an error.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CustomerDto_CheckAccountBalanceStateInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerDto.CheckAccountBalanceStateInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "state")

  override fun fromJson(reader: JsonReader): CustomerDto.CheckAccountBalanceStateInfo {
    reader.beginObject()
    var state: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"state":1,"x":2} yields state 1, and the x pair is discarded by the -1
        // branch.
        0 -> state = nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomerDto.CheckAccountBalanceStateInfo(
        state = state
    )
  }

  /**
   * Throws for a null argument; to write nullable values, the adapter must be wrapped with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CustomerDto.CheckAccountBalanceStateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.state)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(CustomerDto.CheckAccountBalanceStateInfo)"
}
