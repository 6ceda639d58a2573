/*
 * Converts ApiOrderService.UnitSetting to and from a JSON object with three string keys and five
 * numeric keys, using Moshi's streaming reader and writer. fromJson matches each name against a
 * fixed options table, reads its value through one of two shared nullable adapters, and clears one
 * bit of a presence mask per matched key. If every key appeared, it calls the primary constructor
 * directly. Otherwise it looks up a reflective constructor that takes the mask, caches it, and
 * uses it so that absent properties get their declared defaults. toJson writes all eight keys in a
 * fixed order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class ApiOrderService_UnitSettingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiOrderService.UnitSetting>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering this
   * list changes which property each branch fills and which mask bit it clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "unit_symbol",
      "deposit", "price", "balance_payment", "other_amount", "price_decorate")

  /**
   * A single adapter typed to allow null is shared by code, name and unit_symbol.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Double::class.javaObjectType requests the boxed Double, so a null value can be held; all five
   * numeric properties share this adapter.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "deposit")

  @Volatile
  private var constructorRef: Constructor<ApiOrderService.UnitSetting>? = null

  public override fun fromJson(reader: JsonReader): ApiOrderService.UnitSetting {
    // Each bit still set marks a property absent from the JSON.
    var mask0 = -1
    var code: String? = null
    var name: String? = null
    var unitSymbol: String? = null
    var deposit: Double? = null
    var price: Double? = null
    var balancePayment: Double? = null
    var otherAmount: Double? = null
    var priceDecorate: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          // 1.inv() is every bit except bit 0, so the and clears only bit 0; a repeated key clears
          // the same bit again, and its later value wins.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          unitSymbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          deposit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          balancePayment = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          otherAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          priceDecorate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight properties were present.
    if (mask0 == 0xffffff00.toInt()) {
      return ApiOrderService.UnitSetting(
          code = code,
          name = name,
          unitSymbol = unitSymbol,
          deposit = deposit,
          price = price,
          balancePayment = balancePayment,
          otherAmount = otherAmount,
          priceDecorate = priceDecorate
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor.
    val localConstructor: Constructor<ApiOrderService.UnitSetting> = this.constructorRef
        ?: ApiOrderService.UnitSetting::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells that constructor which arguments to replace with their defaults, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        code,
        name,
        unitSymbol,
        deposit,
        price,
        balancePayment,
        otherAmount,
        priceDecorate,
        mask0,
        null
    )
  }

  /**
   * Each key is emitted in the same order as the options table; whether a null value appears in
   * the output depends on the writer's null-serialization setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiOrderService.UnitSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("unit_symbol")
    nullableStringAdapter.toJson(writer, value_.unitSymbol)
    writer.name("deposit")
    nullableDoubleAdapter.toJson(writer, value_.deposit)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("balance_payment")
    nullableDoubleAdapter.toJson(writer, value_.balancePayment)
    writer.name("other_amount")
    nullableDoubleAdapter.toJson(writer, value_.otherAmount)
    writer.name("price_decorate")
    nullableDoubleAdapter.toJson(writer, value_.priceDecorate)
    writer.endObject()
  }

  /**
   * The capacity of 49 is the exact length of the text: 21 characters for the prefix, 27 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.UnitSetting").append(')') }
}
