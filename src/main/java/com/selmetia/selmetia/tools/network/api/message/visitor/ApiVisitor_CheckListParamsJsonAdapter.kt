/*
 * Maps ApiVisitor.CheckListParams to and from a JSON object whose four snake_case keys feed its
 * four nullable properties, using a String adapter and an Int adapter taken from Moshi up front.
 * fromJson records which keys appeared in a bit mask, then builds the object either with the
 * primary constructor or with a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes the same keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ApiVisitor_CheckListParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVisitor.CheckListParams>() {
    // nickname、customer_id、wx_customer_id 和 wxapp_customer_id

    @Volatile
    private var constructorRef: Constructor<ApiVisitor.CheckListParams>? = null

    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches and their bits; for example wxapp_customer_id is index 3 and bit 0x08.
     */
    private val options = Options.of("nickname", "customer_id", "wx_customer_id", "wxapp_customer_id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "nickname")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "customerId")
    
    override fun fromJson(reader: JsonReader): ApiVisitor.CheckListParams {
        var nickname: String? = null
        var customerId: Int? = null
        var wxCustomerId: Int? = null
        var wxAppCustomerId: Int? = null
        // Starts with all bits set, and reading a key clears its bit; any bit still set at the end
        // asks the defaults constructor for that property's Kotlin default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null also clears the bit, so the property becomes null
                    // rather than its default, and a repeated key simply overwrites the earlier
                    // value.
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    wxCustomerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    wxAppCustomerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()

        // All four fields present: use the primary constructor, otherwise the synthetic defaults constructor
        if (mask == 0xF.inv()) {
            return ApiVisitor.CheckListParams(
                nickname = nickname, customerId = customerId, wxCustomerId = wxCustomerId,
                wxAppCustomerId = wxAppCustomerId
            )
        } else {
            // The parameter types must mirror the class's synthetic constructor: the four
            // properties, then the Int mask and the marker. Two threads on a first call may both
            // do the lookup, which only repeats the work.
            val constructor = this.constructorRef ?: ApiVisitor.CheckListParams::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only nickname and customer_id are present, mask is -1 & ~0x01 & ~0x02 =
            // -4, not -16, so wxCustomerId and wxAppCustomerId take their defaults.
            return constructor.newInstance(nickname, customerId, wxCustomerId, wxAppCustomerId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiVisitor.CheckListParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written every time, null properties included, in the same order as the
        // options list.
        writer.beginObject()
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)

        writer.name("customer_id")
        nullableIntAdapter.toJson(writer, value.customerId)

        writer.name("wx_customer_id")
        nullableIntAdapter.toJson(writer, value.wxCustomerId)

        writer.name("wxapp_customer_id")
        nullableIntAdapter.toJson(writer, value.wxAppCustomerId)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiVisitor.CheckListParams)"
    }
}
