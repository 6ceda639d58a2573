package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds no state of its own; it only groups the order DTOs.
 */
class OrderDto {

    /**
     * Every field is nullable, so absent keys parse as null instead of failing the whole response.
     */
    @JsonClass(generateAdapter = true)
    data class OrderExternalTrade(
        val id: Int?,
        val amount: Double?,
        val title: String?,
        val createdAt: String?,
    )

    @JsonClass(generateAdapter = true)
    data class OrderFilterCondition(
        val name: String?,
        val options: List<OrderFilterConditionOption>?,
    )

    @JsonClass(generateAdapter = true)
    data class OrderFilterConditionOption(
        val value: Int?,
        val name: String?,
    )

    @JsonClass(generateAdapter = true)
    data class OrderFilterExecutor(
        val name: String?,
        val options: List<OrderFilterExecutorOption>?,
    )

    /**
     * Unlike the other fields here, id is non-nullable, so Moshi's generated adapter rejects a
     * response where an option's id is missing or null.
     */
    @JsonClass(generateAdapter = true)
    data class OrderFilterExecutorOption(
        val id: Int,
        @Json(name = "user_name") val userName: String?,
        @Json(name = "nick_name") val nickName: String?,
        @Json(name = "role_name") val roleName: String?,
        val color: String?,
        val avatar: String?,
    )

    @JsonClass(generateAdapter = true)
    data class OrderFilterInfo(
        val sort: OrderFilterCondition?,
        val executor: OrderFilterExecutor?,
        val filter: OrderFilterCondition?,
        val type: OrderFilterCondition?,
    )

    @JsonClass(generateAdapter = true)
    data class OrderListExecutor(
        @Json(name = "id") val id: Int?,
        @Json(name = "is_read") val isRead: Int?,
        @Json(name = "order_id") val orderId: Int?,
        @Json(name = "team_account_id") val teamAccountId: Int?,
        @Json(name = "tb_team_account") val tbTeamAccount: TbTeamAccountBean?,
    ) {
        // Nick name when set, otherwise the user name
        val name
            get() = tbTeamAccount?.nickName.takeIf { !it.isNullOrEmpty() } ?: tbTeamAccount?.userName.fill()
        val avatar get() = tbTeamAccount?.avatarUrl.fill()
        // Role colour, grey when the role has none
        val color get() = tbTeamAccount?.tbTeamRole?.color.takeIf { !it.isNullOrEmpty() } ?: "AAAAAA"
        fun isMain(): Boolean {
            // Only the exact value 1 counts as main; a missing account, a null flag or any other
            // number gives false.
            return tbTeamAccount?.isMain == 1
        }
    }
}
