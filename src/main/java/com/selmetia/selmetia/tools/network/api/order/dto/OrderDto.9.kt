package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.common.CommonDto
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object OrderDto {

    // ========== 列表相关 ==========

    /**
     * 订单列表项
     */
    @JsonClass(generateAdapter = true)
    data class OrderListItem(
        @Json(name = "id") val id: Int?,
        @Json(name = "user_id") val userId: Int?,
        @Json(name = "state") val state: Int?,
        @Json(name = "create_time") val createTime: String?,
        @Json(name = "cover_url") val coverUrl: String?,
        @Json(name = "order_name") val orderName: String?,
        @Json(name = "is_undetermined") val isUndetermined: Int?,
        @Json(name = "customer") val customerInfo: CustomerDto.CustomerInfo?,
        @Json(name = "series_name") val seriesName: String?,
        @Json(name = "series_cover_url") val seriesCoverUrl: String?,
        @Json(name = "series_promotion_type") val seriesPromotionType: Int?,
        @Json(name = "group_buy_status") val groupBuyStatus: Int?,
        @Json(name = "tb_order_participate_accounts") val participateAccounts: List<OrderListExecutor>?,
        @Json(name = "schedule_order_state") val scheduleOrderState: Int?,
        @Json(name = "rest_day") val restDay: RestDay?,
        @Json(name = "execute_remark_imgs") val executeRemarkImage: String?,
        @Json(name = "execute_remark_imgs_arr") val executeRemarkImages: List<String>?,
        @Json(name = "is_trash") val isTrash: Int?,
        @Json(name = "dic_series_category") val dicSeriesCategory: CommonDto.IdName?,
        @Json(name = "all_remarks") val allRemarks: String?,
        @Json(name = "displayDate") val displayDate: DisplayDate?,
        @Json(name = "pay_tip") val payTip: String?,
        @Json(name = "pay_tip_color") val payTipColor: String?,
        @Json(name = "tb_order_service_agree_config") val serviceAgreeConfig: ServiceAgreeConfig?
    )

}
