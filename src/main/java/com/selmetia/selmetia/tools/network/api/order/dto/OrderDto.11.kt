package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class OrderDto(
    val count: Int?,
    val countOfErrorImages: Int?,
    val createdAt: String?,
    val customerName: String?,
    @Json(name = "customer_opt_txt")
    val customerOptTxt: String?,
    @Json(name = "deliver_info_customer")
    val deliverInfoCustomer: String?,
    @Json(name = "original_total_price")
    val originalTotalPrice: Double?,
    @Json(name = "is_over_discount")
    val isOverDiscount: Int?,
    @Json(name = "field_config")
    val fieldConfig: String,
    @Json(name = "can_refund")
    val canRefund: Int,
    @Json(name = "change_state_time")
    val changeStateTime: String,
    @Json(name = "is_quick_order")
    val isQuickOrder: Int,
    val orderName: String?,
    val phone1: String?,
    val phone2: String?,
    val price: Double?,
    val serialNum: String?,
    val shippingDate: String?, //发货时间
    val id: Int?,
    val orderLocation: String?,
    val orderType: Int?,
    val outputImgTags: String?,
    val state: Int?,
    val payState: Int?,
    val useReason: String?,
    val deliverType: Int?,
    val orderTags: String?,
    val discountPrice: Double?, // 优惠金额
    val orderCreatorName: String?,
    @Json(name = "out_state_for_cus_order")
    val outStateForCusOrder: Int?,
    @Json(name = "store_no")
    val storeNo: String?,
    @Json(name = "store_name")
    val storeName: String?,
    @Json(name = "new_order_pause_order_accept")
    val newOrderPauseOrderAccept: Int?,
    @Json(name = "new_order_speed_up_limit")
    val newOrderSpeedUpLimit: Int
) {
    // Every field is nullable, so missing keys become null instead of failing the parse.
    @JsonClass(generateAdapter = true)
    data class RefundTrade(
        val id: Int?,
        val amount: Double?,
        @Json(name = "trade_type")
        val tradeType: Int?,
        val createdAt: String?,
        @Json(name = "external_state")
        val externalState: Int?,
        @Json(name = "wx_serial_num")
        val wxSerialNum: String?,
        @Json(name = "pay_type")
        val payType: Int?,
        @Json(name = "is_offline_trade")
        val isOfflineTrade: Int?,
        @Json(name = "refund_type")
        val refundType: Int?,
        @Json(name = "need_update_state")
        val needUpdateState: Int?,
        @Json(name = "set_account_name")
        val setAccountName: String?, //结算账户标识
    )
    // All fields are nullable, so a partial object still parses.
    @JsonClass(generateAdapter = true)
    data class RestDay(
        @Json(name = "origin_text")
        val originText: String?,
        @Json(name = "origin_color")
        val originColor: String?,
        @Json(name = "decorated_text")
        val decoratedText: String?,
        @Json(name = "decorated_color")
        val decoratedColor: String?,
        @Json(name = "origin_day")
        val originDay: String?,
        @Json(name = "decorated_day")
        val decoratedDay: String?,
        @Json(name = "show_warning_status")
        val showWarningStatus: Int?
    )

    // Non-null with no default, so a response without add_image_price fails to parse rather than
    // yielding zero.
    @JsonClass(generateAdapter = true)
    data class SelectDiscountInfo(
        @Json(name = "add_image_price") val addImagePrice: Float
    )


    @JsonClass(generateAdapter = true)
    data class ServiceAgreeConfig(
        @Json(name = "id")
        val id: Int?,
        @Json(name = "is_open")
        val isOpen: Int?,
        @Json(name = "pic_content_open")
        val picContentOpen: Int?,
        @Json(name = "has_sign")
        val hasSign: Int?,
        @Json(name = "has_pic_sign")
        val hasPicSign: Int?,
        @Json(name = "customer_content")
        val customerContent: String?,
        @Json(name = "pic_content")
        val picContent: String?,
        @Json(name = "user_id")
        val userId: Int?,
        @Json(name = "order_id")
        val orderId: Int?,
    )
}
