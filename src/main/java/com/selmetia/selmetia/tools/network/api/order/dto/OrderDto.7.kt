package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This object only groups the order DTOs under one name, so a nested class is referenced as
 * OrderDto.OrderDetail.
 */
object OrderDto {

    @JsonClass(generateAdapter = true)
    data class OrderDetail(
        /** 订单id */
        val id: Int?,
        /** 用户id */
        @Json(name = "user_id")
        val userId: Int?,
        /** 订单状态 */
        val state: Int?,
        /** 订单金额 */
        val price: Double?,
        val orderPaymentTable: OrderPaymentTable?,
        @Json(name = "series_type")
        val seriesType: Int?,
        /** 修图价格 */
        @Json(name = "price_decorate")
        val priceDecorate: Double?,
        @Json(name = "income_decorate")
        val incomeDecorate: Double?,
        /** 修图数量 */
        @Json(name = "decorate_num")
        val decorateNum: Int?,
        @Json(name = "is_open_select_tip")
        val isOpenSelectTip: Int?,
        @Json(name = "select_tip_content")
        val selectTipContent: String?,
        @Json(name = "other_give_type")
        val otherGiveType: String?,
        @Json(name = "payed_decorate_num")
        val payedDecorateNum: Int?,
        val deposit: Double?,
        /** 取消订单理由 */
        @Json(name = "cancel_reason")
        val cancelReason: String?,
        /** 下单日期 */
        @Json(name = "createdAt")
        val createdAt: String?,
        @Json(name = "create_time")
        val createTime: String?,
        @Json(name = "final_tag")
        val finalTag: String?,
        @Json(name = "deposit_tag")
        val depositTag: String?,
        @Json(name = "group_buy_id")
        val groupBuyId: Int?,
        /** 返图作品id */
        @Json(name = "work_id")
        val wordId: Int?,
        @Json(name = "cover_url")
        val coverUrl: String?,
        @Json(name = "order_name")
        val orderName: String?,
        @Json(name = "is_undetermined")
        val isUndetermined: Int?,
        /** 客户信息 */
        @Json(name = "tb_customer")
        val customerInfo: CustomerDto.CustomerInfo?,
        /** 用户信息 */
        @Json(name = "tb_user")
        val userInfo: UserInfoDto.UserInfo?,
        /** 拍摄地点 */
        @Json(name = "execute_address")
        val executeAddress: String?,
        /** 拍摄时间 */
        @Json(name = "execute_time")
        val executeTime: String?,
        /** 套系id */
        @Json(name = "series_id")
        val seriesId: Int?,
        /** 套系名称 */
        @Json(name = "series_name")
        val seriesName: String?,
        /** 套系封面 */
        @Json(name = "series_cover_url")
        val seriesCoverUrl: String?,
        @Json(name = "serial_num")
        val serialNum: String?,
        /** 套系推广类型 */
        @Json(name = "series_promotion_type")
        val seriesPromotionType: Int?,
        /** 套系拼单状态 */
        @Json(name = "group_buy_status")
        val groupBuyStatus: Int?,
        /** 好评信息 */
        val evaluation: Evaluation?,
        /** 套系折扣 */
        @Json(name = "tb_order_select_discount_items")
        val seriesDiscountItems: List<SeriesDto.Discount>?,
        @Json(name = "tb_order_participate_accounts")
        val participateAccounts: List<OrderExecutor>?,
        @Json(name = "schedule_order_state")
        val scheduleOrderState: Int?,
        /** 内部备注 */
        @Json(name = "staff_remark_text")
        val staffRemarkText: String?,
        /** 公开备注 */
        @Json(name = "public_remarks")
        val publicRemarks: String?,
        /** 预约备注 */
        @Json(name = "reserve_remark_text")
        val reserveRemarkText: String?,
        /** 问卷 */
        @Json(name = "tb_sery")
        val survey: Survey?,
        /** 问卷答案 */
        @Json(name = "survey_answer")
        val surveyAnswer: String?,
        /** 挑选看片密码 */
        @Json(name = "select_pwd")
        val selectPwd: String?,
        /** 休息日 */
        @Json(name = "rest_day")
        val restDay: RestDay?,
        /** 原片状态文案 */
        @Json(name = "origin_status_text")
        val originStatusText: String?,
        /** 挑选状态文案 */
        @Json(name = "select_status_text")
        val selectStatusText: String?,
        /** 精修状态文案 */
        @Json(name = "decorated_status_text")
        val decoratedStatusText: String?,
        /** 原价格 */
        @Json(name = "original_price")
        val originalPrice: Double?,
        /** 优惠券信息 */
        @Json(name = "tb_wx_customer_coupon_log")
        val couponLog: CouponLog?,
        /** 使用会员卡信息 */
        @Json(name = "tb_order_used_member_dicount_log")
        val memberLog: MemberLog?,
        /** 使用推广码信息 */
        @Json(name = "tb_user_customer_promo_code")
        val promoCode: PromoCode?,
        @Json(name = "tb_order_external_trades")
        val externalList: List<OrderExternalTrade>?,
        /** 雇员备注 */
        @Json(name = "execute_remarks")
        val executeRemark: String?,
        /** 客户大备注 */
        @Json(name = "customer_remarks")
        val customerRemarks: String?,
        /** 备注图 */
        @Json(name = "execute_remark_imgs")
        val executeRemarkImages: List<String>?,
        @Json(name = "survey_answer_array")
        val surveyAnswerArray: List<SurveyAnswer>?,
        /** 展示订单详情问卷信息右上角的清除图标 */
        @Json(name = "survey_clear_btn")
        val isShowSurveyClear: Boolean?,
        /** 改片记录 */
        @Json(name = "order_change_logs")
        val orderChangesLog: List<OrderChangesLog>?,
        @Json(name = "trade_logs")
        val tradeLogs: List<OrderTradeInfo>?,
        /** 原图 */
        @Json(name = "tb_orders_original_images")
        val originalImages: List<ImageInfo>?,
        /** 精修图 */
        @Json(name = "tb_orders_decorated_images")
        val decoratedImages: List<ImageInfo>?,
        /** 作品信息 */
        @Json(name = "tb_user_work")
        val workInfo: DetailWorkInfo?,
        /** 服务协议配置 */
        @Json(name = "tb_order_service_agree_config")
        val agreeConfig: ServiceAgreeConfig?,
        @Json(name = "final_amount_state")
        val finalAmountState: Int?,
        /** 其他产品 */
        @Json(name = "other_product")
        val otherProduct: String?,
        @Json(name = "has_bind")
        val hasBind: Boolean?,
        @Json(name = "pc_code")
        val pcCode: String?,
        @Json(name = "download_type")
        val downloadType: Int?,
    )

    /**
     * This is one entry of tb_order_participate_accounts. The team_* keys are mapped to shorter
     * property names, and every field may be null when the server leaves it out.
     */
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

}
