/*
 * Serializes OrderDto.ServiceAgreeConfig as a JSON object with nine optional keys: seven Int and
 * two String. The class holds only the options table and two adapters, all set in the constructor
 * and reused for every field of their type. fromJson dispatches on the index that selectName
 * returns and builds the object at the end, and toJson mirrors the options order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OrderDto_ServiceAgreeConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto.ServiceAgreeConfig>() {
    /**
     * Flag-like keys such as is_open, has_sign and has_pic_sign are parsed as Int, not Boolean. A
     * JSON true or false for them would fail in the Int adapter rather than be skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "is_open",
            "pic_content_open", "has_sign", "has_pic_sign", "customer_content", "pic_content",
            "user_id", "order_id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "customerContent")

    /**
     * The capacity of 49 is 21 prefix characters, plus 27 for OrderDto.ServiceAgreeConfig, plus
     * one parenthesis.
     */
    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("OrderDto.ServiceAgreeConfig").append(')') }

    public override fun fromJson(reader: JsonReader): OrderDto.ServiceAgreeConfig {
        var id: Int? = null
        var isOpen: Int? = null
        var picContentOpen: Int? = null
        var hasSign: Int? = null
        var hasPicSign: Int? = null
        var customerContent: String? = null
        var picContent: String? = null
        var userId: Int? = null
        var orderId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 8 mirror options. Inserting a key in the middle of options shifts every
            // later index, and the matching branches here must then be renumbered.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> isOpen = nullableIntAdapter.fromJson(reader)
                2 -> picContentOpen = nullableIntAdapter.fromJson(reader)
                3 -> hasSign = nullableIntAdapter.fromJson(reader)
                4 -> hasPicSign = nullableIntAdapter.fromJson(reader)
                5 -> customerContent = nullableStringAdapter.fromJson(reader)
                6 -> picContent = nullableStringAdapter.fromJson(reader)
                7 -> userId = nullableIntAdapter.fromJson(reader)
                8 -> orderId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A local that is still null here means its key was either absent or explicitly null; the
        // two cases are not told apart.
        reader.endObject()
        return OrderDto.ServiceAgreeConfig(
            id = id,
            isOpen = isOpen,
            picContentOpen = picContentOpen,
            hasSign = hasSign,
            hasPicSign = hasPicSign,
            customerContent = customerContent,
            picContent = picContent,
            userId = userId,
            orderId = orderId
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OrderDto.ServiceAgreeConfig?) {
        // Null input throws at once, before beginObject, so nothing is written for it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("is_open")
        nullableIntAdapter.toJson(writer, value_.isOpen)
        writer.name("pic_content_open")
        nullableIntAdapter.toJson(writer, value_.picContentOpen)
        writer.name("has_sign")
        nullableIntAdapter.toJson(writer, value_.hasSign)
        writer.name("has_pic_sign")
        nullableIntAdapter.toJson(writer, value_.hasPicSign)
        writer.name("customer_content")
        nullableStringAdapter.toJson(writer, value_.customerContent)
        writer.name("pic_content")
        nullableStringAdapter.toJson(writer, value_.picContent)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("order_id")
        nullableIntAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }
}
