/*
 * Converts CustomerDto.CustomerManagerInfo, a customer list plus three counters, to and from JSON
 * with snake_case keys. Two adapters are resolved once at construction: a list adapter for the
 * customer entries and one Int? adapter shared by all three counts. fromJson gathers the four
 * values in nullable locals and builds the object after the JSON object closes. toJson writes the
 * same four keys back in table order.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto.CustomerInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CustomerDto_CustomerManagerInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerDto.CustomerManagerInfo>() {
    /**
     * Indices 0 to 3 in this list must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer_list",
        "special_date_count", "customer_count", "member_customer_count")

    /**
     * Each element goes through the adapter this Moshi instance provides for CustomerInfo, so an
     * exception while reading any single customer propagates and aborts the whole read.
     */
    private val nullableListOfCustomerInfoAdapter: JsonAdapter<List<CustomerInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomerInfo::class.java),
            emptySet(), "customerList")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "specialDateCount")

    override fun fromJson(reader: JsonReader): CustomerDto.CustomerManagerInfo {
        var customerList: List<CustomerInfo>? = null
        var specialDateCount: Int? = null
        var customerCount: Int? = null
        var memberCustomerCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerList = nullableListOfCustomerInfoAdapter.fromJson(reader)
                // special_date_count, customer_count and member_customer_count share one Int?
                // adapter. A missing or null value leaves the count null, not zero.
                1 -> specialDateCount = nullableIntAdapter.fromJson(reader)
                2 -> customerCount = nullableIntAdapter.fromJson(reader)
                3 -> memberCustomerCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomerDto.CustomerManagerInfo(
            customerList = customerList,
            specialDateCount = specialDateCount,
            customerCount = customerCount,
            memberCustomerCount = memberCustomerCount,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerDto.CustomerManagerInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_list")
        nullableListOfCustomerInfoAdapter.toJson(writer, value.customerList)
        writer.name("special_date_count")
        nullableIntAdapter.toJson(writer, value.specialDateCount)
        writer.name("customer_count")
        nullableIntAdapter.toJson(writer, value.customerCount)
        writer.name("member_customer_count")
        nullableIntAdapter.toJson(writer, value.memberCustomerCount)
        writer.endObject()
    }

    /**
     * 53 = 21 for the prefix + 31 for "CustomerDto.CustomerManagerInfo" + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CustomerDto.CustomerManagerInfo").append(')')
    }
}
