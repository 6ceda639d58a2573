package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holder for the order DTO types. It has no members or adapter of its own. The nested classes are
 * static, not inner, so they are built without an OrderDto instance.
 */
class OrderDto {

    @JsonClass(generateAdapter = true)
    data class OrderDetail(
        private val id: Int?,

        @Json(name = "user_id")
        private val userId: Int?,

        private val state: Int?,

        private val price: Double?,

        private val orderPaymentTable: OrderPaymentTable?,

        @Json(name = "series_type")
        private val seriesType: Int?,

        @Json(name = "price_decorate")
        private val priceDecorate: Double?,

        @Json(name = "income_decorate")
        private val incomeDecorate: Double?,

        @Json(name = "decorate_num")
        private val decorateNum: Int?,

        @Json(name = "is_open_select_tip")
        private val isOpenSelectTip: Int?,

        @Json(name = "select_tip_content")
        private val selectTipContent: String?,

        @Json(name = "other_give_type")
        private val otherGiveType: String?,

        @Json(name = "payed_decorate_num")
        private val payedDecorateNum: Int?,

        private val deposit: Double?,

        @Json(name = "cancel_reason")
        private val cancelReason: String?,

        @Json(name = "createdAt")
        private val createdAt: String?,

        @Json(name = "create_time")
        private val createTime: String?,

        /**
         * 最终款支付标记
         */
        @Json(name = "final_tag")
        private val finalTag: String?,

        /**
         * 预定款支付标记
         */
        @Json(name = "deposit_tag")
        private val depositTag: String?,

        @Json(name = "group_buy_id")
        private val groupBuyId: Int?,

        @Json(name = "work_id")
        private val wordId:Int?,

        @Json(name = "cover_url")
        private val coverUrl: String?,

        @Json(name = "order_name")
        private val orderName: String?,

        /**
         * 0：            时间 地点都待定
         * 1：        时间固定 以及 地点固定
         * 2：  时间固定 部分地点待定
         */
        @Json(name = "is_undetermined")
        private val isUndetermined: Int?,

        @Json(name = "tb_customer")
        private val customerInfo: CustomerDto.CustomerInfo?,

        /**
         * 该订单的用户信息
         */
        @Json(name = "tb_user")
        private val userInfo: UserInfoDto.UserInfo?,

        @Json(name = "execute_address")
        private val executeAddress: String?,

        @Json(name = "execute_time")
        private val executeTime: String?,

        @Json(name = "series_id")
        private val seriesId: Int?,

        @Json(name = "series_name")
        private val seriesName: String?,

        @Json(name = "series_cover_url")
        private val seriesCoverUrl: String?,

        @Json(name = "serial_num")
        private val serialNum: String?,

        @Json(name = "series_promotion_type")
        private val seriesPromotionType: Int?,

        @Json(name = "group_buy_status")
        private val groupBuyStatus: Int?,

        private val evaluation: Evaluation?,

        @Json(name = "tb_order_select_discount_items")
        private val seriesDiscountItems: List<SeriesDto.Discount>?,

        @Json(name = "tb_order_participate_accounts")
        private val participateAccounts: List<OrderExecutor>?,

        /**
         * 排期订单的状态
         */
        @Json(name = "schedule_order_state")
        private val scheduleOrderState: Int?,

        @Json(name = "staff_remark_text")
        private val staffRemarkText: String?,

        @Json(name = "public_remarks")
        private val publicRemarks: String?,

        /**
         * 摄影师改期订单备注
         */
        @Json(name = "reserve_remark_text")
        private val reserveRemarkText: String?,

        @Json(name = "tb_sery")
        private val survey: Survey?,

        @Json(name = "survey_answer")
        private val surveyAnswer: String?,

        @Json(name = "select_pwd")
        private val selectPwd: String?,

        @Json(name = "rest_day")
        private val restDay: RestDay?,

        @Json(name = "origin_status_text")
        private val originStatusText: String?,

        @Json(name = "select_status_text")
        private val selectStatusText: String?,

        @Json(name = "decorated_status_text")
        private val decoratedStatusText: String?,

        @Json(name = "original_price")
        private val originalPrice: Double?,

        @Json(name = "tb_wx_customer_coupon_log")
        private val couponLog: CouponLog?,

        @Json(name = "tb_order_used_member_dicount_log")
        private val memberLog: MemberLog?,

        @Json(name = "tb_user_customer_promo_code")
        private val promoCode: PromoCode?,

        @Json(name = "tb_order_external_trades")
        private val externalList: List<OrderExternalTrade>?,

        @Json(name = "execute_remarks")
        private val executeRemark: String?,

        @Json(name = "customer_remarks")
        private val customerRemarks: String?,

        @Json(name = "execute_remark_imgs")
        private val executeRemarkImages: List<String>?,

        @Json(name = "survey_answer_array")
        private val surveyAnswerArray: List<SurveyAnswer>?,

        @Json(name = "survey_clear_btn")
        private val isShowSurveyClear: Boolean?,

        @Json(name = "order_change_logs")
        private val orderChangesLog: List<OrderChangesLog>?,

        @Json(name = "trade_logs")
        private val tradeLogs: List<OrderTradeInfo>?,

        @Json(name = "tb_orders_original_images")
        private val originalImages: List<ImageInfo>?,

        @Json(name = "tb_orders_decorated_images")
        private val decoratedImages: List<ImageInfo>?,

        @Json(name = "tb_user_work")
        private val workInfo: DetailWorkInfo?,

        @Json(name = "tb_order_service_agree_config")
        private val agreeConfig: ServiceAgreeConfig?,

        /**
         * 修图订单尾款状态
         */
        @Json(name = "final_amount_state")
        private val finalAmountState: Int?,

        @Json(name = "other_product")
        private val otherProduct: String?,

        /**
         * 订单的转账是否被绑定（判断是否能进行解绑）
         */
        @Json(name = "has_bind")
        private val hasBind: Boolean?,

        /**
         * 订单的定制代码
         */
        @Json(name = "pc_code")
        private val pcCode: String?,

        /**
         * 下载类型
         */
        @Json(name = "download_type")
        private val downloadType: Int?,

        private val selectAuth: Int?,

        private val hasWithDraw: Int?,

        private val isDepositOnline: Boolean?,

        private val isFinalOnline: Boolean?,

        private val photoNum: Int?,

        private val giveType: Int?,

        private val canDownload: Int?,

        private val orderSelectOverdueDays: Int?,

        private val overdueNoticeDays: Int?,

        private val confirmDecoratedDays: Int?,

        private val scheduleId: Int?,

        private val isNotPayShowDecorated: Int?,

        private val dicCurrencyUnit: UserInfoDto.DicCurrencyUnit?,

        private val isTrash: Int?,

        private val isOnlineOrder: Boolean?,

        private val needOfflineRefund: Boolean?,

        private val seriesSpecificationItems: List<OrderSeriesSpecificationItem>?,

        private val isLockRecommendSelected: Int?,

        private val hasJiapianLock: Int?,

        private val imgSource: Int?,

        private val screenshotLockState: Int?,

        private val isOrderScreenshotProtected: Int?
    ) {

        // Wraps the object under "tb_user_customer_promo_code" and exposes its "promo_code"
        // string. It is the only public property here, so it can be read directly, unlike the
        // private fields around it. As a plain class it compares by reference, so an OrderDetail
        // holding one never equals a separately parsed copy.
        @JsonClass(generateAdapter = true)
        class PromoCode(
            @Json(name = "promo_code")
            val promoCode: String?
        )

        @JsonClass(generateAdapter = true)
        class Evaluation(
            private val id: Int?,

            @Json(name = "order_id")
            private val orderId: Int?,

            /**
             * 综合评级
             */
            @Json(name = "overall_level")
            private val overallLevel: Int?,

            /**
             * 发型风格评级
             */
            @Json(name = "hairstyle_level")
            private val hairstyleLevel: Int?,

            /**
             * 妆容风格评级
             */
            @Json(name = "makeup_level")
            private val makeupLevel: Int?,

            /**
             * 服务态度评级
             */
            @Json(name = "service_attitude_level")
            private val serviceAttitudeLevel: Int?,

            private val content: String?,

            @Json(name = "is_displayed")
            private val isDisplayed: Int?,

            @Json(name = "is_wait_disposed")
            private val isWaitDisposed: Int?,

            @Json(name = "dispose_result")
            private val disposeResult: Int?,

            @Json(name = "dispose_content")
            private val disposeContent: String?,
        )
    }
}
