/*
 * Converts ApiVisitor.RemoveListParams to and from a JSON object of four nullable Int keys, id
 * plus three customer ids, all handled by one Int adapter from Moshi. While reading, it clears one
 * mask bit for each key it finds. The mask then decides whether the primary constructor or a
 * cached, reflectively found defaults constructor builds the result. Writing always emits all four
 * keys.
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
class ApiVisitor_RemoveListParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVisitor.RemoveListParams>() {

    @Volatile
    private var constructorRef: Constructor<ApiVisitor.RemoveListParams>? = null

    /**
     * A key's position in this list is the selectName result: branch 0 is id with bit 0x01, and
     * branch 3 is wxapp_customer_id with bit 0x08.
     */
    private val options = Options.of("id", "customer_id", "wx_customer_id", "wxapp_customer_id")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ApiVisitor.RemoveListParams {
        var id: Int? = null
        var customerId: Int? = null
        var wxCustomerId: Int? = null
        var wxAppCustomerId: Int? = null
        // All bits start set, and only the bits of keys actually read get cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // A name that selectName did not match is still unread, so both it and its
                    // value must be skipped before the next hasNext.
                    reader.skipValue()
                }
                0 -> {
                    // A key given twice keeps the last value, and a JSON null counts as present
                    // and overrides the default.
                    id = nullableIntAdapter.fromJson(reader)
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
            return ApiVisitor.RemoveListParams(
                id = id,
                customerId = customerId,
                wxCustomerId = wxCustomerId,
                wxAppCustomerId = wxAppCustomerId
            )
        } else {
            // Four boxed Int parameters followed by the Int mask and the marker must match the
            // class's defaults constructor, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor = this.constructorRef ?: ApiVisitor.RemoveListParams::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"id": 5} gives mask -2, so id is 5 while customerId, wxCustomerId and
            // wxAppCustomerId take their defaults.
            return constructor.newInstance(id, customerId, wxCustomerId, wxAppCustomerId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiVisitor.RemoveListParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key names and order match the options list, so output read back by fromJson has all four
        // keys and goes through the primary constructor.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("customer_id")
        nullableIntAdapter.toJson(writer, value.customerId)

        writer.name("wx_customer_id")
        nullableIntAdapter.toJson(writer, value.wxCustomerId)

        writer.name("wxapp_customer_id")
        nullableIntAdapter.toJson(writer, value.wxAppCustomerId)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiVisitor.RemoveListParams)"
    }
}
