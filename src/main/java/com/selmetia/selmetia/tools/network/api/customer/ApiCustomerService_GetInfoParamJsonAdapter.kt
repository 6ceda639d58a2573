/*
 * Converts GetInfoParam to and from a JSON object with one optional integer key, customer_id. A
 * missing key and an explicit null both give a null customerId, so reading never fails on that
 * field. Unknown keys are ignored.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService.GetInfoParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiCustomerService_GetInfoParamJsonAdapter(moshi: Moshi) : JsonAdapter<GetInfoParam>(){

    private val options = JsonReader.Options.of("customer_id")

    /**
     * Uses the boxed Int type so that this adapter accepts and produces null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "customerId")

    override fun fromJson(reader: JsonReader): GetInfoParam {
        reader.beginObject()
        var customerId: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No presence mask is kept, so the object is always built through its normal
                // constructor with whatever was read, null included.
                0 -> customerId = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GetInfoParam(
                customerId = customerId
        )
    }

    /**
     * With a null customerId, the output is either customer_id:null or has no key at all,
     * depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_id")
        nullableIntAdapter.toJson(writer, value_.customerId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.GetInfoParam)"
}
