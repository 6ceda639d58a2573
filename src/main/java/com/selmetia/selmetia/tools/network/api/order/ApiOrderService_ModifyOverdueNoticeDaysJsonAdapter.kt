/*
 * Converts between a one-field JSON object, {"online_order_auto_close": n}, and
 * ModifyOverdueNoticeDays. If the key appears, even with a null value, fromJson builds the object
 * directly with that value. If the key is absent, it calls the class's constructor that takes a
 * default mask through reflection, so onlineOrderAutoClose gets its declared default. The
 * constructor is looked up once and cached in constructorRef.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ModifyOverdueNoticeDays
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOrderService_ModifyOverdueNoticeDaysJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModifyOverdueNoticeDays>() {
  private val options: JsonReader.Options = JsonReader.Options.of("online_order_auto_close")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "onlineOrderAutoClose")

  @Volatile
  private var constructorRef: Constructor<ModifyOverdueNoticeDays>? = null

  override fun fromJson(reader: JsonReader): ModifyOverdueNoticeDays {
    var onlineOrderAutoClose: Int? = null
    // -1 means every bit is set, so every parameter starts out marked as "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          onlineOrderAutoClose = nullableIntAdapter.fromJson(reader)
          // Clears bit 0 when the key is read, so an explicit JSON null is kept as null instead of
          // being replaced by the default.
          mask0 = mask0 and(1 shl 0).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, meaning the single key was present. For {} the
    // mask stays -1 and the else branch applies the default.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ModifyOverdueNoticeDays(
        onlineOrderAutoClose = onlineOrderAutoClose
      )
    } else {
      // The lookup signature is the Int? parameter, then the Int mask, then the marker type, and
      // it must match ModifyOverdueNoticeDays if that class changes.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModifyOverdueNoticeDays> = this.constructorRef ?:
          ModifyOverdueNoticeDays::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // With mask0 still -1, the null passed for onlineOrderAutoClose is replaced by the declared
      // default. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          onlineOrderAutoClose,
          mask0,
          null
      )
    }
  }

  /**
   * Writes one name/value pair. Whether a null value is emitted depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ModifyOverdueNoticeDays?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("online_order_auto_close")
    nullableIntAdapter.toJson(writer, value_.onlineOrderAutoClose)
    writer.endObject()
  }

  /**
   * The capacity 61 equals 21 + 39 + 1, the exact length of the string built.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.ModifyOverdueNoticeDays").append(')')
      }
}
