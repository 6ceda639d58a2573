package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * OrderDto has no members of its own. It only groups the nested DTOs so they read as
 * OrderDto.OrderDetail, in the same way as CustomerDto.CustomerInfo and UserInfoDto.UserInfo.
 */
class OrderDto {

    @JsonClass(generateAdapter = true)
    data class OrderDetail(
        val id: Int?,
        @Json(name = "user_id")
        val userId: Int?,
        val state: Int?,
        val price: Double?,
        val orderPaymentTable: OrderPaymentTable?,
        @Json(name = "series_type")
        val seriesType: Int?,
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
        val deposit: Double?,
        @Json(name = "cancel_reason")
        val cancelReason: String?,
        @Json(name = "createdAt")
        val createdAt: String?,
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
        val wordId: Int?,
        @Json(name = "cover_url")
        val coverUrl: String?,
        /**
         * 单项目购买该项目名称;多项目购买客户本次购买结果
         */
        @Json(name = "order_name")
        val orderName: String?,
        /**
         * 购买时间是否不确定
         */
        @Json(name = "is_undetermined")
        val isUndetermined: Int?,
        @Json(name = "tb_customer")
        val customerInfo: CustomerDto.CustomerInfo?,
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
        val seriesId: Int?,
        @Json(name = "series_name")
        val seriesName: String?,
        @Json(name = "series_cover_url")
        val seriesCoverUrl: String?,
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
        val evaluation: Evaluation?,
        @Json(name = "tb_order_select_discount_items")
        val seriesDiscountItems: List<SeriesDto.Discount>?,
        @Json(name = "tb_order_participate_accounts")
        val participateAccounts: List<OrderExecutor>?,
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
        val survey: Survey?,
        /**
         * 问卷的答案
         */
        @Json(name = "survey_answer")
        val surveyAnswer: String?,
        @Json(name = "select_pwd")
        val selectPwd: String?,
        /**
         * 休息日
         */
        @Json(name = "rest_day")
        val restDay: RestDay?,
        @Json(name = "origin_status_text")
        val originStatusText: String?,
        @Json(name = "select_status_text")
        val selectStatusText: String?,
        @Json(name = "decorated_status_text")
        val decoratedStatusText: String?,
        /**
         * 原价金额
         */
        @Json(name = "original_price")
        val originalPrice: Double?,
        @Json(name = "tb_wx_customer_coupon_log")
        val couponLog: CouponLog?,
        @Json(name = "tb_order_used_member_dicount_log")
        val memberLog: MemberLog?,
        @Json(name = "tb_user_customer_promo_code")
        val promoCode: PromoCode?,
        @Json(name = "tb_order_external_trades")
        val externalList: List<OrderExternalTrade>?,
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
        val orderChangesLog: List<OrderChangesLog>?,
        @Json(name = "trade_logs")
        val tradeLogs: List<OrderTradeInfo>?,
        @Json(name = "tb_orders_original_images")
        val originalImages: List<ImageInfo>?,
        @Json(name = "tb_orders_decorated_images")
        val decoratedImages: List<ImageInfo>?,
        @Json(name = "tb_user_work")
        val workInfo: DetailWorkInfo?,
        @Json(name = "tb_order_service_agree_config")
        val agreeConfig: ServiceAgreeConfig?,
        @Json(name = "final_amount_state")
        val finalAmountState: Int?,
        @Json(name = "other_product")
        val otherProduct: String?,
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
        val giveType: Int?,
        /**
         * 是否可下载该订单 - 0不可以, 1可以
         */
        @Json(name = "can_download")
        val canDownload: Int?,
        @Json(name = "order_select_overdue_days")
        val orderSelectOverdueDays: Int?,
        @Json(name = "overdue_notice_days")
        val overdueNoticeDays: Int?,
        @Json(name = "confirm_decorated_days")
        val confirmDecoratedDays: Int?,
        @Json(name = "schedule_id")
        val scheduleId: Int?,
        /**
         * 顾客选片-待支付-隐藏精修图 - 0 不隐藏 1隐藏
         */
        @Json(name = "is_not_pay_show_decorated")
        val isNotPayShowDecorated: Int?,
        @Json(name = "dic_currency_unit")
        val dicCurrencyUnit: UserInfoDto.DicCurrencyUnit?,
        /**
         * 是否移入回收站 1已移入回收站
         */
        @Json(name = "is_trash")
        val isTrash: Int?,
        @Json(name = "is_online_order")
        val isOnlineOrder: Boolean?,
        @Json(name = "need_offline_refund")
        val needOfflineRefund: Boolean?,
        @Json(name = "tb_order_series_specification_items")
        val seriesSpecificationItems: List<OrderSeriesSpecificationItem>?,
        /**
         * 是否不可选推荐片
         */
        @Json(name = "is_lock_recommend_selected")
        val isLockRecommendSelected: Int?,
        @Json(name = "has_lock_jiapian")
        val hasJiapianLock: Int?,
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
    )

    /**
     * The same shape serves both tb_orders_original_images and tb_orders_decorated_images. Only id
     * has a default, so an absent id keeps that default through the generated constructor. Every
     * other absent field also ends up null because it is nullable. The flag fields (is_selected,
     * is_recommend, is_thumb, is_in_album) are integers, not booleans, so a selected image is one
     * whose isSelected equals 1. Keep customerRemarks and opinion mapped to distinct keys, because
     * both carry remark text.
     */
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

    /**
     * This holds only the discount rate. If tb_order_used_member_dicount_log is absent,
     * OrderDetail.memberLog is null as a whole, so callers check both levels before using the
     * rate.
     */
    @JsonClass(generateAdapter = true)
    data class MemberLog(
        /**
         * 折扣比例
         */
        @Json(name = "discount_rate")
        val discountRate:Double?
    )

    /**
     * Each entry mirrors one element of order_change_logs. time stays the raw server string with
     * no parsing here, so any formatting or sorting is up to the caller. If team_account_name is
     * absent, it decodes to null like a JSON null does, which the rule above treats as the system
     * default.
     */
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

}
