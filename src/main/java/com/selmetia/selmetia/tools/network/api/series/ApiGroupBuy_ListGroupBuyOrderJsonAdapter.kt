/*
 * Converts ApiGroupBuy.ListGroupBuyOrder to and from a JSON object with page_size, page_num and
 * sid. While fromJson reads fields into locals, a bit mask records which defaulted paging fields
 * appeared. sid must be present and non-null. If both paging keys appear, the public constructor
 * is used. Otherwise Kotlin's default-arguments constructor is called by reflection and cached in
 * constructorRef, so absent keys take the class defaults.
 */
package com.selmetia.selmetia.tools.network.api.series

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiGroupBuy_ListGroupBuyOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiGroupBuy.ListGroupBuyOrder>() {

    private val options: JsonReader.Options = JsonReader.Options.of("page_size", "page_num", "sid")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pageSize")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "seriesId")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; threads that race
     * only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiGroupBuy.ListGroupBuyOrder>? = null

    override fun fromJson(reader: JsonReader): ApiGroupBuy.ListGroupBuyOrder {
        var pageSize: Int? = null
        var pageNum: Int? = null
        var seriesId: Int? = null
        // All bits set means every default is still wanted; bit 0 stands for pageSize and bit 1
        // for pageNum, following parameter order.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pageNum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    seriesId = intAdapter.fromJson(reader)
                    // A JSON null for sid fails here at once, while an absent sid is reported
                    // after endObject by missingProperty.
                    if (seriesId == null) {
                        throw Util.unexpectedNull("seriesId", "sid", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both paging bits cleared: -1 with bits 0 and 1 removed is -4, as for page_size 10,
        // page_num 1, sid 5, so no defaults are needed.
        if (mask == (-4).toInt()) {
            return ApiGroupBuy.ListGroupBuyOrder(
                pageSize, pageNum,
                seriesId ?: throw Util.missingProperty("seriesId", "sid", reader)
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the three property types in declaration order, then the int
                // mask, then the marker type; they must track any change to the class's
                // properties.
                localConstructor = ApiGroupBuy.ListGroupBuyOrder::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // With only sid present, the mask stays -1, so the constructor substitutes the
            // declared defaults for pageSize and pageNum; the trailing null fills the marker slot.
            val result = localConstructor.newInstance(
                pageSize,
                pageNum,
                seriesId ?: throw Util.missingProperty("seriesId", "sid", reader),
                mask,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiGroupBuy.ListGroupBuyOrder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("page_num")
        nullableIntAdapter.toJson(writer, value_.pageNum)
        writer.name("sid")
        intAdapter.toJson(writer, value_.seriesId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiGroupBuy.ListGroupBuyOrder)"
}
