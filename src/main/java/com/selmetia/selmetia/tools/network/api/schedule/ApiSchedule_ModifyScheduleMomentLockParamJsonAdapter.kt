/*
 * Converts ApiSchedule.ModifyScheduleMomentLockParam to and from a JSON object with the keys
 * schedule_id, moment, moment_id, lock_num and is_lock, using one shared nullable Int adapter for
 * all five fields. fromJson accepts the keys in any order, records in a bit mask which ones
 * appeared, and then calls either the plain constructor or a constructor found by reflection that
 * fills in defaults for absent keys. toJson writes the five keys in one fixed order. The
 * reflective constructor is looked up once and kept in constructorRef.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSchedule_ModifyScheduleMomentLockParamJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSchedule.ModifyScheduleMomentLockParam>() {
    /**
     * The position of each name here is the index selectName returns (schedule_id 0 through
     * is_lock 4), so reordering it means changing the when branches and mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("schedule_id", "moment", "moment_id", "lock_num", "is_lock")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null
     * instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "scheduleId")

    /**
     * Volatile so a constructor found by one thread is visible to others; a race only repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef:
            Constructor<ApiSchedule.ModifyScheduleMomentLockParam>? = null

    override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("ApiSchedule.ModifyScheduleMomentLockParam")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ApiSchedule.ModifyScheduleMomentLockParam {
        var scheduleId: Int? = null
        var moment: Int? = null
        var momentId: Int? = null
        var lockNum: Int? = null
        var isLock: Int? = null
        // Every bit starts set; reading a key clears its own bit (bit 0 for schedule_id up to bit
        // 4 for is_lock), so a bit still set marks a field whose default must be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    scheduleId = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    moment = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    momentId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lockNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isLock = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -1 with the low five bits cleared, meaning all five keys were present; e.g. with
        // only moment and is_lock present the mask is 0xffffffed and the reflective branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiSchedule.ModifyScheduleMomentLockParam(
                scheduleId = scheduleId,
                moment = moment,
                momentId = momentId,
                lockNum = lockNum,
                isLock = isLock)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    ApiSchedule.ModifyScheduleMomentLockParam::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The reflective constructor takes the five values, then mask0 so it knows which
            // arguments to replace with defaults, then null in the marker slot.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                scheduleId,
                moment,
                momentId,
                lockNum,
                isLock,
                mask0,
                null
            ) as ApiSchedule.ModifyScheduleMomentLockParam
        }
    }

    /**
     * Nullable values must go through a nullSafe() wrapper; passing null directly throws.
     */
    override fun toJson(writer: JsonWriter, value_: ApiSchedule.ModifyScheduleMomentLockParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, in the same order as options, whatever their values.
        writer.beginObject()
        writer.name("schedule_id")
        nullableIntAdapter.toJson(writer, value_.scheduleId)
        writer.name("moment")
        nullableIntAdapter.toJson(writer, value_.moment)
        writer.name("moment_id")
        nullableIntAdapter.toJson(writer, value_.momentId)
        writer.name("lock_num")
        nullableIntAdapter.toJson(writer, value_.lockNum)
        writer.name("is_lock")
        nullableIntAdapter.toJson(writer, value_.isLock)
        writer.endObject()
    }
}
