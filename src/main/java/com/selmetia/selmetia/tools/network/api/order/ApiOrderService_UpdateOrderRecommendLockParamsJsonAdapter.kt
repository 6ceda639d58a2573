/*
 * Converts ApiOrderService.UpdateOrderRecommendLockParams to and from a JSON object with the keys
 * order_id, is_lock_recommend_selected and operate_type, all read and written through one nullable
 * Int adapter. fromJson tracks no presence mask: a key missing from the JSON leaves its property
 * null, and the primary constructor is always called. toJson writes the same three keys in the
 * order they are listed for reading.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiOrderService_UpdateOrderRecommendLockParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiOrderService.UpdateOrderRecommendLockParams>() {
  /**
   * The JSON names differ from the property names: order_id fills id and
   * is_lock_recommend_selected fills isLockRecommend.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_id",
      "is_lock_recommend_selected", "operate_type")

  /**
   * One boxed Int adapter serves all three keys, so each value may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): ApiOrderService.UpdateOrderRecommendLockParams {
    var id: Int? = null
    var isLockRecommend: Int? = null
    var operateType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the last occurrence wins; unknown keys are skipped together with their
      // values.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> isLockRecommend = nullableIntAdapter.fromJson(reader)
        2 -> operateType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are passed as explicit nulls, so any default declared on the constructor is
    // never used here.
    return ApiOrderService.UpdateOrderRecommendLockParams(
        id = id,
        isLockRecommend = isLockRecommend,
        operateType = operateType
    )
  }

  /**
   * Only a non-null object is accepted; the three keys are then written in options order.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiOrderService.UpdateOrderRecommendLockParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("is_lock_recommend_selected")
    nullableIntAdapter.toJson(writer, value_.isLockRecommend)
    writer.name("operate_type")
    nullableIntAdapter.toJson(writer, value_.operateType)
    writer.endObject()
  }

  /**
   * 68 is the exact length of the text: 21 for the prefix, 46 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.UpdateOrderRecommendLockParams").append(')')
      }
}
