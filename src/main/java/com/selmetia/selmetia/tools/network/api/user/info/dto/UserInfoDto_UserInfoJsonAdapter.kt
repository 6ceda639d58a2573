/*
 * Converts a user-info JSON object to and from UserInfoDto.UserInfo with Moshi. The constructor
 * takes one delegate adapter per value type from the given Moshi instance. fromJson matches each
 * member name against a fixed name table and passes its value to the matching delegate. toJson
 * writes those same eight names, so renaming a key means changing both options and toJson.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [UserInfoDto.UserInfo] that maps the snake case JSON
 * member names (e.g. `user_name`) to the camel case properties.
 */
class UserInfoDto_UserInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserInfoDto.UserInfo>() {
    /**
     * Order matters: selectName returns an index into this list, and each index is bound to one
     * property in fromJson, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "phone",
        "user_name",
        "avatar_url",
        "createdAt",
        "is_v",
        "team_account",
        "dic_currency_unit",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by the four string members: phone, user_name, avatar_url and createdAt.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    private val nullableTeamAccountInfoAdapter: JsonAdapter<UserInfoDto.TeamAccountInfo?> =
        moshi.adapter(UserInfoDto.TeamAccountInfo::class.java, emptySet(), "teamAccountInfo")

    private val nullableDicCurrencyUnitAdapter: JsonAdapter<UserInfoDto.DicCurrencyUnit?> =
        moshi.adapter(
            UserInfoDto.DicCurrencyUnit::class.java,
            emptySet(),
            "dicCurrencyUnit",
        )

    /**
     * Every property starts as null, so a member missing from the JSON stays null in the result;
     * if a name repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): UserInfoDto.UserInfo {
        reader.beginObject()
        var id: Int? = null
        var phone: String? = null
        var username: String? = null
        var avatar: String? = null
        var createdAt: String? = null
        var vipFlag: Int? = null
        var teamAccountInfo: UserInfoDto.TeamAccountInfo? = null
        var dicCurrencyUnit: UserInfoDto.DicCurrencyUnit? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> phone = nullableStringAdapter.fromJson(reader)
                2 -> username = nullableStringAdapter.fromJson(reader)
                3 -> avatar = nullableStringAdapter.fromJson(reader)
                4 -> createdAt = nullableStringAdapter.fromJson(reader)
                5 -> vipFlag = nullableIntAdapter.fromJson(reader)
                6 -> teamAccountInfo = nullableTeamAccountInfoAdapter.fromJson(reader)
                7 -> dicCurrencyUnit = nullableDicCurrencyUnitAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name (selectName gives -1) is consumed together with its value,
                    // so unknown members are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so it must come after the loop and before the object is
        // built.
        reader.endObject()
        return UserInfoDto.UserInfo(
            id = id,
            phone = phone,
            username = username,
            avatar = avatar,
            createdAt = createdAt,
            vipFlag = vipFlag,
            teamAccountInfo = teamAccountInfo,
            dicCurrencyUnit = dicCurrencyUnit,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfoDto.UserInfo?) {
        // Nulls are rejected here; a caller writing an optional UserInfo must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight members are written even when a property is null; whether those nulls appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("is_v")
        nullableIntAdapter.toJson(writer, value.vipFlag)
        writer.name("team_account")
        nullableTeamAccountInfoAdapter.toJson(writer, value.teamAccountInfo)
        writer.name("dic_currency_unit")
        nullableDicCurrencyUnitAdapter.toJson(writer, value.dicCurrencyUnit)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserInfoDto.UserInfo)"
    }
}
