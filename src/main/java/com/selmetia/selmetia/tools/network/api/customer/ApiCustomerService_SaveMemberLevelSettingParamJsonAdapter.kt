/*
 * Maps ApiCustomerService.SaveMemberLevelSettingParam to and from a JSON object with six
 * snake_case keys through Moshi. fromJson collects each key into a nullable local, whatever order
 * the keys arrive in, and constructs the object only once all six are present and non-null. toJson
 * emits the keys in a fixed order. Three sub-adapters, for Int, String and a list of
 * DiscountSeriesParam, are resolved once in the constructor and shared by both directions, so
 * level_id, face_color_id and is_discount_open all go through the same Int adapter.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCustomerService_SaveMemberLevelSettingParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCustomerService.SaveMemberLevelSettingParam>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * without reordering the branches would route values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("level_id", "face_color_id",
      "name", "description", "is_discount_open", "discounts")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "levelId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Built from a parameterized List type so that Moshi resolves an adapter for the element class
   * DiscountSeriesParam; each list element is read and written by that element adapter.
   */
  private val listOfDiscountSeriesParamAdapter: JsonAdapter<List<ApiCustomerService.DiscountSeriesParam>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiCustomerService.DiscountSeriesParam::class.java), emptySet(), "discounts")

  override fun fromJson(reader: JsonReader): ApiCustomerService.SaveMemberLevelSettingParam {
    reader.beginObject()
    var levelId: Int? = null
    var faceColorId: Int? = null
    var name: String? = null
    var description: String? = null
    // is_discount_open is read as a JSON number, not a boolean; a true or false value for this key
    // makes the Int adapter fail.
    var isDiscountOpen: Int? = null
    var discounts: List<ApiCustomerService.DiscountSeriesParam>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> levelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levelId",
            "level_id", reader)
        1 -> faceColorId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("faceColorId",
            "face_color_id", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        4 -> isDiscountOpen = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isDiscountOpen", "is_discount_open", reader)
        // An empty JSON array is accepted and gives an empty list; only null or a missing key
        // fails.
        5 -> discounts = listOfDiscountSeriesParamAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("discounts", "discounts", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCustomerService.SaveMemberLevelSettingParam(
        levelId = levelId ?: throw Util.missingProperty("levelId", "level_id", reader),
        faceColorId = faceColorId ?: throw Util.missingProperty("faceColorId", "face_color_id",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        isDiscountOpen = isDiscountOpen ?: throw Util.missingProperty("isDiscountOpen",
            "is_discount_open", reader),
        discounts = discounts ?: throw Util.missingProperty("discounts", "discounts", reader)
    )
  }

  /**
   * Writes every property, with discounts as a nested array, in the same key order as options.
   */
  override fun
      toJson(writer: JsonWriter, value_: ApiCustomerService.SaveMemberLevelSettingParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level_id")
    intAdapter.toJson(writer, value_.levelId)
    writer.name("face_color_id")
    intAdapter.toJson(writer, value_.faceColorId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("is_discount_open")
    intAdapter.toJson(writer, value_.isDiscountOpen)
    writer.name("discounts")
    listOfDiscountSeriesParamAdapter.toJson(writer, value_.discounts)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(ApiCustomerService.SaveMemberLevelSettingParam)"
}
