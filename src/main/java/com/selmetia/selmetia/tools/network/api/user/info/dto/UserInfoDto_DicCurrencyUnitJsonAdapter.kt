/*
 * Reads and writes a DicCurrencyUnit JSON object with five optional keys, using Int, String and
 * Double adapters built once from the supplied Moshi instance. fromJson fills a local for each
 * known key and then builds the value. toJson writes every key, even when its value is null.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDto_DicCurrencyUnitJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoDto.DicCurrencyUnit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "unit_symbol",
      "code", "exchange_rate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The exchange rate is the only Double here; a JSON integer such as 7 reads as 7.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "exchangeRate")

  /**
   * 21 + 27 + 1 = 49 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UserInfoDto.DicCurrencyUnit").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoDto.DicCurrencyUnit {
    var id: Int? = null
    var name: String? = null
    var unitSymbol: String? = null
    var code: String? = null
    var exchangeRate: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        // unit_symbol and code share the string adapter with name; which field is set is decided
        // only by the matched index.
        2 -> unitSymbol = nullableStringAdapter.fromJson(reader)
        3 -> code = nullableStringAdapter.fromJson(reader)
        4 -> exchangeRate = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader after this object, so an enclosing adapter
    // continues at the correct token.
    reader.endObject()
    return UserInfoDto.DicCurrencyUnit(
        id = id,
        name = name,
        unitSymbol = unitSymbol,
        code = code,
        exchangeRate = exchangeRate
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfoDto.DicCurrencyUnit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("unit_symbol")
    nullableStringAdapter.toJson(writer, value_.unitSymbol)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    // Whether a null rate appears as null or the pair is dropped depends on the writer's
    // serializeNulls setting.
    writer.name("exchange_rate")
    nullableDoubleAdapter.toJson(writer, value_.exchangeRate)
    writer.endObject()
  }
}
