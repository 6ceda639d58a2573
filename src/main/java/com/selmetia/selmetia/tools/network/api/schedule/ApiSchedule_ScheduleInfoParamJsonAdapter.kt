/*
 * Converts ApiSchedule.ScheduleInfoParam to and from a JSON object with a required id and an
 * optional team_account_ids list of integers. Unlike the other fields, id has no default: a JSON
 * null for it fails at once, and a missing id fails after the object is read, so only
 * team_account_ids takes part in the bit mask. When that key was present the plain constructor is
 * used; otherwise a cached reflective constructor supplies its default. toJson writes both keys in
 * a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSchedule_ScheduleInfoParamJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSchedule.ScheduleInfoParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "team_account_ids")

    /**
     * Int::class.java is the primitive int type, so this adapter yields a non-null Int for a valid
     * number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Requests an adapter for List<Integer>; the list itself may be null, its elements are boxed
     * integers.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
    emptySet(), "teamAccountIds")

    @Volatile
    private var constructorRef: Constructor<ApiSchedule.ScheduleInfoParam>? = null

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("ApiSchedule.ScheduleInfoParam")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ApiSchedule.ScheduleInfoParam {
        var id: Int? = null
        var teamAccountIds: List<Int>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id throws an error naming the field and reader path; id
                    // clears no mask bit because it has no default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    teamAccountIds = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 1 is ever cleared, so 0xfffffffd means team_account_ids was present.
        if (mask0 == 0xfffffffd.toInt()) {
            // An absent id throws here, after the whole object has been consumed.
            return ApiSchedule.ScheduleInfoParam(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                teamAccountIds = teamAccountIds)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    ApiSchedule.ScheduleInfoParam::class.java.getDeclaredConstructor(Int::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // id is unboxed into the constructor's primitive int slot, so it must be non-null by
            // this point; the missing check guarantees that.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                teamAccountIds,
                mask0,
                null
            ) as ApiSchedule.ScheduleInfoParam
        }
    }

    /**
     * Null input throws; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiSchedule.ScheduleInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // id is written as a number and team_account_ids as an array, in that order.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("team_account_ids")
        nullableListOfIntAdapter.toJson(writer, value_.teamAccountIds)
        writer.endObject()
    }
}
