/*
 * Reads and writes CustomerDto.CheckCustomerScoreStateInfo as a JSON object with a single optional
 * integer key, state, using Moshi. Unknown keys are skipped while reading, and an absent or null
 * state produces an object whose state is null instead of failing.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CustomerDto_CheckCustomerScoreStateInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerDto.CheckCustomerScoreStateInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "state")

  override fun fromJson(reader: JsonReader): CustomerDto.CheckCustomerScoreStateInfo {
    reader.beginObject()
    var state: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Later occurrences win: {"state":0,"state":2} leaves state at 2.
        0 -> state = nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomerDto.CheckCustomerScoreStateInfo(
        state = state
    )
  }

  /**
   * Only the state key is written; a null value argument throws rather than producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CustomerDto.CheckCustomerScoreStateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.state)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(CustomerDto.CheckCustomerScoreStateInfo)"
}
