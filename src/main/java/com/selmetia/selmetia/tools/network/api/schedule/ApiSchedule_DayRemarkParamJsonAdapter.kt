/*
 * Converts ApiSchedule.DayRemarkParam to and from a JSON object whose "id" and "date" keys are
 * both optional and nullable. fromJson records in a bit mask which keys appeared. When both keys
 * appeared it calls the plain constructor. Otherwise it calls the Kotlin defaults constructor
 * through reflection, so absent keys take the class's default values. That constructor is looked
 * up once and cached in constructorRef.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiSchedule_DayRemarkParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSchedule.DayRemarkParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

  /**
   * Volatile so that a constructor cached by one thread is seen by other threads; concurrent first
   * calls may each do the lookup, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSchedule.DayRemarkParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiSchedule.DayRemarkParam)"

  override fun fromJson(reader: JsonReader): ApiSchedule.DayRemarkParam {
    var id: Int? = null
    var date: Long? = null
    // Each bit cleared marks a property read from JSON; set bits use the constructor defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so null is passed to the constructor
          // rather than the default.
          id = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          date = nullableLongAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, meaning both keys were read. For example, {"id":5}
    // leaves the mask at -2, so the reflective path runs and date takes its default.
    if (mask == -4) {
      return ApiSchedule.DayRemarkParam(id, date)
    }
    val constructor =
      constructorRef ?: run {
        // These are the defaults constructor's parameter types: the two properties, the Int mask,
        // then the marker type; the order must match the declared parameters or the lookup fails.
        val array =
          arrayOf<Class<*>?>(
            Int::class.javaObjectType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          )
        ApiSchedule.DayRemarkParam::class.java.getDeclaredConstructor(*array).also {
          constructorRef = it
        }
      }
    // The trailing null fills the marker parameter.
    return constructor.newInstance(id, date, mask, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiSchedule.DayRemarkParam?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("date")
    nullableLongAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
