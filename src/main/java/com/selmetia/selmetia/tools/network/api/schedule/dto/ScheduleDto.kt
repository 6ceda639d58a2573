/*
 * Describes, as Moshi-mapped shapes, the schedule data read from JSON: accounts, time slots, day
 * remarks, per-day info with its orders, date groups of orders, remote schedule entries, order
 * details and holidays. @Json renames bind snake_case keys to camelCase properties. Nesting links
 * the classes: Info holds Orders, Group holds GroupOrders, Details holds DetailOrders, each
 * carrying DetailAccounts and SpecItems, and HolidayContainer wraps Holidays. Only DetailOrder
 * adds behavior, turning its two payment flags into a label and a matching code.
 */
package com.selmetia.selmetia.tools.network.api.schedule.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Used only as a namespace, so the DTOs are referenced as ScheduleDto.Account, ScheduleDto.Order
 * and so on.
 */
class ScheduleDto {
    /**
     * Every property is nullable, so a key that is missing or null in the JSON yields null instead
     * of failing the parse; isMain is an Int flag, unlike the Boolean pay flags elsewhere in this
     * file.
     */
    @JsonClass(generateAdapter = true)
    data class Account(
        val id: Int?,
        @Json(name = "user_name") val userName: String?,
        @Json(name = "nick_name") val nickName: String?,
        @Json(name = "role_name") val roleName: String?,
        val color: String?,
        val avatar: String?,
        @Json(name = "is_main") val isMain: Int?
    )

    /**
     * The JSON key is_lock maps to isLocked, so the Kotlin name differs from the key by more than
     * case, and the flag stays an Int.
     */
    @JsonClass(generateAdapter = true)
    data class Moment(
        val id: Int?,
        val moment: Int?,
        @Json(name = "order_count") val orderCount: Int?,
        @Json(name = "open_num") val openNum: Int?,
        @Json(name = "is_lock") val isLocked: Int?,
        @Json(name = "lock_num") val lockNum: Int?
    )

    @JsonClass(generateAdapter = true)
    data class DayRemark(
        @Json(name = "string_date") val stringDate: String?,
        val remarks: String?,
        @Json(name = "user_id") val userId: Int?
    )

    @JsonClass(generateAdapter = true)
    data class Order(val state: Int?, @Json(name = "is_pay_deposit") val isPayDeposit: Boolean?)

    /**
     * Only confirmCount has a default of null, so building an Info in code must still pass every
     * other property.
     */
    @JsonClass(generateAdapter = true)
    data class Info(
        val id: Int?,
        @Json(name = "schedule_date") val scheduleDate: String?,
        @Json(name = "string_date") val stringDate: String?,
        @Json(name = "schedule_remark") val scheduleRemark: String?,
        @Json(name = "open_count") val openCount: Int?,
        @Json(name = "schedule_state") val scheduleState: Int?,
        val orders: List<Order>?,
        @Json(name = "confirm_count") val confirmCount: Int? = null
    )

    @JsonClass(generateAdapter = true)
    data class GroupOrder(
        val id: Int?,
        val state: Int?,
        @Json(name = "customer_name") val customerName: String?,
        @Json(name = "series_name") val seriesName: String?,
        val price: String?,
        @Json(name = "is_expire") val isExpire: Boolean?,
        @Json(name = "execute_time") val executeTime: String?,
        @Json(name = "month_income") val monthIncome: Float?,
        @Json(name = "month_name") val monthName: Int?,
        @Json(name = "month_order_count") val monthOrderCount: Int?,
        @Json(name = "is_pay_deposit") val isPayDeposit: Boolean?,
        @Json(name = "is_pay_all_price") val isPayAllPrice: Boolean?
    )

    /**
     * groupDate is parsed as a Long, while groupStringDate carries the date as text.
     */
    @JsonClass(generateAdapter = true)
    data class Group(
        @Json(name = "group_date") val groupDate: Long?,
        @Json(name = "group_string_date") val groupStringDate: String?,
        @Json(name = "group_week_day") val groupWeekDay: String?,
        @Json(name = "group_lunar_date") val groupLunarDate: String?,
        val orders: List<GroupOrder>?
    )

    @JsonClass(generateAdapter = true)
    data class RemoteSchedule(
        @Json(name = "order_id") val orderId: Long?,
        @Json(name = "event_id") val eventId: Long?,
        @Json(name = "execute_time") val executeTime: String?,
        @Json(name = "execute_address") val executeAddress: String?,
        @Json(name = "customer_name") val customerName: String?
    )

    @JsonClass(generateAdapter = true)
    data class DetailAccount(
        @Json(name = "avatar_url") val avatarUrl: String?,
        @Json(name = "nick_name") val nickName: String?
    )

    @JsonClass(generateAdapter = true)
    data class SpecItem(@Json(name = "item_name") val itemName: String?)

    @JsonClass(generateAdapter = true)
    data class DetailOrder(
        @Json(name = "order_id") val orderId: Int?,
        val state: Int?,
        @Json(name = "string_info") val stringInfo: String?,
        @Json(name = "all_remarks_display") val allRemarksDisplay: String?,
        @Json(name = "execute_time") val executeTime: String?,
        @Json(name = "series_name") val seriesName: String?,
        val price: Double?,
        @Json(name = "order_name") val orderName: String?,
        @Json(name = "customer_name") val customerName: String?,
        val phone: String?,
        @Json(name = "state_info") val stateInfo: String?,
        @Json(name = "is_pay_deposit") val isPayDeposit: Boolean?,
        @Json(name = "is_pay_all_price") val isPayAllPrice: Boolean?,
        val accounts: List<DetailAccount>?,
        @Json(name = "tb_order_series_specification_items") val specificationItems: List<SpecItem>?
    ) {
        // A label needs isPayDeposit true: both flags true gives the full-payment label, deposit
        // alone gives the deposit label, and isPayAllPrice true with isPayDeposit false or null
        // gives an empty string.
        fun getPayStatusText(): String {
            return if (isPayDeposit == true && isPayAllPrice == true) "已付全款"
            else if (isPayDeposit == true) "已付定金"
            else ""
        }

        // Follows getPayStatusText branch for branch, so 2, 1 and 0 match the full-payment label,
        // the deposit label and the empty string; for example, isPayDeposit = true with
        // isPayAllPrice = null gives 1.
        fun getPayStatusType(): Int {
            return if (isPayDeposit == true && isPayAllPrice == true) 2
            else if (isPayDeposit == true) 1
            else 0
        }
    }

    @JsonClass(generateAdapter = true)
    data class Details(
        @Json(name = "string_info") val stringInfo: String?,
        @Json(name = "string_list") val stringList: List<DetailOrder>?
    )

    /**
     * isHoliday is an Int flag, and holidayDate and holidayTag stay strings with no parsing here.
     */
    @JsonClass(generateAdapter = true)
    data class Holiday(
        val name: String?,
        @Json(name = "is_holiday") val isHoliday: Int?,
        @Json(name = "holiday_date") val holidayDate: String?,
        @Json(name = "holiday_tag") val holidayTag: String?
    )

    /**
     * Matches a JSON object whose list key holds the holidays, not a bare array.
     */
    @JsonClass(generateAdapter = true)
    data class HolidayContainer(val list: List<Holiday>?)
}
