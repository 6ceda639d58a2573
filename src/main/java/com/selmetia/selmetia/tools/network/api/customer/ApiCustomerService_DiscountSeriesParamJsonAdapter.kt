/*
 * Converts DiscountSeriesParam to and from a JSON object holding discount_rate as a double and
 * series_id as an integer. fromJson accepts the keys in any order through the option table and
 * rejects null values. It requires both keys before it builds the object. toJson writes them back
 * under the same snake_case names.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService.DiscountSeriesParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCustomerService_DiscountSeriesParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<DiscountSeriesParam>(){

    /**
     * Index 0 is discount_rate and index 1 is series_id, matching the when branches below.
     */
    private val options = JsonReader.Options.of("discount_rate",
        "series_id")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "discountRate")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "seriesId")

    override fun fromJson(reader: JsonReader): DiscountSeriesParam {
        reader.beginObject()
        var discountRate: Double? = null
        var seriesId: Int? = null

        // Unknown keys are skipped, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> discountRate = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("discountRate", "discount_rate", reader)
                1 -> seriesId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId",
                    "series_id", reader)
            }
        }
        reader.endObject()
        // Both fields are required. For example, {"series_id":3} fails here with a
        // missing-property error for discountRate after the whole object has been read.
        return DiscountSeriesParam(
                discountRate = discountRate ?: throw Util.missingProperty("discountRate",
                    "discount_rate", reader),
                seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null. Callers that need nulls must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DiscountSeriesParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_rate")
        doubleAdapter.toJson(writer, value_.discountRate)
        writer.name("series_id")
        intAdapter.toJson(writer, value_.seriesId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.DiscountSeriesParam)"
}
