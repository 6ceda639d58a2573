/*
 * Moshi models for user-related JSON, each nested inside UserInfoDto and decoded by the adapter
 * its @JsonClass annotation asks code generation to produce. Every property is nullable, so a
 * missing or null key yields null instead of a decoding error. UserInfo embeds TeamAccountInfo and
 * DicCurrencyUnit, and its two helpers read those decoded values.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The outer class has no state of its own and only groups the nested models under one name.
 */
class UserInfoDto {
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        val id: Int?,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "user_name")
        val username: String?,
        @Json(name = "avatar_url")
        val avatar: String?,
        @Json(name = "createdAt")
        val createdAt: String?,
        @Json(name = "is_v")
        val vipFlag: Int?,
        @Json(name = "team_account")
        val teamAccountInfo: TeamAccountInfo?,
        @Json(name = "dic_currency_unit")
        val dicCurrencyUnit: DicCurrencyUnit?,
    ) {
        /**
         * True when team_account is absent, null, or has a null id; for example
         * {"team_account":{"id":5}} gives false, while a response without team_account gives true.
         */
        fun isMain(): Boolean {
            return teamAccountInfo?.id == null
        }

        /**
         * Only exactly 1 counts, so null, 0 or 2 all give false.
         */
        fun isVip(): Boolean {
            return vipFlag == 1
        }
    }

    /**
     * Filled from the dic_currency_unit object; exchange_rate decodes as a Double, so both integer
     * and decimal JSON numbers are accepted.
     */
    @JsonClass(generateAdapter = true)
    data class DicCurrencyUnit(
        val id: Int?,
        val name: String?,
        @Json(name = "unit_symbol")
        val unitSymbol: String?,
        val code: String?,
        @Json(name = "exchange_rate")
        val exchangeRate: Double?,
    )

    /**
     * nickName and avatarUrl are var and can be changed after decoding, while id, whose nullness
     * drives UserInfo.isMain, stays fixed.
     */
    @JsonClass(generateAdapter = true)
    data class TeamAccountInfo(
        val id: Int?,
        @Json(name = "user_name")
        val username: String?,
        @Json(name = "nick_name")
        var nickName: String?,
        @Json(name = "avatar_url")
        var avatarUrl: String?,
    )

    /**
     * The JSON key fsize lands in size, and user_id in userId.
     */
    @JsonClass(generateAdapter = true)
    data class Cover(
        val id: Int?,
        val url: String?,
        val width: Int?,
        val height: Int?,
        @Json(name = "fsize")
        val size: Int?,
        val sequence: Int?,
        val description: String?,
        @Json(name = "user_id")
        val userId: Int?
    )

    /**
     * Every property is var, and has_settings arrives as an Int rather than a Boolean.
     */
    @JsonClass(generateAdapter = true)
    data class OrderImageTopInfo(
        var text: String?,
        var day: String?,
        var color: String?,
        @Json(name = "has_settings")
        var hasSetting: Int?
    )

    @JsonClass(generateAdapter = true)
    data class CustomTemplateInfo(
        @Json(name = "top_card_cover_image_source")
        var topCardCoverImageSource: Int?,
        var name: String?
    )

    /**
     * The is_*, can_setting_* and minimum_vip_type flags stay raw Ints; nothing here turns them
     * into Booleans.
     */
    @JsonClass(generateAdapter = true)
    data class TemplateDto(
        val id: Int?,
        val name: String?,
        @Json(name = "cover_url")
        val coverUrl: String?,
        @Json(name = "preview_url")
        val previewUrl: String?,
        @Json(name = "case_pc_url")
        val casePcUrl: String?,
        @Json(name = "case_app_url")
        val caseAppUrl: String?,
        @Json(name = "case_website")
        val caseWebsite: String?,
        @Json(name = "sequence")
        val sequence: Int?,
        @Json(name = "is_new")
        val isNew: Int?,
        @Json(name = "is_test")
        val isTest: Int?,
        @Json(name = "minimum_vip_type")
        val minimumVipType: Int?,
        @Json(name = "can_setting_logo")
        val canSettingLogo: Int?,
        @Json(name = "can_setting_loop")
        val canSettingLoop: Int?,
        @Json(name = "can_setting_gallery")
        val canSettingGallery: Int?,
        @Json(name = "default_work_list_type")
        val defaultWorkListType: Int?,
        @Json(name = "case_user_id")
        val caseUserId: Int?
    )

}
