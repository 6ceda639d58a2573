package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Order data returned by the API, with nested JSON holders for album, coupon,
// decoration, work detail, display date and evaluation information.
data class OrderDto(
    val cancelReason: String?,
    val cancelTime: String?,
    val coupons: Any?,
    val createdTime: String?,
    val remainTime: Any?,
    val status: Int,
    val text: Any?,
    val auditCard: List<AuditCardItem>?,
    val id: Int,
    val shipDesc: Any?,
    val snapshot: Snapshot?,
    val total: Double,
    val ostatus: Int?,
    val price: Double,
    val imageId: Int,
    val imageUrl: String?,
    val addrtext: String?,
    val applyB: Boolean,
    val authorageD: Boolean,
    val checkSign: Boolean,
    val coupontext: String?,
    val currency: String?,
    val curstatusT: String?,
    val customText: String?,
    val deliveryInfo: DeliveryInfo?,
    val displayDates: List<DisplayDate>?,
    val orderType: String?,
    val logistics: Logistics?,
    val payStatus: Int,
    val payTime: String?,
    val subinfo: String?,
    val tprice: Double,
    val trackingNumber: String?,
    val userUuid: String?,
    val itemList: List<Item?>?,
    val extraProcessors: List<ExtraProcessorInfo>?,
    val useraddress: Useraddress?,
    val couponDeductionTotal: Double?,
    val couponLogs: List<CouponLog>? = null,
    val useOvsUpload: Int?,
    val evaluations: List<Evaluation>? = null,
    val albumInfo: AlbumInfo? = null,
    val baseText: String? = null,
    val packagePurchaseInfo: PackagePurchaseInfo? = null,
    val refundOrder: RefundOrder? = null,
    val showRefund: Boolean? = null,
    val detailWorkInfo: DetailWorkInfo? = null,
    val pickupCodeList: List<PickupCode>? = null,
    val codeImg: String? = null,
    val canOpenPay: Boolean? = null,
    val tradeStatus: Int? = null,
    val vipOrderSeriesInfo: VipOrderSeriesInfo? = null,
    val totalDiscountedPrice: Double? = null,
    val decorateList: List<DecorateItem>? = null,
    val pickupCode: String? = null,
    val extendType: String? = null,
    val appendSpecialOfferInfo: String? = null,
    val payBtnText: String? = null
){


    // id is non-null with no default, so the generated adapter fails the whole parse when that key
    // is missing or null; the other fields fall back to null.
    @JsonClass(generateAdapter = true)
    data class AlbumInfo(
        val id: Int,
        val name: String?,
        @Json(name = "photo_count") val photoCount: Int? = null,
        @Json(name = "image_ids") val imageIds: List<Int>? = null
    )

    // Both fields are nullable with no defaults, so a log missing either key still parses, with
    // null in its place.
    @JsonClass(generateAdapter = true)
    data class CouponLog(
        @Json(name = "discount_type") val discountType: Int?,
        @Json(name = "amount") val amount: Double?,
    )

    // createdAt is matched by its own camelCase name while the other multiword keys are
    // snake_case, so each key has to match the server's spelling exactly.
    @JsonClass(generateAdapter = true)
    data class DecorateItem(
        val id: Int?,
        val title: String?,
        val amount: Double?,
        val createdAt: String?,
        @Json(name = "discount_text") val discountText: String?,
        @Json(name = "pay_text") val payText: String?,
        val type: Int?,
        @Json(name = "can_refund") val canRefund: Boolean?,
        @Json(name = "show_refund") val showRefund: Boolean?,
        @Json(name = "is_withdrawn") val isWithdrawn: Boolean?,
        @Json(name = "refund_trade") val refundTrade: RefundTrade?,
    )

    // Snake_case keys map to camelCase properties; any missing key yields null.
    @JsonClass(generateAdapter = true)
    data class DetailWorkInfo(
        val id: Int?,
        val uuid: String?,
        @Json(name = "user_id") val userId: Int?,
        @Json(name = "cover_url") val coverUrl: String?,
        val title: String?
    )

    // Both parts may be absent and then read as null.
    @JsonClass(generateAdapter = true)
    data class DisplayDate(
        val label: String?,
        val value: String?
    )

    // The score is read from "new_score" and the text from "ctext"; every field may be absent and
    // then reads as null.
    @JsonClass(generateAdapter = true)
    data class Evaluation(
        val id: Int?,
        @Json(name = "new_score") val newScore: Double?,
        @Json(name = "ctext") val cText: String?
    )

}
