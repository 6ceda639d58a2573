/*
 * Converts GetOrderFilterCount to and from a JSON object with the keys page_size, page_num, type
 * and filterIndex. All four keys are read and written as nullable integers through one shared
 * Moshi adapter. While reading, fromJson records in a bitmask which keys appeared. If all four
 * appeared, it calls the constructor directly. If any was missing, it uses a cached reflective
 * constructor, so the missing fields take the class's own defaults. toJson writes all four keys in
 * a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.GetOrderFilterCount
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOrderService_GetOrderFilterCountJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetOrderFilterCount>() {

    /**
     * Looked up on the first read that lacks a key, then reused. It is volatile so that a
     * reference stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<GetOrderFilterCount>? = null

    /**
     * selectName returns the index of the matching name in this list, so the order here must match
     * the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "page_size", "page_num", "type", "filterIndex",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "pageSize")

    override fun fromJson(reader: JsonReader): GetOrderFilterCount {
        var pageSize: Int? = null
        var pageNum: Int? = null
        var type: Int? = null
        var filterIndex: Int? = null
        // Holds one bit per field, and a set bit means absent. It starts as all ones, and each key
        // found clears its bit even when its value is null. An explicit null therefore stays null
        // instead of taking the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    pageNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    filterIndex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when the low four bits are all cleared, which means every key was seen.
        // Example: with only page_size and type present, -1 and not 0x1 and not 0x4 gives
        // 0xFFFFFFFA. Bits 0x2 and 0x8 stay set, so pageNum and filterIndex take their defaults
        // through the constructor below.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return GetOrderFilterCount(
                pageSize = pageSize,
                pageNum = pageNum,
                type = type,
                filterIndex = filterIndex
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetOrderFilterCount> =
                this.constructorRef ?: (GetOrderFilterCount::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it })
            // The arguments follow the looked-up parameter types: the four values, then the mask
            // as a primitive int, then null for the marker parameter.
            return localConstructor.newInstance(
                pageSize,// 0
                pageNum,// 1
                type,// 2
                filterIndex,// 3
                mask0,// 4
               null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetOrderFilterCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("page_num")
        nullableIntAdapter.toJson(writer, value_.pageNum)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("filterIndex")
        nullableIntAdapter.toJson(writer, value_.filterIndex)
        writer.endObject()
    }

    /**
     * Capacity 57 is the exact length of the label: 21 + 35 + 1 characters.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("ApiOrderService.GetOrderFilterCount").append(')')
    }
}
