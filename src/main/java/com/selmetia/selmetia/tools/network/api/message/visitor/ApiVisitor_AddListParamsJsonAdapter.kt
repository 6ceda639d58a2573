/*
 * Converts AddListParams to and from JSON for Moshi. Reading walks the object once, matches each
 * key against a fixed option list and clears one mask bit per property found; if every property
 * appeared it calls the plain constructor, otherwise it calls Kotlin's default-arguments
 * constructor through reflection, looked up once and cached, so missing properties get their
 * declared defaults.
 */
package com.selmetia.selmetia.tools.network.api.message.visitor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiVisitor_AddListParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiVisitor.AddListParams>() {
    /**
     * This order fixes the indices 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer_id", "wx_customer_id",
        "wxapp_customer_id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "customerId")

    /**
     * Concurrent first reads may each look the constructor up, but any value stored here is the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiVisitor.AddListParams>? = null

    override fun fromJson(reader: JsonReader): ApiVisitor.AddListParams {
        var customerId: Int? = null
        var wxCustomerId: Int? = null
        var wxAppCustomerId: Int? = null
        // All bits start set; a bit still set tells the defaults constructor to use that
        // property's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    wxCustomerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    wxAppCustomerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -1 with the low three bits cleared, meaning all keys were seen. Example: only
        // customer_id and wx_customer_id present gives 0xfffffffc, so the else branch runs with
        // bit 0x04 set and wxAppCustomerId takes its default.
        if (mask == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ApiVisitor.AddListParams(
                customerId = customerId,
                wxCustomerId = wxCustomerId,
                wxAppCustomerId = wxAppCustomerId,
            )
        } else {
            // The three boxed Int properties, the int mask and the DefaultConstructorMarker match
            // the constructor Kotlin provides for calls that omit defaulted arguments; null is
            // passed as the marker.
            val localConstructor: Constructor<ApiVisitor.AddListParams> = this.constructorRef ?:
                    ApiVisitor.AddListParams::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                customerId,
                wxCustomerId,
                wxAppCustomerId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiVisitor.AddListParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even for a null property; with Moshi's default writer the name is
        // then dropped unless serializeNulls is on.
        writer.beginObject()
        writer.name("customer_id")
        nullableIntAdapter.toJson(writer, value_.customerId)
        writer.name("wx_customer_id")
        nullableIntAdapter.toJson(writer, value_.wxCustomerId)
        writer.name("wxapp_customer_id")
        nullableIntAdapter.toJson(writer, value_.wxAppCustomerId)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiVisitor.AddListParams").append(')')
    }
}
