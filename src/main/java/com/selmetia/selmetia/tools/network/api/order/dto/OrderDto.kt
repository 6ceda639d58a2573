/*
 * Maps the order JSON that the API returns onto Kotlin data classes read by Moshi: OrderDto holds
 * one order record, and its nested classes hold the detail view, the list row, filter menus,
 * payments, images, refunds, logs and survey answers. @Json names tie snake_case keys to camelCase
 * properties, and a property without one is read from a key spelled exactly like its name.
 * OrderDetail gathers most sibling classes into one object. OrderListItem is a lighter list shape
 * whose executors derive their shown name, avatar and colour from nested TbTeamAccountBean and
 * TbTeamRoleBean objects. Apart from the var fields of PaymentInfo, OrderPaymentTable and
 * SurveyAnswer, every holder is read-only after parsing, and no call order is needed.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.common.CommonDto
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Order data returned by the API, with nested JSON holders for album, coupon,
// decoration, work detail, display date and evaluation information.
// The nested classes are static, not inner, so each is built without an OrderDto instance and
// read as OrderDto.OrderDetail, in the same way as CustomerDto.CustomerInfo and
// UserInfoDto.UserInfo. Its own properties join the two order shapes that the files give.
data class OrderDto(
    val cancelReason: String?,
    val cancelTime: String?,
    val coupons: Any?,
    val createdTime: String?,
    val remainTime: Any?,
    val status: Int,
    val text: Any?,
    val id: Int,
    val shipDesc: Any?,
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
    val displayDates: List<DisplayDate>?,
    val orderType: String?,
    val payStatus: Int,
    val payTime: String?,
    val subinfo: String?,
    val tprice: Double,
    val trackingNumber: String?,
    val userUuid: String?,
    val couponDeductionTotal: Double?,
    val couponLogs: List<CouponLog>? = null,
    val useOvsUpload: Int?,
    val evaluations: List<Evaluation>? = null,
    val albumInfo: AlbumInfo? = null,
    val baseText: String? = null,
    val showRefund: Boolean? = null,
    val detailWorkInfo: DetailWorkInfo? = null,
    val codeImg: String? = null,
    val canOpenPay: Boolean? = null,
    val tradeStatus: Int? = null,
    val totalDiscountedPrice: Double? = null,
    val decorateList: List<DecorateItem>? = null,
    val pickupCode: String? = null,
    val extendType: String? = null,
    val appendSpecialOfferInfo: String? = null,
    val payBtnText: String? = null,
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
    val serialNum: String?,
    val shippingDate: String?, //发货时间
    val orderLocation: String?,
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
    val newOrderSpeedUpLimit: Int,
) {


    // Album attached to an order through OrderDto.albumInfo. id is a non-null Int without a
    // default, so the generated adapter rejects a JSON object that lacks "id" or holds null there.
    // photo_count and image_ids fall back to null when absent.
    @JsonClass(generateAdapter = true)
    data class AlbumInfo(
        val id: Int,
        val name: String?,
        @Json(name = "photo_count") val photoCount: Int? = null,
        @Json(name = "image_ids") val imageIds: List<Int>? = null
    )

    // One coupon deduction, read both as an element of OrderDto.couponLogs and as the single
    // tb_wx_customer_coupon_log object of OrderDetail. Both keys are nullable with no default, so
    // an empty JSON object yields CouponLog(null, null).
    @JsonClass(generateAdapter = true)
    data class CouponLog(
        @Json(name = "discount_type") val discountType: Int?,
        @Json(name = "amount") val amount: Double?,
    )

    // One paid add-on item in OrderDto.decorateList. createdAt has no @Json name, so its key is
    // "createdAt" rather than snake_case like its siblings. The refund state comes from the nested
    // refund_trade object, parsed as RefundTrade. can_refund, show_refund and is_withdrawn are
    // read as JSON booleans, so a numeric 0 or 1 there fails to parse.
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

    // Work linked to an order; the same shape is read from OrderDto's detailWorkInfo and from
    // OrderDetail's tb_user_work key. Every field is nullable, so any of them may be missing
    // without failing the parse.
    @JsonClass(generateAdapter = true)
    data class DetailWorkInfo(
        val id: Int?,
        val uuid: String?,
        @Json(name = "user_id") val userId: Int?,
        @Json(name = "cover_url") val coverUrl: String?,
        val title: String?
    )

    // A label and value pair shown as a date line. It is read as a list in OrderDto.displayDates
    // and as a single object under the camelCase key "displayDate" in OrderListItem.
    @JsonClass(generateAdapter = true)
    data class DisplayDate(
        val label: String?,
        val value: String?
    )

    // The score is read from "new_score" and the text from "ctext"; every field may be absent and
    // then reads as null.
    // The keys from order_id on come from the order's evaluation record. The generated adapter reads
    // only id, new_score and ctext, so those keys keep their null defaults.
    @JsonClass(generateAdapter = true)
    data class Evaluation(
        val id: Int?,
        @Json(name = "new_score") val newScore: Double?,
        @Json(name = "ctext") val cText: String?,
        @Json(name = "order_id")
        val orderId: Int? = null,

        /**
         * 综合评级
         */
        @Json(name = "overall_level")
        val overallLevel: Int? = null,

        /**
         * 发型风格评级
         */
        @Json(name = "hairstyle_level")
        val hairstyleLevel: Int? = null,

        /**
         * 妆容风格评级
         */
        @Json(name = "makeup_level")
        val makeupLevel: Int? = null,

        /**
         * 服务态度评级
         */
        @Json(name = "service_attitude_level")
        val serviceAttitudeLevel: Int? = null,

        val content: String? = null,

        @Json(name = "is_displayed")
        val isDisplayed: Int? = null,

        @Json(name = "is_wait_disposed")
        val isWaitDisposed: Int? = null,

        @Json(name = "dispose_result")
        val disposeResult: Int? = null,

        @Json(name = "dispose_content")
        val disposeContent: String? = null,
    )

    // Full order record for the detail view. Most nested keys are prefixed tb_ and parse into the
    // sibling classes here, plus CustomerDto.CustomerInfo, UserInfoDto.UserInfo,
    // UserInfoDto.DicCurrencyUnit and SeriesDto.Discount from other packages. Every property is
    // nullable with no default, so an absent key reads as null and no key is required. The class
    // overrides hashCode but keeps the generated equals, and it declares function twins of its
    // is-prefixed properties under other JVM names.
    @JsonClass(generateAdapter = true)
    data class OrderDetail(
        val id: Int?, //订单 ID
        @Json(name = "user_id")
        val userId: Int?, //下单用户 ID
        val state: Int?, //订单状态
        val price: Double?, //订单总金额
        val orderPaymentTable: OrderPaymentTable?, //订单支付表
        @Json(name = "series_type")
        val seriesType: Int?, //套系类型
        /**
         * 加片价格(元)-自取
         */
        @Json(name = "price_decorate")
        val priceDecorate: Double?,
        /**
         * 加片价格(元)-提现
         */
        @Json(name = "income_decorate")
        val incomeDecorate: Double?,
        /**
         * 加片张数
         */
        @Json(name = "decorate_num")
        val decorateNum: Int?,
        /**
         * 是否开启小费
         */
        @Json(name = "is_open_select_tip")
        val isOpenSelectTip: Int?,
        /**
         * 小费提示
         */
        @Json(name = "select_tip_content")
        val selectTipContent: String?,
        /**
         * 其他赠送事宜
         */
        @Json(name = "other_give_type")
        val otherGiveType: String?,
        /**
         * 实际付款加片张数
         */
        @Json(name = "payed_decorate_num")
        val payedDecorateNum: Int?,
        val deposit: Double?, //定金金额
        @Json(name = "cancel_reason")
        val cancelReason: String?, //订单取消原因
        @Json(name = "createdAt")
        val createdAt: String?, //订单创建时间
        /**
         * 拍摄购买时间
         */
        @Json(name = "create_time")
        val createTime: String?,
        /**
         * 尾款标签 deposit 定金 final 尾款
         */
        @Json(name = "final_tag")
        val finalTag: String?,
        /**
         * 定金标签 deposit 定金 final 尾款
         */
        @Json(name = "deposit_tag")
        val depositTag: String?,
        /**
         * 拍摄套餐"/"拍摄项目"拆分的标识 , "多项目组合"参考"新订单id"
         */
        @Json(name = "group_buy_id")
        val groupBuyId: Int?,
        @Json(name = "work_id")
        val wordId: Int?, //作品 ID
        @Json(name = "cover_url")
        val coverUrl: String?,
        /**
         * 单项目购买该项目名称;多项目购买客户本次购买结果
         */
        @Json(name = "order_name")
        val orderName: String?,
        /**
         * 购买时间是否不确定
         * 0：            时间 地点都待定
         * 1：        时间固定 以及 地点固定
         * 2：  时间固定 部分地点待定
         */
        @Json(name = "is_undetermined")
        val isUndetermined: Int?,
        @Json(name = "tb_customer")
        val customerInfo: CustomerDto.CustomerInfo?, //订单客户信息(有可能为null)
        /**
         * 该订单的用户信息
         */
        @Json(name = "tb_user")
        val userInfo: UserInfoDto.UserInfo?,
        /**
         * 拍摄地址
         */
        @Json(name = "execute_address")
        val executeAddress: String?,
        /**
         * 拍摄时间
         */
        @Json(name = "execute_time")
        val executeTime: String?,
        @Json(name = "series_id")
        val seriesId: Int?, //关联套系 ID
        @Json(name = "series_name")
        val seriesName: String?, //关联套系名称
        @Json(name = "series_cover_url")
        val seriesCoverUrl: String?, //关联套系封面
        /**
         * 订单编号
         */
        @Json(name = "serial_num")
        val serialNum: String?,
        /**
         * 2-小程序 3-工作台
         */
        @Json(name = "series_promotion_type")
        val seriesPromotionType: Int?,
        /**
         * 小程序订单参与拼团的状态
         */
        @Json(name = "group_buy_status")
        val groupBuyStatus: Int?,
        val evaluation: Evaluation?, //订单评价
        @Json(name = "tb_order_select_discount_items")
        val seriesDiscountItems: List<SeriesDto.Discount>?, //套系优惠信息
        @Json(name = "tb_order_participate_accounts")
        val participateAccounts: List<OrderExecutor>?, //执行人员集合
        /**
         * 订单关联排期的状态
         */
        @Json(name = "schedule_order_state")
        val scheduleOrderState: Int?,
        /**
         * 员工端备注内容
         */
        @Json(name = "staff_remark_text")
        val staffRemarkText: String?,
        /**
         * 公共备注
         */
        @Json(name = "public_remarks")
        val publicRemarks: String?,
        /**
         * 预约备注
         */
        @Json(name = "reserve_remark_text")
        val reserveRemarkText: String?,
        @Json(name = "tb_sery")
        val survey: Survey?, //调查问卷
        /**
         * 问卷的答案
         */
        @Json(name = "survey_answer")
        val surveyAnswer: String?,
        @Json(name = "select_pwd")
        val selectPwd: String?, //选图密码
        /**
         * 休息日
         */
        @Json(name = "rest_day")
        val restDay: RestDay?,
        @Json(name = "origin_status_text")
        val originStatusText: String?, //原片交付状态
        @Json(name = "select_status_text")
        val selectStatusText: String?, //选图状态
        @Json(name = "decorated_status_text")
        val decoratedStatusText: String?, //修图状态
        /**
         * 原价金额
         */
        @Json(name = "original_price")
        val originalPrice: Double?,
        @Json(name = "tb_wx_customer_coupon_log")
        val couponLog: CouponLog?, //优惠券
        @Json(name = "tb_order_used_member_dicount_log")
        val memberLog: MemberLog?, //使用中的会员折扣
        @Json(name = "tb_user_customer_promo_code")
        val promoCode: PromoCode?, //推广码
        @Json(name = "tb_order_external_trades")
        val externalList: List<OrderExternalTrade>?, //第三方订单
        /**
         * 执行备注
         */
        @Json(name = "execute_remarks")
        val executeRemark: String?,
        /**
         * 客户备注
         */
        @Json(name = "customer_remarks")
        val customerRemarks: String?,
        /**
         * 执行备注的图片URL
         */
        @Json(name = "execute_remark_imgs")
        val executeRemarkImages: List<String>?,
        /**
         * 问卷的答案
         */
        @Json(name = "survey_answer_array")
        val surveyAnswerArray: List<SurveyAnswer>?,
        /**
         * 是否显示清除选片按钮
         */
        @Json(name = "survey_clear_btn")
        val isShowSurveyClear: Boolean?,
        @Json(name = "order_change_logs")
        val orderChangesLog: List<OrderChangesLog>?, //操作记录
        @Json(name = "trade_logs")
        val tradeLogs: List<OrderTradeInfo>?, //交易记录
        @Json(name = "tb_orders_original_images")
        val originalImages: List<ImageInfo>?, //原片
        @Json(name = "tb_orders_decorated_images")
        val decoratedImages: List<ImageInfo>?, //修图
        @Json(name = "tb_user_work")
        val workInfo: DetailWorkInfo?, //作品信息
        @Json(name = "tb_order_service_agree_config")
        val agreeConfig: ServiceAgreeConfig?, //服务协议
        /**
         * 修图订单尾款状态
         */
        @Json(name = "final_amount_state")
        val finalAmountState: Int?,
        @Json(name = "other_product")
        val otherProduct: String?, //其他产品
        /**
         * 公众号是否绑定
         */
        @Json(name = "has_bind")
        val hasBind: Boolean?,
        /**
         * 员工端扫码认领需识别的code码
         */
        @Json(name = "pc_code")
        val pcCode: String?,
        /**
         * 微商城订单_精修下载下限制
         */
        @Json(name = "download_type")
        val downloadType: Int?,
        /**
         * 精修选片权限
         */
        @Json(name = "select_auth")
        val selectAuth: Int?,
        /**
         * 是否可以发起退款,0=全部未退款,1=部分以退款,2=已退款
         */
        @Json(name = "has_withdraw")
        val hasWithDraw: Int?,
        /**
         * 定金是否可线上支付 -  true可以，false不可以
         */
        @Json(name = "is_deposit_online")
        val isDepositOnline: Boolean?,
        /**
         * 尾款是否可线上支付 - true可以，false不可以
         */
        @Json(name = "is_final_online")
        val isFinalOnline: Boolean?,
        /**
         * 标准张数
         */
        @Json(name = "photo_num")
        val photoNum: Int?,
        @Json(name = "give_type")
        val giveType: Int?, //订单赠送内容类型
        /**
         * 是否可下载该订单 - 0不可以, 1可以
         */
        @Json(name = "can_download")
        val canDownload: Int?,
        @Json(name = "order_select_overdue_days")
        val orderSelectOverdueDays: Int?, //选图逾期天数
        @Json(name = "overdue_notice_days")
        val overdueNoticeDays: Int?, //逾期提醒天数
        @Json(name = "confirm_decorated_days")
        val confirmDecoratedDays: Int?, //确认修图天数
        @Json(name = "schedule_id")
        val scheduleId: Int?, //档期id
        /**
         * 顾客选片-待支付-隐藏精修图 - 0 不隐藏 1隐藏
         */
        @Json(name = "is_not_pay_show_decorated")
        val isNotPayShowDecorated: Int?,
        @Json(name = "dic_currency_unit")
        val dicCurrencyUnit: UserInfoDto.DicCurrencyUnit?, //货币单位
        /**
         * 是否移入回收站 1已移入回收站
         */
        @Json(name = "is_trash")
        val isTrash: Int?,
        @Json(name = "is_online_order")
        val isOnlineOrder: Boolean?, //是否线上订单
        @Json(name = "need_offline_refund")
        val needOfflineRefund: Boolean?, //是否需要线下退款
        @Json(name = "tb_order_series_specification_items")
        val seriesSpecificationItems: List<OrderSeriesSpecificationItem>?, //套系规格
        /**
         * 是否不可选推荐片
         */
        @Json(name = "is_lock_recommend_selected")
        val isLockRecommendSelected: Int?,
        @Json(name = "has_lock_jiapian")
        val hasJiapianLock: Int?, //加片锁定状态
        /**
         * 片源是否需要验证密码才能查看：0不需要 1需要
         */
        @Json(name = "img_source")
        val imgSource: Int?,
        /**
         * 截屏锁状态，0关闭截屏锁 1开启截屏锁
         */
        @Json(name = "screenshot_lock_state")
        val screenshotLockState: Int?,
        /**
         * 防截屏保护功能是否开启 0 关未开启 1 开启
         */
        @Json(name = "is_order_screenshot_protected")
        val isOrderScreenshotProtected: Int?,
    ) {
        // Value-based hash over every constructor property in declaration order. Each step is
        // result = 31 * result + h, and a null property contributes 0. equals is the data class's
        // own, over the same properties, so equal orders hash alike. Int overflow wraps silently.
        override fun hashCode(): Int {
            // Starts the fold from id alone, with no seed value, so an OrderDetail whose
            // properties are all null hashes to 0.
            var result = id?.hashCode() ?: 0
            // Worked example: with id = 5, userId = 7 and every later property null, this gives 31
            // * 5 + 7 = 162. Each of the remaining 89 steps then multiplies by 31 and adds 0, and
            // the result overflows and wraps along the way.
            result = 31 * result + (userId?.hashCode() ?: 0)
            result = 31 * result + (state?.hashCode() ?: 0)
            // A Double contributes through Double.hashCode, which hashes its bit pattern, so 0.0
            // and -0.0 give different values.
            result = 31 * result + (price?.hashCode() ?: 0)
            // orderPaymentTable hashes by value through the PaymentInfo objects it holds, and
            // those have var fields. Changing one after this OrderDetail is placed in a hash-based
            // set, or used as a map key, changes this result as well.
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
            result = 31 * result + (createdAt?.hashCode() ?: 0)
            result = 31 * result + (createTime?.hashCode() ?: 0)
            result = 31 * result + (finalTag?.hashCode() ?: 0)
            result = 31 * result + (depositTag?.hashCode() ?: 0)
            result = 31 * result + (groupBuyId?.hashCode() ?: 0)
            result = 31 * result + (wordId?.hashCode() ?: 0)
            result = 31 * result + (coverUrl?.hashCode() ?: 0)
            result = 31 * result + (orderName?.hashCode() ?: 0)
            result = 31 * result + (isUndetermined?.hashCode() ?: 0)
            // customerInfo and userInfo contribute whatever hashCode their own classes in other
            // packages define.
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
            // List properties hash by their elements in order, as the List contract defines, so
            // two lists with the same items in the same order add the same amount. An empty list
            // adds 1, not the 0 that null adds.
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
            result = 31 * result + (isOrderScreenshotProtected?.hashCode() ?: 0)
            // A constructor property added later needs its own step here. If it is left out,
            // equals still compares it and equal objects still hash alike, but orders that differ
            // only in that property collide.
            return result
        }

        // The public property's getter already owns the JVM name isDepositOnline(), so this
        // function takes another JVM name; without it the two clash. Kotlin callers write either
        // detail.isDepositOnline or detail.isDepositOnline(). The same holds for every is-prefixed
        // accessor below.
        @JvmName("isDepositOnlineValue")
        fun isDepositOnline(): Boolean? {
            return isDepositOnline
        }

        // Same pattern as isDepositOnline: it returns the stored Boolean? unchanged, null
        // included, and Java code calls it as isFinalOnlineValue().
        @JvmName("isFinalOnlineValue")
        fun isFinalOnline(): Boolean? {
            return isFinalOnline
        }

        // Returns the raw Int? flag, not a Boolean, so callers compare the number themselves; Java
        // sees it as isLockRecommendSelectedValue().
        @JvmName("isLockRecommendSelectedValue")
        fun isLockRecommendSelected(): Int? {
            return isLockRecommendSelected
        }

        // Returns the stored Int? flag unchanged; under the JVM name isNotPayShowDecoratedValue it
        // does not clash with the property getter.
        @JvmName("isNotPayShowDecoratedValue")
        fun isNotPayShowDecorated(): Int? {
            return isNotPayShowDecorated
        }

        // Returns isOnlineOrder unchanged, so null still means the key was absent or null in the
        // JSON.
        @JvmName("isOnlineOrderValue")
        fun isOnlineOrder(): Boolean? {
            return isOnlineOrder
        }

        // Returns the Int? flag read from is_open_select_tip with no conversion.
        @JvmName("isOpenSelectTipValue")
        fun isOpenSelectTip(): Int? {
            return isOpenSelectTip
        }

        // Returns the Int? read from is_order_screenshot_protected unchanged.
        @JvmName("isOrderScreenshotProtectedValue")
        fun isOrderScreenshotProtected(): Int? {
            return isOrderScreenshotProtected
        }

        // Returns the Int? read from is_trash unchanged; like every other property, it is also
        // folded into hashCode.
        @JvmName("isTrashValue")
        fun isTrash(): Int? {
            return isTrash
        }

        // Returns the Int? read from is_undetermined unchanged, with no mapping of its values to
        // an enum.
        @JvmName("isUndeterminedValue")
        fun isUndetermined(): Int? {
            return isUndetermined
        }
    }

    // One image in OrderDetail's original or decorated image lists. id has a null default while
    // url and the rest have none, but under the generated adapter both kinds read as null when
    // absent. The default matters only when building an ImageInfo in Kotlin code, where id may be
    // omitted.
    @JsonClass(generateAdapter = true)
    data class ImageInfo(
        val id: Int? = null,
        val url: String?,
        @Json(name = "is_selected")
        val isSelected: Int?,
        @Json(name = "is_recommend")
        val isRecommend: Int?,
        @Json(name = "file_name")
        val fileName: String?,
        @Json(name = "is_thumb")
        val isThumb: Int?,
        @Json(name = "is_in_album")
        val isInAlbum: Int?,
        /**
         * 客户备注
         */
        @Json(name = "customer_remarks")
        val customerRemarks: String?,
        /**
         * 客户备注
         */
        val opinion: String?,
    )

    // The object sits under OrderDetail's tb_order_used_member_dicount_log key. Only discount_rate
    // is read from it, and any other keys in that object are skipped.
    @JsonClass(generateAdapter = true)
    data class MemberLog(
        /**
         * 折扣比例
         */
        @Json(name = "discount_rate")
        val discountRate:Double?
    )

    // One entry of OrderDetail's order_change_logs. time stays a raw String with no parsing here,
    // and the order of entries is whatever the JSON array gives.
    @JsonClass(generateAdapter = true)
    data class OrderChangesLog(
        val state: Int?,
        val content: String?,
        val time: String?,
        /**
         * 记录记录设置的人员,为空/null则表示系统默认
         */
        @Json(name = "team_account_name")
        val teamAccountName: String?
    )

    // Executor as it appears in the detail response, with the team_-prefixed keys mapped onto
    // short names such as id and name. The list response uses the same
    // tb_order_participate_accounts key with a nested shape, which OrderListExecutor reads
    // instead, so the two classes are not interchangeable.
    @JsonClass(generateAdapter = true)
    data class OrderExecutor(
        @Json(name = "team_account_id")
        val id: Int?,
        @Json(name = "team_avatar_url")
        val avatarUrl: String?,
        @Json(name = "team_nick_name")
        val name: String?,
        @Json(name = "team_role_color")
        val roleColor: String?,
    )


    // A trade from another platform, listed in tb_order_external_trades. amount is a Double?, so
    // sums over it carry floating-point rounding.
    @JsonClass(generateAdapter = true)
    data class OrderExternalTrade(
        val id: Int?,
        val amount: Double?,
        val title: String?,
        val createdAt: String?,
    )

    // A named menu of options. OrderFilterInfo uses it for sort, filter and type, each with Int
    // option values.
    @JsonClass(generateAdapter = true)
    data class OrderFilterCondition(
        val name: String?,
        val options: List<OrderFilterConditionOption>?,
    )

    // One option of a filter menu: an Int value paired with a display name, both nullable.
    @JsonClass(generateAdapter = true)
    data class OrderFilterConditionOption(
        val value: Int?,
        val name: String?,
    )

    // Executor filter menu. It has the same outer shape as OrderFilterCondition, but its options
    // are accounts rather than Int values.
    @JsonClass(generateAdapter = true)
    data class OrderFilterExecutor(
        val name: String?,
        val options: List<OrderFilterExecutorOption>?,
    )

    // id is a non-null Int without a default, so an option that lacks "id" or holds null there
    // makes the whole parse fail. The name and role fields, by contrast, are nullable.
    @JsonClass(generateAdapter = true)
    data class OrderFilterExecutorOption(
        val id: Int,
        @Json(name = "user_name") val userName: String?,
        @Json(name = "nick_name") val nickName: String?,
        @Json(name = "role_name") val roleName: String?,
        val color: String?,
        val avatar: String?,
    )

    // Groups the four menus of the order filter. Each is nullable, so a response that omits one
    // leaves only that menu null.
    @JsonClass(generateAdapter = true)
    data class OrderFilterInfo(
        val sort: OrderFilterCondition?,
        val executor: OrderFilterExecutor?,
        val filter: OrderFilterCondition?,
        val type: OrderFilterCondition?,
    )

    // Executor row in the order list. The raw keys are kept as properties, while name, avatar and
    // color are computed from the nested tb_team_account object on each read. Those three are
    // never null and are not part of equals, hashCode or copy. For example, nickName "" with
    // userName "u1" gives name "u1", and a role colour of "" gives "AAAAAA".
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
        // When tbTeamAccount or its avatar_url is null, the safe call yields null and fill turns
        // it into "".
        val avatar get() = tbTeamAccount?.avatarUrl.fill()
        // Role colour, grey when the role has none
        val color get() = tbTeamAccount?.tbTeamRole?.color.takeIf { !it.isNullOrEmpty() } ?: "AAAAAA"
        // Only an is_main value of exactly 1 counts; a missing account, a null flag or any other
        // number gives false.
        fun isMain(): Boolean {
            return tbTeamAccount?.isMain == 1
        }
    }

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
        @Json(name = "execute_remark_imgs_arr") val executeRemarkImages: MutableList<String>?,
        @Json(name = "is_trash") val isTrash: Int?,
        @Json(name = "dic_series_category") val dicSeriesCategory: CommonDto.IdName?,
        @Json(name = "all_remarks") val allRemarks: String?,
        @Json(name = "displayDate") val displayDate: DisplayDate?,
        @Json(name = "pay_tip") val payTip: String?,
        @Json(name = "pay_tip_color") val payTipColor: String?,
        @Json(name = "tb_order_service_agree_config") val serviceAgreeConfig: ServiceAgreeConfig?
    )


    // Promo code applied to an order, read from OrderDetail's tb_user_customer_promo_code.
    // promo_code has a null default, so Kotlin code may build a PromoCode from the first three
    // values only.
    @JsonClass(generateAdapter = true)
    data class PromoCode (
        @Json(name = "discount_type") val discountType: Int?,
        @Json(name = "amount") val amount: Double?,
        @Json(name = "code") val code: String?,
        // The object under "tb_user_customer_promo_code" may also carry its "promo_code" string.
        @Json(name = "promo_code")
        val promoCode: String? = null
    )

    // One entry of OrderDetail's trade_logs. It has the same content, time and team_account_name
    // keys as OrderChangesLog, without its state.
    @JsonClass(generateAdapter = true)
    data class OrderTradeInfo(
        val content: String?,
        val time: String?,
        @Json(name = "team_account_name") val teamAccountName: String?
    )

    // Specification item whose JSON key item_name is read into name; the list comes from
    // tb_order_series_specification_items.
    @JsonClass(generateAdapter = true)
    data class OrderSeriesSpecificationItem(
        val id: Int?,
        @Json(name = "item_name") val name: String?
    )

    // Payment facts for one stage of an order. No property has a @Json name, so the JSON keys are
    // the camelCase names as written, such as "payType". All properties are var and can be changed
    // after parsing. Because its hashCode is the data class's own, any such change alters its
    // hash.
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

    // Holds the deposit and final PaymentInfo, read from the "deposit" and "final" keys.
    // depositInfo is var and can be swapped after parsing, while finalInfo cannot; either is null
    // when its key is missing.
    @JsonClass(generateAdapter = true)
    data class OrderPaymentTable(
        @Json(name = "deposit") var depositInfo: PaymentInfo?,
        @Json(name = "final") val finalInfo: PaymentInfo?
    )


    // Refund trade nested in DecorateItem's refund_trade. Most flags are Int rather than Boolean.
    // createdAt has no @Json name, so its key is "createdAt", and amount is a Double? subject to
    // floating-point rounding.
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
    // Text, colour and day for the original and decorated stages, read under "rest_day" by both
    // OrderDetail and OrderListItem. The days are Strings, so any arithmetic needs a parse first.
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

    // add_image_price is a non-null Float with no default, so it is required. It is read as a
    // Float rather than the Double used by the other prices in this file, so it holds fewer
    // significant digits.
    @JsonClass(generateAdapter = true)
    data class SelectDiscountInfo(
        @Json(name = "add_image_price") val addImagePrice: Float
    )


    // Service agreement settings, read under tb_order_service_agree_config by both OrderDetail and
    // OrderListItem. Every flag is an Int? rather than a Boolean.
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

    // Survey settings from OrderDetail's "tb_sery" key: is_open_question is an Int flag and
    // description is free text.
    @JsonClass(generateAdapter = true)
    data class Survey(
        @Json(name = "is_open_question") val isOpenQuestion: Int?,
        @Json(name = "description") val description: String?
    )

    // One survey answer from survey_answer_array. Its fields are var, so they can be replaced
    // after parsing, and the computed strings below follow the new values on the next read.
    @JsonClass(generateAdapter = true)
    data class SurveyAnswer(
        // 答案类型 text 文本 time 时间
        var type: String?,

        // 标题
        var title: String?,

        // 内容
        var value: List<String>?,

        // 自定义标签
        var label: List<String>?
    ) {

        // Computed on each read with no backing field, so it is left out of equals, hashCode and
        // copy. It joins the labels with "、" between items only: ["a", "b", "c"] gives "a、b、c",
        // ["a"] gives "a", and an empty list gives "".
        private val labelStr: String
            get() {
                // A null list returns "" at once, so showText then ends in "：" with nothing after
                // it.
                if (label == null) return ""
                // java.lang.StringBuilder is the same class that Kotlin's StringBuilder names on
                // the JVM.
                val joined = java.lang.StringBuilder()
                label?.let {
                    // The separator is appended after every item whose index is not the last, so
                    // no "、" trails the text.
                    it.forEachIndexed { i, item ->
                        joined.append(item)
                        if (i != it.size - 1) {
                            joined.append("、")
                        }
                    }
                }
                return joined.toString()
            }

        // Same join as labelStr, applied to value: ["10:00", "11:00"] gives "10:00、11:00".
        private val valueStr: String
            get() {
                // A null value list also returns "", so a text or time answer without values shows
                // as the title followed by "：" only.
                if (value == null) return ""
                val joined = java.lang.StringBuilder()
                value?.let {
                    it.forEachIndexed { i, item ->
                        joined.append(item)
                        if (i != it.size - 1) {
                            joined.append("、")
                        }
                    }
                }
                return joined.toString()
            }

        // Text and time answers show their values, all other types their labels
        val showText: String
            get() {
                // Only the exact strings "text" and "time" take the value branch; any other type,
                // null included, falls through to the label form below.
                when (type) {
                    "text", "time" -> return "${title!!.replace("?", "").replace("？", "")}：$valueStr"
                }
                // title!! throws NullPointerException when title is null, in either branch. Every
                // ASCII "?" and full-width "？" anywhere in the title is removed, not only a
                // trailing one, and "：" joins the title to the text. For example, title "Style?"
                // with type "choice" and label ["a", "b"] gives "Style：a、b".
                return "${title!!.replace("?", "").replace("？", "")}：$labelStr"
            }

    }

    // Team account nested in OrderListExecutor under tb_team_account, and its is_main feeds
    // OrderListExecutor.isMain. wx_photographer_id is typed Any?, so Moshi fills it with whatever
    // the JSON holds: a String, a Double for any number, a Boolean, a List, a Map or null.
    @JsonClass(generateAdapter = true)
    data class TbTeamAccountBean(
        @Json(name = "id") val id: Int?,
        @Json(name = "user_name") val userName: String?,
        @Json(name = "nick_name") val nickName: String?,
        @Json(name = "avatar_url") val avatarUrl: String?,
        @Json(name = "is_enable") val isEnable: Int?,
        @Json(name = "is_main") val isMain: Int?,
        @Json(name = "user_id") val userId: Int?,
        @Json(name = "wx_photographer_id") val wxPhotographerId: Any?,
        @Json(name = "team_role_id") val teamRoleId: Int?,
        @Json(name = "tb_team_role") val tbTeamRole: TbTeamRoleBean?
    )

    // Role of a team account. OrderListExecutor.color returns this color when it is non-empty and
    // otherwise falls back to "AAAAAA".
    @JsonClass(generateAdapter = true)
    data class TbTeamRoleBean(
        @Json(name = "id") val id: Int?,
        @Json(name = "name") val name: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "color") val color: String?,
        @Json(name = "preset_id") val presetId: Int?,
        @Json(name = "user_id") val userId: Int?
    )

}

/**
 * The text itself, or "" when it is null, so OrderListExecutor's name and avatar are never null.
 */
fun String?.fill(): String = this ?: ""
