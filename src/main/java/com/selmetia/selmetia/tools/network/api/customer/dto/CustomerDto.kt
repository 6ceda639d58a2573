/*
 * Holds Moshi data shapes for customer-related API payloads, nested inside CustomerDto, which
 * itself holds no state or logic. CustomerManagerInfo carries a list of CustomerInfo records plus
 * summary counts, and each CustomerInfo in turn nests a ChannelInfo, a MemberLevel and a list of
 * SpecialDate entries. The other classes are standalone payloads for score and balance states,
 * levels, VIP filters, phone counts and series discounts.
 */
package com.selmetia.selmetia.tools.network.api.customer.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Serves only as a namespace; each nested class below gets its own generated adapter, so they are
 * referenced as CustomerDto.X.
 */
class CustomerDto {

    /**
     * Generated adapter requires Moshi codegen to run; every field is nullable, so a missing or
     * null key yields null instead of a parse failure.
     */
    @JsonClass(generateAdapter = true)
    data class CustomerManagerInfo(

        @Json(name = "customer_list")
        val customerList: List<CustomerInfo>?,

        //特别纪念日人数
        @Json(name = "special_date_count")
        val specialDateCount: Int?,

        @Json(name = "customer_count")
        val customerCount: Int?,

        //VIP人数
        @Json(name = "member_customer_count")
        val memberCustomerCount: Int?

    )

    @JsonClass(generateAdapter = true)
    data class CustomerInfo(

        val id: Int?,

        val name: String?,

        val gender: Int?,       //性别

        val phone: String?,     //手机号

        val createdAt: String?,  //创建时间

        val location: String?,

        //收货地址
        @Json(name = "delivery_address")
        val deliveryAddress: String?,

        //联系人备注
        val remarks: String?,

        //昵称
        val nickname: String?,

        val channel: ChannelInfo?,   //客户渠道

        @Json(name = "avatar_url")
        val avatarUrl: String?,   //头像地址

        @Json(name = "date_remarks")
        val dateRemarks: String?,

        //会员过期时间
        @Json(name = "member_expire_time")
        val memberExpireTime: String?,

        @Json(name = "duplicate_count")
        val duplicateCount: Int?,   //重复次数

        @Json(name = "order_count")
        val orderCount: Int?,   //消费订单

        //会员等级id
        @Json(name = "member_level_id")
        val memberLevelId: Int?,

        //会员等级
        @Json(name = "member_level")
        val memberLevel: MemberLevel?,

        //特殊日
        @Json(name = "tb_customer_special_dates")
        val tbCustomerSpecialDates: List<SpecialDate>?  //Associated TbCustomerSpecialDates

    )

    /**
     * Nested in CustomerInfo under "member_level"; memberLevelId there is a separate top-level
     * key.
     */
    @JsonClass(generateAdapter = true)
    data class MemberLevel(
        @Json(name = "level_id")
        val levelId: Int?,

        @Json(name = "name")
        val name: String?,

        @Json(name = "icon_url")
        val iconUrl: String?,

        @Json(name = "main_color")
        val mainColor: String?
    )

    /**
     * Nested in CustomerInfo under the plain key "channel".
     */
    @JsonClass(generateAdapter = true)
    data class ChannelInfo(

        val id: Int?,

        val name: String?,

        @Json(name = "icon_url")
        val iconUrl: String?


    )

    /**
     * The state integer is passed through as received; no values are interpreted here.
     */
    @JsonClass(generateAdapter = true)
    data class CheckCustomerScoreStateInfo(

        val state: Int?  // 当前用户积分状态

    )

    @JsonClass(generateAdapter = true)
    data class CheckAccountBalanceStateInfo(

        val state: Int?  // 当前用户账户余额状态

    )

    @JsonClass(generateAdapter = true)
    data class CustomerUserInfo(

        val id: Int?,

        val name: String?,

        val phone: String?,     //手机号

        val avatarUrl: String?,   //头像

        val location: String?

    )

    /**
     * id is a non-null Int, so the generated adapter throws JsonDataException when "id" is absent
     * or null.
     */
    @JsonClass(generateAdapter = true)
    data class LevelDic(

        val id: Int,

        @Json(name = "icon_url")
        val iconUrl: String?,

        @Json(name = "main_color")
        val mainColor: String?

    )

    /**
     * levelId is non-null, so a missing or null "level_id" fails parsing of this object;
     * isDiscountOpen is an Int flag, not a Boolean.
     */
    @JsonClass(generateAdapter = true)
    data class LevelInfo(

        @Json(name = "level_id")
        val levelId: Int,

        val name: String?,  //等级名称

        val description: String?,   //描述

        @Json(name = "is_discount_open")
        val isDiscountOpen: Int?,   // 折扣开关

        @Json(name = "face_color_id")
        val faceColorId: Int?

    )

    @JsonClass(generateAdapter = true)
    data class VipFilterInfo(

        val id: Int?,

        val count: Int?,

        val name: String?

    )

    /**
     * Carries both a string date_time and a Long date_time_timestamp; both are read as received.
     */
    @JsonClass(generateAdapter = true)
    data class SpecialDate(
        @Json(name = "id")
        val id: Int?,

        @Json(name = "date_name")
        val dateName: String?,

        @Json(name = "date_time")
        val dateTime: String?,

        @Json(name = "date_type")
        val dateType: Int?,

        @Json(name = "date_time_timestamp")
        val dateTimeTimestamp: Long?
    )


    @JsonClass(generateAdapter = true)
    data class PhoneInfo(

        val phone: String?,

        val count: Int?

    )

    /**
     * Prices and rates are Doubles, so values like 0.85 keep their fraction but are subject to
     * floating-point rounding.
     */
    @JsonClass(generateAdapter = true)
    data class DiscountInfo(
        @Json(name = "series_id")
        val seriesId: Int?,

        @Json(name = "series_name")
        val seriesName: String?,

        @Json(name = "series_cover_url")
        val seriesCoverUrl: String?,

        @Json(name = "series_price")
        val seriesPrice: Double?,

        @Json(name = "series_modify_num")
        val seriesModifyNum: Int?,

        @Json(name = "series_give_type")
        val seriesGiveType: Int?,

        @Json(name = "series_is_offline")
        val seriesIsOffline: Int?,

        @Json(name = "discount_rate")
        val discountRate: Double?

    )

}
