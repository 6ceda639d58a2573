package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Nested data holders for order payments, series specification items,
// trade information and promo codes.
class OrderDto {
        /**
         * Every field is nullable, so a missing key decodes to null instead of failing the parse.
         */
        @JsonClass(generateAdapter = true)
        data class PromoCode (
            @Json(name = "discount_type") val discountType: Int?,
            @Json(name = "amount") val amount: Double?,
            @Json(name = "code") val code: String?
        )

        @JsonClass(generateAdapter = true)
        data class OrderTradeInfo(
            val content: String?,
            val time: String?,
            @Json(name = "team_account_name") val teamAccountName: String?
        )

        @JsonClass(generateAdapter = true)
        data class OrderSeriesSpecificationItem(
            val id: Int?,
            @Json(name = "item_name") val name: String?
        )

        @JsonClass(generateAdapter = true)
        data class PaymentInfo(
            var payType: String?,
            var payTime: String?,
            var cancelBy: String?,
            var cancelTime: String?,
            var refundType: String?,
            var refundBy: String?,
            var moneyState: Int?,
            var payWay: String?
        )

        /**
         * Reads the JSON keys "deposit" and "final"; either decodes to null when its key is
         * missing.
         */
        @JsonClass(generateAdapter = true)
        data class OrderPaymentTable(
            @Json(name = "deposit") var depositInfo: PaymentInfo?,
            @Json(name = "final") val finalInfo: PaymentInfo?
        )

}
