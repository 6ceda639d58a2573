/*
 * Converts GetOrderListParams to and from a JSON object with six nullable integer keys, from
 * singleBuyGroupSid through sort. It uses the same scheme as the filter-count adapter. fromJson
 * clears one bit of a mask for each key it meets. When all six keys are present, it builds the
 * object with a plain constructor call. Otherwise it builds it through a reflective constructor
 * cached on first use, and that constructor lets the absent fields fall back to their declared
 * defaults. toJson always writes the six keys in the same order.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.GetOrderListParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOrderService_GetOrderListParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetOrderListParams>() {

    /**
     * Null until a payload is missing at least one key. After that the constructor found by
     * getDeclaredConstructor is kept here and reused.
     */
    @Volatile
    private var constructorRef: Constructor<GetOrderListParams>? = null

    /**
     * The position of each name is the branch number used in fromJson. Reordering this list
     * without changing the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "singleBuyGroupSid", "page_size", "page_num", "type", "filterIndex", "sort",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "singleBuyGroupSid")

    override fun fromJson(reader: JsonReader): GetOrderListParams {
        var singleBuyGroupSid: Int? = null
        var pageSize: Int? = null
        var pageNum: Int? = null
        var type: Int? = null
        var filterIndex: Int? = null
        var sort: Int? = null
        // The six fields map to bits 0x1 through 0x20 in list order. A bit is cleared when its key
        // appears, even with a null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, unless the reader is set to fail on unknown names. If a
            // key repeats, the later value overwrites the earlier one, and its bit is already
            // cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    singleBuyGroupSid = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    pageNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    filterIndex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    sort = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 has exactly the low six bits clear, so all keys were seen. Example: with only
        // singleBuyGroupSid and sort present, the mask is 0xFFFFFFDE. Bits 0x2, 0x4, 0x8 and 0x10
        // remain set, so pageSize, pageNum, type and filterIndex get defaults.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return GetOrderListParams(
                singleBuyGroupSid = singleBuyGroupSid,
                pageSize = pageSize,
                pageNum = pageNum,
                type = type,
                filterIndex = filterIndex,
                sort = sort
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetOrderListParams> =
                this.constructorRef ?: (GetOrderListParams::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it })
            // The six values come first, then the mask as the seventh argument and null as the
            // eighth. This matches the eight parameter types passed to getDeclaredConstructor.
            return localConstructor.newInstance(
                singleBuyGroupSid,// 0
                pageSize,// 1
                pageNum,// 2
                type,// 3
                filterIndex,// 4
                sort,// 5
                mask0,// 6
                null
             )
        }
    }

    /**
     * Writes every key, including those whose value is null. Whether a null key actually appears
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetOrderListParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("singleBuyGroupSid")
        nullableIntAdapter.toJson(writer, value_.singleBuyGroupSid)
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("page_num")
        nullableIntAdapter.toJson(writer, value_.pageNum)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("filterIndex")
        nullableIntAdapter.toJson(writer, value_.filterIndex)
        writer.name("sort")
        nullableIntAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }

    /**
     * Capacity 56 is the exact label length: 21 + 34 + 1 characters.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("ApiOrderService.GetOrderListParams").append(')')
    }
}
