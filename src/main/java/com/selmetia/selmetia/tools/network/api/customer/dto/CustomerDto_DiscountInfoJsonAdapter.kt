/*
 * Converts CustomerDto.DiscountInfo, a series entry with its price and discount rate, to and from
 * JSON with snake_case keys. Three shared adapters cover the Int?, String? and Double? fields, and
 * each is resolved once when this adapter is constructed. fromJson collects values by key index
 * into nullable locals and constructs the object after the closing brace. toJson writes all eight
 * keys in table order and leaves null handling to the writer.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerDto_DiscountInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerDto.DiscountInfo>() {
    /**
     * This order fixes the indices 0 to 7 used in fromJson; series_price (3) and discount_rate (7)
     * are the two Double fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("series_id", "series_name",
        "series_cover_url", "series_price", "series_modify_num", "series_give_type",
        "series_is_offline", "discount_rate")

    /**
     * Reads series_id, series_modify_num, series_give_type and series_is_offline. A fractional
     * JSON number such as 2.5 in any of them makes the read fail instead of being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "seriesId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "seriesName")

    /**
     * A whole number in the JSON, such as 100, is accepted here and becomes 100.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "seriesPrice")

    /**
     * Every field is optional, so even an empty object {} yields a DiscountInfo with all eight
     * properties null.
     */
    override fun fromJson(reader: JsonReader): CustomerDto.DiscountInfo {
        var seriesId: Int? = null
        var seriesName: String? = null
        var seriesCoverUrl: String? = null
        var seriesPrice: Double? = null
        var seriesModifyNum: Int? = null
        var seriesGiveType: Int? = null
        var seriesIsOffline: Int? = null
        var discountRate: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> seriesId = nullableIntAdapter.fromJson(reader)
                1 -> seriesName = nullableStringAdapter.fromJson(reader)
                2 -> seriesCoverUrl = nullableStringAdapter.fromJson(reader)
                3 -> seriesPrice = nullableDoubleAdapter.fromJson(reader)
                4 -> seriesModifyNum = nullableIntAdapter.fromJson(reader)
                5 -> seriesGiveType = nullableIntAdapter.fromJson(reader)
                6 -> seriesIsOffline = nullableIntAdapter.fromJson(reader)
                7 -> discountRate = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomerDto.DiscountInfo(
            seriesId = seriesId,
            seriesName = seriesName,
            seriesCoverUrl = seriesCoverUrl,
            seriesPrice = seriesPrice,
            seriesModifyNum = seriesModifyNum,
            seriesGiveType = seriesGiveType,
            seriesIsOffline = seriesIsOffline,
            discountRate = discountRate,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerDto.DiscountInfo?) {
        // A null DiscountInfo throws here; wrapping the adapter with nullSafe() writes it as JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series_id")
        nullableIntAdapter.toJson(writer, value.seriesId)
        writer.name("series_name")
        nullableStringAdapter.toJson(writer, value.seriesName)
        writer.name("series_cover_url")
        nullableStringAdapter.toJson(writer, value.seriesCoverUrl)
        writer.name("series_price")
        nullableDoubleAdapter.toJson(writer, value.seriesPrice)
        writer.name("series_modify_num")
        nullableIntAdapter.toJson(writer, value.seriesModifyNum)
        writer.name("series_give_type")
        nullableIntAdapter.toJson(writer, value.seriesGiveType)
        writer.name("series_is_offline")
        nullableIntAdapter.toJson(writer, value.seriesIsOffline)
        writer.name("discount_rate")
        nullableDoubleAdapter.toJson(writer, value.discountRate)
        writer.endObject()
    }

    /**
     * 46 = 21 for the prefix + 24 for "CustomerDto.DiscountInfo" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CustomerDto.DiscountInfo").append(')')
    }
}
