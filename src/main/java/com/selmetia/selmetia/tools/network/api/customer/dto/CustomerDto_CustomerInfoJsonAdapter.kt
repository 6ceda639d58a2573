/*
 * Converts CustomerDto.CustomerInfo to and from a JSON object whose keys are mostly snake_case and
 * whose eighteen properties are all nullable. The constructor resolves one Moshi adapter per value
 * type once, and both fromJson and toJson reuse those adapters for every field of that type.
 * fromJson walks the object key by key and matches each name by its index in the options table. It
 * holds each value in a local until the object closes, then builds the instance in a single
 * constructor call. toJson writes the keys back in the same fixed order as the table.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto.ChannelInfo
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto.MemberLevel
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto.SpecialDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CustomerDto_CustomerInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerDto.CustomerInfo>() {
    /**
     * Position in this list is the index that selectName returns, so the when branches in fromJson
     * depend on this exact order, and inserting a name shifts every later branch. "createdAt" is
     * matched literally even though the names around it are snake_case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "gender", "phone",
        "createdAt", "location", "delivery_address", "remarks", "nickname", "channel", "avatar_url",
        "date_remarks", "member_expire_time", "duplicate_count", "order_count", "member_level_id",
        "member_level", "tb_customer_special_dates")

    /**
     * Resolved once per adapter instance. Despite the "id" label, this one Int? adapter also
     * decodes gender, duplicate_count, order_count and member_level_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableChannelInfoAdapter: JsonAdapter<ChannelInfo?> = moshi.adapter(ChannelInfo::class.java,
        emptySet(), "channel")

    private val nullableMemberLevelAdapter: JsonAdapter<MemberLevel?> = moshi.adapter(MemberLevel::class.java,
        emptySet(), "memberLevel")

    /**
     * Built as a parameterized List<SpecialDate> type, so Moshi supplies a collection adapter
     * whose elements go through the adapter it holds for SpecialDate.
     */
    private val nullableListOfSpecialDateAdapter: JsonAdapter<List<SpecialDate>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpecialDate::class.java),
            emptySet(), "tbCustomerSpecialDates")

    override fun fromJson(reader: JsonReader): CustomerDto.CustomerInfo {
        // Every local starts as null, so a key missing from the input leaves that property null in
        // the result. An explicit JSON null gives the same outcome.
        var id: Int? = null
        var name: String? = null
        var gender: Int? = null
        var phone: String? = null
        var createdAt: String? = null
        var location: String? = null
        var deliveryAddress: String? = null
        var remarks: String? = null
        var nickname: String? = null
        var channel: ChannelInfo? = null
        var avatarUrl: String? = null
        var dateRemarks: String? = null
        var memberExpireTime: String? = null
        var duplicateCount: Int? = null
        var orderCount: Int? = null
        var memberLevelId: Int? = null
        var memberLevel: MemberLevel? = null
        var tbCustomerSpecialDates: List<SpecialDate>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch simply reassigns
            // its local.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> gender = nullableIntAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> createdAt = nullableStringAdapter.fromJson(reader)
                5 -> location = nullableStringAdapter.fromJson(reader)
                6 -> deliveryAddress = nullableStringAdapter.fromJson(reader)
                7 -> remarks = nullableStringAdapter.fromJson(reader)
                8 -> nickname = nullableStringAdapter.fromJson(reader)
                9 -> channel = nullableChannelInfoAdapter.fromJson(reader)
                10 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                11 -> dateRemarks = nullableStringAdapter.fromJson(reader)
                12 -> memberExpireTime = nullableStringAdapter.fromJson(reader)
                13 -> duplicateCount = nullableIntAdapter.fromJson(reader)
                14 -> orderCount = nullableIntAdapter.fromJson(reader)
                15 -> memberLevelId = nullableIntAdapter.fromJson(reader)
                16 -> memberLevel = nullableMemberLevelAdapter.fromJson(reader)
                17 -> tbCustomerSpecialDates = nullableListOfSpecialDateAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key (index -1), both the name and its value must be consumed,
                    // or the next hasNext/selectName would land on the stray value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader sits just past this object for whatever
        // encloses it, such as the customer_list array read by CustomerManagerInfo.
        reader.endObject()
        return CustomerDto.CustomerInfo(
            id = id,
            name = name,
            gender = gender,
            phone = phone,
            createdAt = createdAt,
            location = location,
            deliveryAddress = deliveryAddress,
            remarks = remarks,
            nickname = nickname,
            channel = channel,
            avatarUrl = avatarUrl,
            dateRemarks = dateRemarks,
            memberExpireTime = memberExpireTime,
            duplicateCount = duplicateCount,
            orderCount = orderCount,
            memberLevelId = memberLevelId,
            memberLevel = memberLevel,
            tbCustomerSpecialDates = tbCustomerSpecialDates,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerDto.CustomerInfo?) {
        // A null root value is refused rather than written as JSON null; callers that need null
        // output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is named even when its value is null; whether such null-valued keys reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("gender")
        nullableIntAdapter.toJson(writer, value.gender)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("delivery_address")
        nullableStringAdapter.toJson(writer, value.deliveryAddress)
        writer.name("remarks")
        nullableStringAdapter.toJson(writer, value.remarks)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("channel")
        nullableChannelInfoAdapter.toJson(writer, value.channel)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("date_remarks")
        nullableStringAdapter.toJson(writer, value.dateRemarks)
        writer.name("member_expire_time")
        nullableStringAdapter.toJson(writer, value.memberExpireTime)
        writer.name("duplicate_count")
        nullableIntAdapter.toJson(writer, value.duplicateCount)
        writer.name("order_count")
        nullableIntAdapter.toJson(writer, value.orderCount)
        writer.name("member_level_id")
        nullableIntAdapter.toJson(writer, value.memberLevelId)
        writer.name("member_level")
        nullableMemberLevelAdapter.toJson(writer, value.memberLevel)
        writer.name("tb_customer_special_dates")
        nullableListOfSpecialDateAdapter.toJson(writer, value.tbCustomerSpecialDates)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact label length: 21 characters for "GeneratedJsonAdapter(", 24
     * for "CustomerDto.CustomerInfo" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CustomerDto.CustomerInfo").append(')')
    }
}
