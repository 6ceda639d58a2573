/*
 * Converts ApiCity.Province to and from a JSON object with the keys code, name and cityList
 * through Moshi. fromJson reads the keys in any order into nullable locals, skips unknown keys,
 * then builds the Province, and toJson writes all three keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiCity_ProvinceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCity.Province>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is code, 1 is name and 2 is
     * cityList.
     */
    private val options: JsonReader.Options = 
    JsonReader.Options.of("code", "name", "cityList")
    private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "code")
    private val nullableListOfCityAdapter: JsonAdapter<List<ApiCity.City>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ApiCity.City::class.java),
        emptySet(), "cityList")

  override fun fromJson(reader: JsonReader): ApiCity.Province {
    reader.beginObject()
    var code: String? = null
    var name: String? = null
    var cityList: List<ApiCity.City>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Unlike code and name, a cityList that is null or absent is accepted and stays null.
        2 -> cityList = nullableListOfCityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is read, so a missing code or name fails
    // here, while an explicit null fails earlier, inside the loop.
    return ApiCity.Province(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        cityList = cityList
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCity.Province?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cityList")
    nullableListOfCityAdapter.toJson(writer, value_.cityList)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiCity.Province").append(')')
    }
}
