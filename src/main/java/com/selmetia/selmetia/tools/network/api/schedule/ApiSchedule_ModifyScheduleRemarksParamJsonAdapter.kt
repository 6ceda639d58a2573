/*
 * Converts ApiSchedule.ModifyScheduleRemarksParam to and from a JSON object with the keys
 * string_date and remarks, both read and written by one nullable String adapter. fromJson reads
 * keys in any order, clears one mask bit per key found, and uses the plain constructor only when
 * both were present; otherwise it calls a cached reflective constructor that supplies defaults for
 * the missing ones. toJson writes both keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSchedule_ModifyScheduleRemarksParamJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSchedule.ModifyScheduleRemarksParam>() {
    /**
     * Index 0 is string_date and 1 is remarks; these indexes drive the when branches and mask bits
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("string_date", "remarks")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "stringDate")

    /**
     * Cached after the first reflective lookup; volatile so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef:
            Constructor<ApiSchedule.ModifyScheduleRemarksParam>? = null

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("ApiSchedule.ModifyScheduleRemarksParam")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ApiSchedule.ModifyScheduleRemarksParam {
        var stringDate: String? = null
        var remarks: String? = null
        // Bit 0 tracks string_date and bit 1 tracks remarks; a bit left set means the key was
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stringDate = nullableStringAdapter.fromJson(reader)
                    // A present key clears its bit even if its value is JSON null, so null
                    // overrides the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    remarks = nullableStringAdapter.fromJson(reader)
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
        // 0xfffffffc is -1 with bits 0 and 1 cleared, i.e. both keys were present; if only remarks
        // came, the mask is 0xfffffffe and the reflective path runs.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiSchedule.ModifyScheduleRemarksParam(
                stringDate = stringDate,
                remarks = remarks)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    ApiSchedule.ModifyScheduleRemarksParam::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // mask0 tells the constructor which of the two arguments to ignore in favour of
            // defaults; the trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                stringDate,
                remarks,
                mask0,
                null
            ) as ApiSchedule.ModifyScheduleRemarksParam
        }
    }

    /**
     * Throws on a null value; callers needing null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiSchedule.ModifyScheduleRemarksParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("string_date")
        nullableStringAdapter.toJson(writer, value_.stringDate)
        writer.name("remarks")
        nullableStringAdapter.toJson(writer, value_.remarks)
        writer.endObject()
    }
}
