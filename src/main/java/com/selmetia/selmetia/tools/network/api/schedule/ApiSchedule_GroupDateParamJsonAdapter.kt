/*
 * Converts ApiSchedule.GroupDateParam to and from JSON with the keys "user_id", "offset" and
 * "team_account_ids". user_id is a required non-null Int. The other two keys are nullable and take
 * constructor defaults when absent: bits of the mask track which optional keys were read. If both
 * were read, the constructor is called directly; otherwise a cached reflective defaults
 * constructor receives the mask. toJson writes all three keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiSchedule_GroupDateParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSchedule.GroupDateParam>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("user_id", "offset", "team_account_ids")

  /**
   * This is a primitive Int adapter: a JSON null for user_id comes back as null and is turned into
   * unexpectedNull in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "userId")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(),
      "teamAccountIds",
    )

  @Volatile
  private var constructorRef: Constructor<ApiSchedule.GroupDateParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiSchedule.GroupDateParam)"

  override fun fromJson(reader: JsonReader): ApiSchedule.GroupDateParam {
    var userId: Int? = null
    var offset: Int? = null
    var teamAccountIds: List<Int>? = null
    // Each bit cleared marks an optional property read from JSON; set bits use the constructor defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // userId is not tracked in the mask; its absence is caught by missingProperty after the
          // loop.
          userId =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userId", "user_id", reader)
        }
        1 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          teamAccountIds = nullableListOfIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    // -7 is -1 with bits 1 and 2 (values 2 and 4) cleared, meaning both optional keys were read.
    // For example, {"user_id":3,"offset":0} gives a mask of -3, so the reflective path runs and
    // teamAccountIds takes its default.
    if (mask == -7) {
      return ApiSchedule.GroupDateParam(
        userId ?: throw Util.missingProperty("userId", "user_id", reader),
        offset,
        teamAccountIds,
      )
    }
    val constructor =
      constructorRef ?: run {
        // The order mirrors the constructor: a primitive int for userId, a boxed Integer for
        // offset, the List, the Int mask, then the marker type.
        val signature =
          arrayOf<Class<*>?>(
            Int::class.javaPrimitiveType!!,
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          )
        ApiSchedule.GroupDateParam::class.java.getDeclaredConstructor(*signature).also {
          constructorRef = it
        }
      }
    // userId must be checked again here because this path is taken whenever either optional key is
    // absent.
    return constructor.newInstance(
      userId ?: throw Util.missingProperty("userId", "user_id", reader),
      offset,
      teamAccountIds,
      mask,
      null,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiSchedule.GroupDateParam?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether null offset or team_account_ids values appear in the output depends on the writer's
    // serializeNulls setting.
    writer.name("user_id")
    intAdapter.toJson(writer, value_.userId)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("team_account_ids")
    nullableListOfIntAdapter.toJson(writer, value_.teamAccountIds)
    writer.endObject()
  }
}
