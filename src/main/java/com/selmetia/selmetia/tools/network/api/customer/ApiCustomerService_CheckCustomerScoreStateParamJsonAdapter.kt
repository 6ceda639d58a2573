/*
 * Converts CheckCustomerScoreStateParam to and from a JSON object with three plain integer keys:
 * customer_id, id and type. Reading matches each key against a fixed option table and decodes each
 * value with one shared Int adapter. The object is built only after the closing brace, so a
 * missing key is reported once the whole object has been consumed. Writing emits the three keys in
 * that same order.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService.CheckCustomerScoreStateParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCustomerService_CheckCustomerScoreStateParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<CheckCustomerScoreStateParam>(){

    /**
     * Option indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * means renumbering those branches.
     */
    private val options = JsonReader.Options.of("customer_id",
        "id",
        "type")

    /**
     * This single Int adapter serves all three fields.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "customerId")

    override fun fromJson(reader: JsonReader): CheckCustomerScoreStateParam {
        reader.beginObject()
        var customerId: Int? = null
        var id: Int? = null
        var type: Int? = null

        // Keys not in the table are skipped together with their values, and a repeated key
        // overwrites the earlier value. An explicit null is rejected at once, while a missing key
        // is caught only after endObject.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> customerId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("customerId", "customer_id", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
            }
        }
        reader.endObject()
        // Every field is required. For {"customer_id":5,"id":9} the object is read completely, and
        // then this throws a missing-property error for type.
        return CheckCustomerScoreStateParam(
                customerId = customerId ?: throw Util.missingProperty("customerId",
                    "customer_id", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckCustomerScoreStateParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_id")
        intAdapter.toJson(writer, value_.customerId)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.CheckCustomerScoreStateParam)"
}
