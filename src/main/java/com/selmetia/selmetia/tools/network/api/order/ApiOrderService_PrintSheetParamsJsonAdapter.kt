/*
 * Converts PrintSheetParams to and from JSON with the keys id, visible_items, unit_setting and
 * version. fromJson gathers each key into a local and records in mask0 which of the three optional
 * fields were present. After the object closes, the mask decides between calling the constructor
 * directly and calling the defaults constructor reflectively, so absent keys take the class
 * defaults rather than null. The reflective constructor is cached in constructorRef. toJson writes
 * all four keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.PrintSheetParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.UnitSetting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOrderService_PrintSheetParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrintSheetParams>() {
  private val options: Options = Options.of("id", "visible_items", "unit_setting", "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "visibleItems")

  private val nullableUnitSettingAdapter: JsonAdapter<UnitSetting?> =
      moshi.adapter(UnitSetting::class.java, emptySet(), "unitSetting")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.PrintSheetParams").append(')')
    }

  @Volatile
  private var constructorRef: Constructor<PrintSheetParams>? = null

  override fun fromJson(reader: JsonReader): PrintSheetParams {
    var id: Int? = null
    var visibleItems: MutableList<String>? = null
    var unitSetting: UnitSetting? = null
    var version: Int? = null
    // Starts with every bit set. Only bits 1 to 3 are ever cleared, one per optional key read. id
    // gets no bit because it is treated as required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          visibleItems = nullableMutableListOfStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the object receives null, whereas an
          // absent key leaves the bit set and the default applies.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          unitSetting = nullableUnitSettingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          version = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is the starting mask with bits 1, 2 and 3 cleared, so it matches only when all
    // three optional keys were read. Example: {"id":5,"version":2} leaves 0xfffffff7, with bits 1
    // and 2 still set, so the reflective path applies defaults for visibleItems and unitSetting.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PrintSheetParams(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          visibleItems = visibleItems,
          unitSetting = unitSetting,
          version = version
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrintSheetParams> = this.constructorRef ?:
          PrintSheetParams::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          MutableList::class.java, UnitSetting::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // Arguments follow the looked-up signature: the four fields, then mask0 to mark the
      // defaults, then null for the marker parameter. A missing id throws before the call.
      return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
          visibleItems, unitSetting, version, mask0, null)
    }
  }

  /**
   * Null fields are handed to their adapters as nulls. Whether the key then appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PrintSheetParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("visible_items")
    nullableMutableListOfStringAdapter.toJson(writer, value_.visibleItems as MutableList<String>?)
    writer.name("unit_setting")
    nullableUnitSettingAdapter.toJson(writer, value_.unitSetting)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
