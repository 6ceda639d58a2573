/*
 * Converts ApiSchedule.ListParam to and from a JSON object with required Long "start" and "end"
 * keys and an optional, nullable "team_account_ids" list of Ints. Only the list is tracked in the
 * mask. If the list key was read, the constructor is called directly; otherwise a cached
 * reflective defaults constructor fills in its default. On either path, a required key throws
 * unexpectedNull when it is null and missingProperty when it is absent.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiSchedule_ListParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSchedule.ListParam>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("start", "end", "team_account_ids")

  /**
   * One primitive Long adapter serves both start and end.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "start")
  /**
   * Built for the parameterized type List<Integer>; a JSON null yields null rather than an error.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(),
      "teamAccountIds",
    )

  @Volatile
  private var constructorRef: Constructor<ApiSchedule.ListParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiSchedule.ListParam)"

  override fun fromJson(reader: JsonReader): ApiSchedule.ListParam {
    var start: Long? = null
    var end: Long? = null
    var teamAccountIds: List<Int>? = null
    // Cleared bit marks that the optional list was read from JSON; otherwise the constructor default is used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated start or end key overwrites the earlier value.
          start =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("start", "start", reader)
        }
        1 -> {
          end =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("end", "end", reader)
        }
        2 -> {
          teamAccountIds = nullableListOfIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    // -5 is -1 with bit 2 (value 4) cleared; bit 2 matches teamAccountIds as the third constructor
    // parameter. For example, {"start":10,"end":20} leaves the mask at -1, so the reflective path
    // runs and the class default applies to the list.
    if (mask == -5) {
      return ApiSchedule.ListParam(
        start ?: throw Util.missingProperty("start", "start", reader),
        end ?: throw Util.missingProperty("end", "end", reader),
        teamAccountIds,
      )
    }
    val constructor =
      constructorRef ?: run {
        // The types are two primitive longs, the List, the Int mask and the marker type; they must
        // match the declared parameters, or getDeclaredConstructor throws NoSuchMethodException.
        val signature =
          arrayOf<Class<*>?>(
            Long::class.javaPrimitiveType!!,
            Long::class.javaPrimitiveType!!,
            List::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          )
        ApiSchedule.ListParam::class.java.getDeclaredConstructor(*signature).also {
          constructorRef = it
        }
      }
    // start and end are checked again because this path is taken whenever the list key is absent.
    return constructor.newInstance(
      start ?: throw Util.missingProperty("start", "start", reader),
      end ?: throw Util.missingProperty("end", "end", reader),
      teamAccountIds,
      mask,
      null,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiSchedule.ListParam?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // start and end are always written first, then the list under its snake_case key.
    writer.beginObject()
    writer.name("start")
    longAdapter.toJson(writer, value_.start)
    writer.name("end")
    longAdapter.toJson(writer, value_.end)
    writer.name("team_account_ids")
    nullableListOfIntAdapter.toJson(writer, value_.teamAccountIds)
    writer.endObject()
  }
}
