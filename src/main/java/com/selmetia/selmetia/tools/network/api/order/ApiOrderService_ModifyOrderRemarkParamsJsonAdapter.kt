/*
 * Converts between JSON objects and ModifyOrderRemarkParams with Moshi. It maps "execute_remarks"
 * to privateRemarks, "imgs" to privateImages, and "id" and "public_remarks" to the properties of
 * the same meaning. All four properties are nullable and none is required. fromJson therefore
 * keeps no presence mask and always calls the constructor with all four values, so an absent key
 * and an explicit null both become null.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ModifyOrderRemarkParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiOrderService_ModifyOrderRemarkParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModifyOrderRemarkParams>() {
  /**
   * The index order here must match the when branches in fromJson: 0 id, 1 privateRemarks, 2
   * privateImages, 3 publicRemarks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "execute_remarks", "imgs",
      "public_remarks")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "privateRemarks")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi can resolve the String
   * element adapter.
   */
  private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter<MutableList<String>?>(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "privateImages")

  override fun fromJson(reader: JsonReader): ModifyOrderRemarkParams {
    var id: Int? = null
    var privateRemarks: String? = null
    var privateImages: MutableList<String>? = null
    var publicRemarks: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Every branch reassigns its local, so if a key repeats, the last value wins.
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> privateRemarks = nullableStringAdapter.fromJson(reader)
        2 -> privateImages = nullableMutableListOfStringAdapter.fromJson(reader)
        3 -> publicRemarks = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Every argument is passed, even when it is null, so no default declared in
    // ModifyOrderRemarkParams takes effect through this adapter.
    return ModifyOrderRemarkParams(
        id = id,
        privateRemarks = privateRemarks,
        privateImages = privateImages,
        publicRemarks = publicRemarks
    )
  }

  /**
   * Writes all four names in a fixed order, and a null value_ throws, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: ModifyOrderRemarkParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("execute_remarks")
    nullableStringAdapter.toJson(writer, value_.privateRemarks)
    writer.name("imgs")
    nullableMutableListOfStringAdapter.toJson(writer, value_.privateImages as MutableList<String>?)
    writer.name("public_remarks")
    nullableStringAdapter.toJson(writer, value_.publicRemarks)
    writer.endObject()
  }

  /**
   * The capacity 61 matches the result's length: 21 + 39 characters for the qualified name + 1.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.ModifyOrderRemarkParams").append(')') }
}
