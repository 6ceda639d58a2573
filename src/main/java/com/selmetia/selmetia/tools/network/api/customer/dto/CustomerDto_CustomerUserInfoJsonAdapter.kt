/*
 * Converts CustomerDto.CustomerUserInfo, five nullable fields, to and from JSON. Unlike the
 * CustomerInfo mapping, its keys are camelCase: the avatar property uses "avatarUrl" here but
 * "avatar_url" in CustomerInfo, so the two payloads are not interchangeable. Unknown keys are
 * skipped, and absent ones stay null.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerDto_CustomerUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerDto.CustomerUserInfo>() {
    /**
     * selectName returns the position in this list, which the branches 0 to 4 in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "phone", "avatarUrl",
        "location")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by name, phone, avatarUrl and location despite the "name" label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): CustomerDto.CustomerUserInfo {
        var id: Int? = null
        var name: String? = null
        var phone: String? = null
        var avatarUrl: String? = null
        var location: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> phone = nullableStringAdapter.fromJson(reader)
                3 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                4 -> location = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the key and its value are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomerDto.CustomerUserInfo(
            id = id,
            name = name,
            phone = phone,
            avatarUrl = avatarUrl,
            location = location,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerDto.CustomerUserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    /**
     * 50 = 21 for the prefix + 28 for "CustomerDto.CustomerUserInfo" + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CustomerDto.CustomerUserInfo").append(')')
    }
}
