/*
 * Moshi models for a group-buy response: a group carries its limits, status, order counts and a
 * list of orders, and each order carries payment flags and an optional customer. The group builds
 * its display title from its first order's name, falling back to that order's customer name. Each
 * order folds its unpaid flags into one paying-state code.
 */
package com.selmetia.selmetia.tools.network.api.series.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Has no members of its own and serves only to group the nested models.
 */
class GroupBuyDto {
    /**
     * 订单为参与拼团的订单
     */
    @JsonClass(generateAdapter = true)
    data class OrderForGroupBuy(
        @Json(name = "id")
        val id: Int?,
        @Json(name = "time_limit")
        val timeLimit: Int?,
        @Json(name = "people_limit")
        val peopleLimit: Int?,
        @Json(name = "group_buy_status")
        val groupBuyStatus: Int?,
        @Json(name = "is_auto_fill_group")
        val isAutoFillGroup: Int?,
        @Json(name = "series_id")
        val seriesId: Int?,
        @Json(name = "user_id")
        val userId: Int?,
        @Json(name = "group_end_time")
        val groupEndTime: Long?,
        @Json(name = "virtual_order_num")
        val virtualOrderNum: Int?,
        @Json(name = "real_order_num")
        val realOrderNum: Int?,
        @Json(name = "createdAt")
        val createdAt: String?,
        @Json(name = "tb_orders")
        val tbOrders: List<TbOrdersBean>?
    ) {
        val groupName: String
            get() {
                // isNullOrEmpty covers both a null and an empty list, so indexing element 0 cannot
                // fail here, though the order name itself may still be null.
                var name = tbOrders.let {
                    if (it.isNullOrEmpty()) ""
                    else it[0].orderName
                }
                // When the customer name is also missing, name stays "" and the title is just
                // "的团".
                if (name.isNullOrEmpty()) name = firstCustomerName()
                // For example, order name "A" yields "A的团".
                return String.format("%s的团", name)
            }

        private fun firstCustomerName(): String {
            var name = ""
            // Yields "" when there are no orders, no customer or no customer name.
            tbOrders?.firstOrNull()?.let { first ->
                first.tbCustomer?.name?.let { customerName ->
                    name = customerName
                }
            }
            return name
        }
    }

    /**
     * 拼团中的消费者定义
     */
    @JsonClass(generateAdapter = true)
    class TbCustomerBean(
        val id: Int?,
        val name: String?,
        val nickname: String?,
        @Json(name = "avatar_url")
        val avatarUrl: String?
    )

    /**
     * 订单定义
     */
    @JsonClass(generateAdapter = true)
    data class TbOrdersBean(
        @Json(name = "id")
        val id: Int?,
        @Json(name = "group_buy_id")
        val groupBuyId: Int?,
        @Json(name = "state")
        val state: Int?,
        @Json(name = "is_paid")
        val isPaid: Boolean?,
        @Json(name = "is_unpaid")
        val isUnpaid: Boolean?,
        @Json(name = "is_canceled")
        val isCanceled: Boolean?,
        @Json(name = "is_unpaid_canceled")
        val isUnpaidCanceled: Boolean?,
        @Json(name = "pay_end_time")
        val payEndTime: Int?,
        @Json(name = "order_name")
        val orderName: String?,
        @Json(name = "tb_customer")
        val tbCustomer: TbCustomerBean?
    ) {
        /**
         * Worked cases: isUnpaid true gives 1 even if isUnpaidCanceled is also true; only
         * isUnpaidCanceled true gives 2; anything else, null flags included, gives 0.
         */
        fun getPayingState(): Int {
            return if (isUnpaid == true || isUnpaidCanceled == true) {
                if (isUnpaid == true) 1 else 2
            } else {
                0
            }
        }
    }
}
