/*
 * Converts Info, a schedule entry carrying a list of Order values, to and from JSON. fromJson
 * collects eight nullable values and then picks a constructor. When confirm_count was present it
 * calls the plain constructor. When it was absent it calls Kotlin's default-argument constructor
 * with a bitmask, so that confirmCount takes its declared default. That constructor is looked up
 * by reflection once and cached in constructorRef. toJson writes all eight keys in options order.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduleDto_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleDto.Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "schedule_date", "string_date", "schedule_remark", "open_count",
        "schedule_state", "orders", "confirm_count")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "scheduleDate")

    private val nullableListOfOrderAdapter: JsonAdapter<List<ScheduleDto.Order>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ScheduleDto.Order::class.java),
            emptySet(), "orders")

    @Volatile
    private var constructorRef: Constructor<ScheduleDto.Info>? = null

    override fun fromJson(reader: JsonReader): ScheduleDto.Info? {
        // Bitmask of the parameters that should take their defaults. -1 sets every bit, and the
        // only bit this method clears is bit 7 (value 128), which belongs to confirmCount, the
        // eighth parameter.
        var mask = -1
        var id: Int? = null
        var scheduleDate: String? = null
        var stringDate: String? = null
        var scheduleRemark: String? = null
        var openCount: Int? = null
        var scheduleState: Int? = null
        var orders: List<ScheduleDto.Order>? = null
        var confirmCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.nullableIntAdapter.fromJson(reader)
                1 -> scheduleDate = this.nullableStringAdapter.fromJson(reader)
                2 -> {
                    stringDate = this.nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    scheduleRemark = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    openCount = this.nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    scheduleState = this.nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    orders = this.nullableListOfOrderAdapter.fromJson(reader)
                }
                7 -> {
                    confirmCount = this.nullableIntAdapter.fromJson(reader)
                    // -1 and -129 gives -129, clearing bit 7. A JSON null here clears it too, so
                    // an explicit null is passed instead of the default.
                    mask = mask and -129
                }
            }
        }
        reader.endObject()
        // Example: with confirm_count in the input, mask ends at -129 and the plain constructor
        // receives all eight values. Without it, mask stays -1 and the default-argument path runs.
        if (mask == -129) {
            return ScheduleDto.Info(id, scheduleDate, stringDate, scheduleRemark,
                openCount, scheduleState, orders, confirmCount)
        } else {
            // Missing fields fall back to the constructor's defaults via the synthetic constructor
            val localConstructor: Constructor<ScheduleDto.Info>? = this.constructorRef
            val tmp: Constructor<ScheduleDto.Info>
            if (localConstructor == null) {
                // The parameter types must match the default-argument constructor exactly: the
                // eight property types (the list appears as MutableList), then a primitive int for
                // the mask and the marker class. Any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                tmp = ScheduleDto.Info::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    MutableList::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = tmp
            } else {
                tmp = localConstructor
            }
            // The trailing null fills the marker slot. mask tells the constructor which parameters
            // to replace with defaults, and confirmCount's bit is always set on this path.
            return tmp.newInstance(id, scheduleDate, stringDate, scheduleRemark,
                openCount, scheduleState, orders, confirmCount,
                mask, null)
        }
    }

    /**
     * A null Info is rejected. orders is written through the List<Order> adapter, and a null list
     * is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleDto.Info?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value.id)
        writer.name("schedule_date")
        this.nullableStringAdapter.toJson(writer, value.scheduleDate)
        writer.name("string_date")
        this.nullableStringAdapter.toJson(writer, value.stringDate)
        writer.name("schedule_remark")
        this.nullableStringAdapter.toJson(writer, value.scheduleRemark)
        writer.name("open_count")
        this.nullableIntAdapter.toJson(writer, value.openCount)
        writer.name("schedule_state")
        this.nullableIntAdapter.toJson(writer, value.scheduleState)
        writer.name("orders")
        this.nullableListOfOrderAdapter.toJson(writer, value.orders)
        writer.name("confirm_count")
        this.nullableIntAdapter.toJson(writer, value.confirmCount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleDto.Info)"
    }
}
