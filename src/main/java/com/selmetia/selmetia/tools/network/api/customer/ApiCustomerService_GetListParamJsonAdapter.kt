/*
 * Converts GetListParam to and from JSON. GetListParam has eight nullable fields: six integers,
 * one string and one list of integers. No key is required. Instead, fromJson records in a bit mask
 * which keys appeared. When every key appeared it calls the normal constructor. Otherwise it uses
 * reflection to call Kotlin's default-argument constructor, so that absent fields take their
 * declared defaults. That constructor is looked up once and cached in a volatile field shared
 * across calls.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService.GetListParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCustomerService_GetListParamJsonAdapter(moshi: Moshi) : JsonAdapter<GetListParam>(){

    /**
     * A key's position in this list is its bit number in mask0, from page_size at bit 0 (0x1) to
     * ids at bit 7 (0x80).
     */
    private val options = JsonReader.Options.of("page_size",
        "page_num",
        "keyword",
        "channel_id",
        "is_vip",
        "vip_id",
        "sort",
        "ids")

    /**
     * This adapter is shared by all six integer fields and is boxed so that JSON null reads as
     * null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "pageSize")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "keyword")
    /**
     * The List<Integer> type is assembled with Types because a class literal cannot carry a
     * generic argument.
     */
    private val nullableListOfIntAdapter = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ids")

    /**
     * Holds the cached reflective constructor. It is volatile so that a value stored by one thread
     * is seen by others. If threads race, the lookup is simply repeated.
     */
    @Volatile
    private var constructorRef:
            Constructor<GetListParam>? = null

    override fun fromJson(reader: JsonReader): GetListParam {
        reader.beginObject()
        var pageSize: Int? = null
        var pageNum: Int? = null
        var keyword: String? = null
        var channelId: Int? = null
        var isVip: Int? = null
        var vipId: Int? = null
        var sort: Int? = null
        var ids: List<Int>? = null
        // Starts with all 32 bits set. Each key that is read clears its own bit, so a set bit
        // means the key did not appear in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key clears its bit even when its value is null, so an explicit
                    // null replaces the default with null.
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    pageNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    channelId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    isVip = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    vipId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    sort = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    ids = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 were all cleared, that is, every key appeared. For example,
        // JSON with only page_size and keyword gives -1 with 0x1 and 0x4 cleared, which is
        // 0xfffffffa, so the else branch runs.
        if (mask0 == 0xffffff00.toInt()) {
            return GetListParam(
                    pageSize = pageSize,
                    pageNum = pageNum,
                    keyword = keyword,
                    channelId = channelId,
                    isVip = isVip,
                    vipId = vipId,
                    sort = sort,
                    ids = ids
            )
        } else {
            val localConstructor = constructorRef
            val constructor: Constructor<GetListParam>
            if (localConstructor == null) {
                // The parameters are the eight fields, then an int mask, then the marker type;
                // this is the shape of Kotlin's default-argument constructor.
                // getDeclaredConstructor throws if GetListParam has no constructor of that shape.
                @Suppress("UNCHECKED_CAST")
                constructor = GetListParam::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            } else {
                constructor = localConstructor
            }

            // mask0 tells the constructor which parameters to replace with their defaults. In the
            // example above, the set bits 1 and 3 to 7 give pageNum, channelId, isVip, vipId, sort
            // and ids their defaults, while pageSize and keyword keep the values read. The
            // trailing null fills the marker slot.
            return constructor.newInstance(
                pageSize,
                pageNum,
                keyword,
                channelId,
                isVip,
                vipId,
                sort,
                ids,
                mask0,
                null)
        }
    }

    /**
     * Always writes all eight keys in option order. Null fields are written as JSON null or
     * dropped, according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetListParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("page_num")
        nullableIntAdapter.toJson(writer, value_.pageNum)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("channel_id")
        nullableIntAdapter.toJson(writer, value_.channelId)
        writer.name("is_vip")
        nullableIntAdapter.toJson(writer, value_.isVip)
        writer.name("vip_id")
        nullableIntAdapter.toJson(writer, value_.vipId)
        writer.name("sort")
        nullableIntAdapter.toJson(writer, value_.sort)
        writer.name("ids")
        nullableListOfIntAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.GetListParam)"
}
