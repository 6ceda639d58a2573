package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class OrderDto {
    //订单详情
    @JsonClass(generateAdapter = true)
    class OrderDetail(
        val id: Int?, //订单 ID
        @Json(name = "user_id") val userId: Int?, //下单用户 ID
        private val state: Int?, //订单状态
        private val price: Double?, //订单总金额
        private val orderPaymentTable: OrderPaymentTable?, //订单支付表
        @Json(name = "series_type") val seriesType: Int?, //套系类型
        @Json(name = "price_decorate") val priceDecorate: Double?, //修图费用
        @Json(name = "income_decorate") val incomeDecorate: Double?, //已收到修图费
        @Json(name = "decorate_num") val decorateNum: Int?, //修图数量
        @Json(name = "is_open_select_tip") private val isOpenSelectTip: Int?, //是否开启选图提示
        @Json(name = "select_tip_content") val selectTipContent: String?, //提示内容
        @Json(name = "other_give_type") private val otherGiveType: String?, //其他赠送类型描述
        @Json(name = "payed_decorate_num") private val payedDecorateNum: Int?, //已付费修图张数
        val deposit: Double?, 	//定金金额
        @Json(name = "cancel_reason") val cancelReason: String?, //订单取消原因
        @Json(name = "createdAt") private val createdAt: String?, //订单创建时间
        @Json(name = "create_time") val createTime: String?, //订单创建时间
        @Json(name = "final_tag") val finalTag: String?, //尾款支付标记
        @Json(name = "deposit_tag") val depositTag: String?, //定金支付标记
        @Json(name = "group_buy_id") private val groupBuyId: Int?, //拼团 ID
        @Json(name = "work_id") private val wordId: Int?, //作品 ID
        @Json(name = "cover_url") val coverUrl: String?,
        @Json(name = "order_name") val orderName: String?, // 订单名称
        @Json(name = "is_undetermined") private val isUndetermined: Int?, // 是否待定
        @Json(name = "tb_customer") val customerInfo: CustomerDto.CustomerInfo?, // 订单客户信息(有可能为null)
        @Json(name = "tb_user") val userInfo: UserInfoDto.UserInfo?, // 订单用户信息(有可能为null)
        @Json(name = "execute_address") val executeAddress: String?, // 客户执行地址
        @Json(name = "execute_time") val executeTime: String?, //执行时间
        @Json(name = "series_id") val seriesId: Int?, //关联套系 ID
        @Json(name = "series_name") val seriesName: String?, //关联套系名称
        @Json(name = "series_cover_url") val seriesCoverUrl: String?, //关联套系封面
        @Json(name = "serial_num") val serialNum: String?, // 序号
        @Json(name = "series_promotion_type") val seriesPromotionType: Int?, // 套系活动类型
        @Json(name = "group_buy_status") private val groupBuyStatus: Int?, //拼团状态值
        private val evaluation: Evaluation?, //订单评价
        @Json(name = "tb_order_select_discount_items") private val seriesDiscountItems: List<SeriesDto.Discount>?, //套系优惠信息
        @Json(name = "tb_order_participate_accounts") private val participateAccounts: List<OrderExecutor>?, //执行人员集合
        @Json(name = "schedule_order_state") private val scheduleOrderState: Int?, //档期订单状态
        @Json(name = "staff_remark_text") private val staffRemarkText: String?, //订单备注
        @Json(name = "public_remarks") private val publicRemarks: String?, //订单公开备注
        @Json(name = "reserve_remark_text") private val reserveRemarkText: String?, //预约备注
        @Json(name = "tb_sery") private val survey: Survey?, //调查问卷
        @Json(name = "survey_answer") val surveyAnswer: String?, //调查问卷的答案
        @Json(name = "select_pwd") val selectPwd: String?, // 选图密码
        @Json(name = "rest_day") val restDay: RestDay?, // 定休日
        @Json(name = "origin_status_text") private val originStatusText: String?, // 原片交付状态
        @Json(name = "select_status_text") val selectStatusText: String?, // 选图状态
        @Json(name = "decorated_status_text") private val decoratedStatusText: String?, // 修图状态
        @Json(name = "original_price") val originalPrice: Double?, // 原价
        @Json(name = "tb_wx_customer_coupon_log") val couponLog: CouponLog?, // 优惠券
        @Json(name = "tb_order_used_member_dicount_log") val memberLog: MemberLog?, // 使用中的会员折扣
        @Json(name = "tb_user_customer_promo_code") val promoCode: PromoCode?, // 推广码
        @Json(name = "tb_order_external_trades") private val externalList: List<OrderExternalTrade>?, // 第三方订单
        @Json(name = "execute_remarks") val executeRemark: String?, // 执行备注
        @Json(name = "customer_remarks") val customerRemarks: String?, // 顾客备注
        @Json(name = "execute_remark_imgs") val executeRemarkImages: List<String>?, // 备注图片
        @Json(name = "survey_answer_array") val surveyAnswerArray: List<SurveyAnswer>?, // 问卷答案
        @Json(name = "survey_clear_btn") val isShowSurveyClear: Boolean?, // 是否可以清空调查问卷
        @Json(name = "order_change_logs") private val orderChangesLog: List<OrderChangesLog>?, //操作记录
        @Json(name = "trade_logs") private val tradeLogs: List<OrderTradeInfo>?, //交易记录
        @Json(name = "tb_orders_original_images") private val originalImages: List<ImageInfo>?, //原片
        @Json(name = "tb_orders_decorated_images") private val decoratedImages: List<ImageInfo>?, //修图
        @Json(name = "tb_user_work") private val workInfo: DetailWorkInfo?, // 作品信息
        @Json(name = "tb_order_service_agree_config") private val agreeConfig: ServiceAgreeConfig?, // 服务协议
        @Json(name = "final_amount_state") private val finalAmountState: Int?, // 尾款金额修改状态
        @Json(name = "other_product") private val otherProduct: String?, //其他产品
        @Json(name = "has_bind") private val hasBind: Boolean?, //是否已绑定
        @Json(name = "pc_code") private val pcCode: String?, //pc code码
        @Json(name = "download_type") val downloadType: Int?, // 下载类型
        private val selectAuth: Int?, // 选择照片权限
        private val hasWithDraw: Int?,
        private val isDepositOnline: Boolean?, // 定金是否可线上支付
        private val isFinalOnline: Boolean?, // 尾款是否可线上支付
        private val photoNum: Int?, // 成片数量
        private val giveType: Int?, //订单赠送内容类型
        private val canDownload: Int?, // 是否可以下载
        private val orderSelectOverdueDays: Int?, // 选图逾期天数
        private val overdueNoticeDays: Int?, // 逾期提醒天数
        private val confirmDecoratedDays: Int?, // 确认修图天数
        private val scheduleId: Int?, // 档期id
        private val isNotPayShowDecorated: Int?, //未支付时是否显示修图
        private val dicCurrencyUnit: UserInfoDto.DicCurrencyUnit?, // 货币单位
        private val isTrash: Int?, // 是否在回收站
        private val isOnlineOrder: Boolean?, // 是否线上订单
        private val needOfflineRefund: Boolean?, //是否需要线下退款
        @Json(name = "tb_orders_item") private val seriesSpecificationItems: List<OrderSeriesSpecificationItem>?, // 套系规格
        private val isLockRecommendSelected: Int?, //是否锁定推荐照片
        private val hasJiapianLock: Int?, //加片锁定状态
        private val imgSource: Int?, //图片来源
        private val screenshotLockState: Int?, // 截屏提示锁定状态
        private val isOrderScreenshotProtected: Int? // 订单是否开启截图保护
    ) {
        // Value-based hash over every constructor property in declaration order. Each step is
        // result = 31 * result + h, and a null property contributes 0. equals is not overridden,
        // so it stays reference equality. Two separately decoded orders with identical fields hash
        // the same but still compare unequal, so this hash alone does not make them match in a
        // HashSet or as map keys. Int overflow wraps silently.
        override fun hashCode(): Int {
            // Seed is the id hash, or 0 when id is null. Example: with id = 5 and userId = 7, the
            // next line gives 31 * 5 + 7 = 162. Each later null field then only multiplies the
            // running value by 31.
            var result = id?.hashCode() ?: 0
            result = 31 * result + (userId?.hashCode() ?: 0)
            result = 31 * result + (state?.hashCode() ?: 0)
            // A Double hashes from its bit pattern, so a price of 0.0 and one of -0.0 give
            // different results here.
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (orderPaymentTable?.hashCode() ?: 0)
            result = 31 * result + (seriesType?.hashCode() ?: 0)
            result = 31 * result + (priceDecorate?.hashCode() ?: 0)
            result = 31 * result + (incomeDecorate?.hashCode() ?: 0)
            result = 31 * result + (decorateNum?.hashCode() ?: 0)
            result = 31 * result + (isOpenSelectTip?.hashCode() ?: 0)
            result = 31 * result + (selectTipContent?.hashCode() ?: 0)
            result = 31 * result + (otherGiveType?.hashCode() ?: 0)
            result = 31 * result + (payedDecorateNum?.hashCode() ?: 0)
            result = 31 * result + (deposit?.hashCode() ?: 0)
            result = 31 * result + (cancelReason?.hashCode() ?: 0)
            // createdAt and createTime are separate properties bound to separate JSON keys, and
            // both feed the hash.
            result = 31 * result + (createdAt?.hashCode() ?: 0)
            result = 31 * result + (createTime?.hashCode() ?: 0)
            result = 31 * result + (finalTag?.hashCode() ?: 0)
            result = 31 * result + (depositTag?.hashCode() ?: 0)
            result = 31 * result + (groupBuyId?.hashCode() ?: 0)
            result = 31 * result + (wordId?.hashCode() ?: 0)
            result = 31 * result + (coverUrl?.hashCode() ?: 0)
            result = 31 * result + (orderName?.hashCode() ?: 0)
            result = 31 * result + (isUndetermined?.hashCode() ?: 0)
            result = 31 * result + (customerInfo?.hashCode() ?: 0)
            result = 31 * result + (userInfo?.hashCode() ?: 0)
            result = 31 * result + (executeAddress?.hashCode() ?: 0)
            result = 31 * result + (executeTime?.hashCode() ?: 0)
            result = 31 * result + (seriesId?.hashCode() ?: 0)
            result = 31 * result + (seriesName?.hashCode() ?: 0)
            result = 31 * result + (seriesCoverUrl?.hashCode() ?: 0)
            result = 31 * result + (serialNum?.hashCode() ?: 0)
            result = 31 * result + (seriesPromotionType?.hashCode() ?: 0)
            result = 31 * result + (groupBuyStatus?.hashCode() ?: 0)
            result = 31 * result + (evaluation?.hashCode() ?: 0)
            // List hashes are element-wise and order-sensitive, so the same discount items in
            // another order change the result. Nested DTOs contribute through their own hashCode.
            result = 31 * result + (seriesDiscountItems?.hashCode() ?: 0)
            result = 31 * result + (participateAccounts?.hashCode() ?: 0)
            result = 31 * result + (scheduleOrderState?.hashCode() ?: 0)
            result = 31 * result + (staffRemarkText?.hashCode() ?: 0)
            result = 31 * result + (publicRemarks?.hashCode() ?: 0)
            result = 31 * result + (reserveRemarkText?.hashCode() ?: 0)
            result = 31 * result + (survey?.hashCode() ?: 0)
            result = 31 * result + (surveyAnswer?.hashCode() ?: 0)
            result = 31 * result + (selectPwd?.hashCode() ?: 0)
            result = 31 * result + (restDay?.hashCode() ?: 0)
            result = 31 * result + (originStatusText?.hashCode() ?: 0)
            result = 31 * result + (selectStatusText?.hashCode() ?: 0)
            result = 31 * result + (decoratedStatusText?.hashCode() ?: 0)
            result = 31 * result + (originalPrice?.hashCode() ?: 0)
            result = 31 * result + (couponLog?.hashCode() ?: 0)
            result = 31 * result + (memberLog?.hashCode() ?: 0)
            result = 31 * result + (promoCode?.hashCode() ?: 0)
            result = 31 * result + (externalList?.hashCode() ?: 0)
            result = 31 * result + (executeRemark?.hashCode() ?: 0)
            result = 31 * result + (customerRemarks?.hashCode() ?: 0)
            result = 31 * result + (executeRemarkImages?.hashCode() ?: 0)
            result = 31 * result + (surveyAnswerArray?.hashCode() ?: 0)
            result = 31 * result + (isShowSurveyClear?.hashCode() ?: 0)
            result = 31 * result + (orderChangesLog?.hashCode() ?: 0)
            result = 31 * result + (tradeLogs?.hashCode() ?: 0)
            result = 31 * result + (originalImages?.hashCode() ?: 0)
            result = 31 * result + (decoratedImages?.hashCode() ?: 0)
            result = 31 * result + (workInfo?.hashCode() ?: 0)
            result = 31 * result + (agreeConfig?.hashCode() ?: 0)
            result = 31 * result + (finalAmountState?.hashCode() ?: 0)
            result = 31 * result + (otherProduct?.hashCode() ?: 0)
            result = 31 * result + (hasBind?.hashCode() ?: 0)
            result = 31 * result + (pcCode?.hashCode() ?: 0)
            result = 31 * result + (downloadType?.hashCode() ?: 0)
            result = 31 * result + (selectAuth?.hashCode() ?: 0)
            result = 31 * result + (hasWithDraw?.hashCode() ?: 0)
            result = 31 * result + (isDepositOnline?.hashCode() ?: 0)
            result = 31 * result + (isFinalOnline?.hashCode() ?: 0)
            result = 31 * result + (photoNum?.hashCode() ?: 0)
            result = 31 * result + (giveType?.hashCode() ?: 0)
            result = 31 * result + (canDownload?.hashCode() ?: 0)
            result = 31 * result + (orderSelectOverdueDays?.hashCode() ?: 0)
            result = 31 * result + (overdueNoticeDays?.hashCode() ?: 0)
            result = 31 * result + (confirmDecoratedDays?.hashCode() ?: 0)
            result = 31 * result + (scheduleId?.hashCode() ?: 0)
            result = 31 * result + (isNotPayShowDecorated?.hashCode() ?: 0)
            result = 31 * result + (dicCurrencyUnit?.hashCode() ?: 0)
            result = 31 * result + (isTrash?.hashCode() ?: 0)
            result = 31 * result + (isOnlineOrder?.hashCode() ?: 0)
            result = 31 * result + (needOfflineRefund?.hashCode() ?: 0)
            result = 31 * result + (seriesSpecificationItems?.hashCode() ?: 0)
            result = 31 * result + (isLockRecommendSelected?.hashCode() ?: 0)
            result = 31 * result + (hasJiapianLock?.hashCode() ?: 0)
            result = 31 * result + (imgSource?.hashCode() ?: 0)
            result = 31 * result + (screenshotLockState?.hashCode() ?: 0)
            // The order of these lines is part of the value, so reordering them changes every
            // hash. A new constructor property needs its own line here, or it has no effect on the
            // result.
            result = 31 * result + (isOrderScreenshotProtected?.hashCode() ?: 0)
            return result
        }

        // The property stays private, so Kotlin emits no getter for it, and this function owns the
        // JVM name isDepositOnline(). Making the property public would generate a getter with the
        // same signature and fail to compile with a platform declaration clash. The same holds for
        // every is-prefixed accessor below.
        fun isDepositOnline(): Boolean? {
            return isDepositOnline
        }

        fun isFinalOnline(): Boolean? {
            return isFinalOnline
        }

        // Returns the raw Int flag unchanged. Callers decide which values count as set, and null
        // means the key was absent or null in the JSON.
        fun isLockRecommendSelected(): Int? {
            return isLockRecommendSelected
        }

        fun isNotPayShowDecorated(): Int? {
            return isNotPayShowDecorated
        }

        fun isOnlineOrder(): Boolean? {
            return isOnlineOrder
        }

        fun isOpenSelectTip(): Int? {
            return isOpenSelectTip
        }

        fun isOrderScreenshotProtected(): Int? {
            return isOrderScreenshotProtected
        }

        fun isTrash(): Int? {
            return isTrash
        }

        fun isUndetermined(): Int? {
            return isUndetermined
        }
    }

}
