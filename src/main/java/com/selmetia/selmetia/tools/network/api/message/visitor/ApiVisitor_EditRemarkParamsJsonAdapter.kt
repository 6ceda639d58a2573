/*
 * Reads and writes ApiVisitor.EditRemarkParams as a JSON object with two Int id keys and two
 * String remark keys, all nullable. While parsing, it marks each key it finds by clearing a bit in
 * a mask. If every key was present, the primary constructor runs; otherwise a reflected
 * constructor fills in Kotlin defaults and is kept in constructorRef after the first lookup.
 * Writing emits the keys in list order.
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
class ApiVisitor_EditRemarkParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVisitor.EditRemarkParams>() {

    @Volatile
    private var constructorRef: Constructor<ApiVisitor.EditRemarkParams>? = null

    /**
     * Indices 0 to 3 here are what selectName yields, and the when branches and bits 0x01, 0x02,
     * 0x04 and 0x08 follow this order, so reordering the keys means renumbering both.
     */
    private val options = Options.of("wx_customer_id", "wxapp_customer_id", "remark_name", "remark_phone")

    /**
     * Serves both id keys, while nullableStringAdapter serves the two remark keys.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "wxCustomerId")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "remarkName")

    override fun fromJson(reader: JsonReader): ApiVisitor.EditRemarkParams {
        var wxCustomerId: Int? = null
        var wxAppCustomerId: Int? = null
        var remarkName: String? = null
        var remarkPhone: String? = null
        // -1 has every bit set, meaning "use the default" for all four properties until their keys
        // are read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value alike, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    wxCustomerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    wxAppCustomerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    remarkName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    // A remark_phone of JSON null still counts as present and yields null, not the
                    // property's default.
                    remarkPhone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()

        // All four fields present: use the primary constructor, otherwise the synthetic defaults constructor
        if (mask == 0xF.inv()) {
            return ApiVisitor.EditRemarkParams(
                wxCustomerId = wxCustomerId,
                wxAppCustomerId = wxAppCustomerId,
                remarkName = remarkName,
                remarkPhone = remarkPhone
            )
        } else {
            // This type list must equal the defaults constructor's signature: Int, Int, String,
            // String, then the Int mask and the marker class.
            val constructor = this.constructorRef ?: ApiVisitor.EditRemarkParams::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: a body with only remark_name leaves mask = -1 & ~0x04 = -5, so the two ids
            // and remarkPhone come from their defaults.
            return constructor.newInstance(wxCustomerId, wxAppCustomerId, remarkName, remarkPhone, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiVisitor.EditRemarkParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output always holds all four keys in a fixed order, whatever the property values.
        writer.beginObject()
        writer.name("wx_customer_id")
        nullableIntAdapter.toJson(writer, value.wxCustomerId)

        writer.name("wxapp_customer_id")
        nullableIntAdapter.toJson(writer, value.wxAppCustomerId)

        writer.name("remark_name")
        nullableStringAdapter.toJson(writer, value.remarkName)

        writer.name("remark_phone")
        nullableStringAdapter.toJson(writer, value.remarkPhone)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiVisitor.EditRemarkParams)"
    }
}
