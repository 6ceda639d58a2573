/*
 * Converts order-detail JSON into OrderDto.OrderDetail objects and back, using Moshi. Construction
 * builds one name table and one delegate adapter for each distinct value type, and reading and
 * writing share them. fromJson matches each incoming key against the table, hands the value to the
 * matching delegate, and passes all ninety-one collected fields to the OrderDetail constructor.
 * toJson walks the same fields in table order and writes each one under its JSON key. Every field
 * is nullable, so absent or null keys become null rather than failing. Keys not in the table are
 * skipped.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The Moshi instance is used only to look up delegate adapters while the fields below initialise.
 * It is not stored, so lookups happen once per adapter instance, never once per parsed order. If
 * Moshi cannot supply an adapter for one of the nested types, constructing this class throws at
 * that point rather than during parsing.
 */
public class OrderDto_OrderDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.OrderDetail>() {
  /**
   * Each name's position in this table is the number selectName returns in fromJson, and the when
   * branches depend on this exact order. For example, "id" is 0, "price" is 3 and
   * "is_order_screenshot_protected" is 90. Inserting a name anywhere but the end shifts every
   * later index and routes values into the wrong variables. Matching is exact and case-sensitive,
   * so a key sent as "userId" instead of "user_id" falls to the skip branch and leaves userId
   * null. Names such as "createdAt" and "create_time" are separate entries and fill separate
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "state",
      "price", "orderPaymentTable", "series_type", "price_decorate", "income_decorate",
      "decorate_num", "is_open_select_tip", "select_tip_content", "other_give_type",
      "payed_decorate_num", "deposit", "cancel_reason", "createdAt", "create_time", "final_tag",
      "deposit_tag", "group_buy_id", "work_id", "cover_url", "order_name", "is_undetermined",
      "tb_customer", "tb_user", "execute_address", "execute_time", "series_id", "series_name",
      "series_cover_url", "serial_num", "series_promotion_type", "group_buy_status", "evaluation",
      "tb_order_select_discount_items", "tb_order_participate_accounts", "schedule_order_state",
      "staff_remark_text", "public_remarks", "reserve_remark_text", "tb_sery", "survey_answer",
      "select_pwd", "rest_day", "origin_status_text", "select_status_text",
      "decorated_status_text", "original_price", "tb_wx_customer_coupon_log",
      "tb_order_used_member_dicount_log", "tb_user_customer_promo_code",
      "tb_order_external_trades", "execute_remarks", "customer_remarks", "execute_remark_imgs",
      "survey_answer_array", "survey_clear_btn", "order_change_logs", "trade_logs",
      "tb_orders_original_images", "tb_orders_decorated_images", "tb_user_work",
      "tb_order_service_agree_config", "final_amount_state", "other_product", "has_bind",
      "pc_code", "download_type", "select_auth", "has_withdraw", "is_deposit_online",
      "is_final_online", "photo_num", "give_type", "can_download", "order_select_overdue_days",
      "overdue_notice_days", "confirm_decorated_days", "schedule_id", "is_not_pay_show_decorated",
      "dic_currency_unit", "is_trash", "is_online_order", "need_offline_refund",
      "tb_order_series_specification_items", "is_lock_recommend_selected", "has_lock_jiapian",
      "img_source", "screenshot_lock_state", "is_order_screenshot_protected")

  /**
   * This adapter serves all 32 Int fields, not only id. The "id" argument only labels the lookup
   * for Moshi's diagnostics. Because the type is the boxed Integer, JSON null reads as null. A
   * quoted number such as "12" is also accepted, but 12.5 fails with JsonDataException and aborts
   * the whole order.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * This adapter serves the five Double fields: price, priceDecorate, incomeDecorate, deposit and
   * originalPrice. An integral JSON number such as 100 reads as 100.0, and JSON null gives null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  /**
   * Nested objects such as this one are parsed entirely by whatever adapter Moshi supplies for the
   * type. If that adapter fails, the failure propagates out of fromJson here.
   */
  private val nullableOrderPaymentTableAdapter: JsonAdapter<OrderDto.OrderPaymentTable?> =
      moshi.adapter(OrderDto.OrderPaymentTable::class.java, emptySet(), "orderPaymentTable")

  /**
   * This adapter serves the 26 String fields. A bare number token is returned in string form, so
   * "cancel_reason": 5 yields "5". An object or array value throws instead.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "selectTipContent")

  /**
   * This adapter is used for the "tb_customer" key, and its result is stored as customerInfo.
   */
  private val nullableCustomerInfoAdapter: JsonAdapter<CustomerDto.CustomerInfo?> =
      moshi.adapter(CustomerDto.CustomerInfo::class.java, emptySet(), "customerInfo")

  /**
   * This adapter is used for the "tb_user" key, and its result is stored as userInfo.
   */
  private val nullableUserInfoAdapter: JsonAdapter<UserInfoDto.UserInfo?> =
      moshi.adapter(UserInfoDto.UserInfo::class.java, emptySet(), "userInfo")

  private val nullableEvaluationAdapter: JsonAdapter<OrderDto.Evaluation?> =
      moshi.adapter(OrderDto.Evaluation::class.java, emptySet(), "evaluation")

  /**
   * Passing a parameterized List type makes Moshi build a collection adapter that reads a JSON
   * array element by element through the Discount adapter. JSON null gives a null list, [] gives
   * an empty list, and a non-array value fails.
   */
  private val nullableListOfDiscountAdapter: JsonAdapter<List<SeriesDto.Discount>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SeriesDto.Discount::class.java),
      emptySet(), "seriesDiscountItems")

  /**
   * The "tb_order_participate_accounts" array is read through this adapter into
   * participateAccounts.
   */
  private val nullableListOfOrderExecutorAdapter: JsonAdapter<List<OrderDto.OrderExecutor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderDto.OrderExecutor::class.java),
      emptySet(), "participateAccounts")

  private val nullableSurveyAdapter: JsonAdapter<OrderDto.Survey?> =
      moshi.adapter(OrderDto.Survey::class.java, emptySet(), "survey")

  private val nullableRestDayAdapter: JsonAdapter<OrderDto.RestDay?> =
      moshi.adapter(OrderDto.RestDay::class.java, emptySet(), "restDay")

  /**
   * The "tb_wx_customer_coupon_log" object is read through this adapter into couponLog.
   */
  private val nullableCouponLogAdapter: JsonAdapter<OrderDto.CouponLog?> =
      moshi.adapter(OrderDto.CouponLog::class.java, emptySet(), "couponLog")

  /**
   * The "tb_order_used_member_dicount_log" key is spelled exactly this way in the table, and its
   * object is read into memberLog.
   */
  private val nullableMemberLogAdapter: JsonAdapter<OrderDto.MemberLog?> =
      moshi.adapter(OrderDto.MemberLog::class.java, emptySet(), "memberLog")

  private val nullablePromoCodeAdapter: JsonAdapter<OrderDto.PromoCode?> =
      moshi.adapter(OrderDto.PromoCode::class.java, emptySet(), "promoCode")

  /**
   * The declared type is List, so the parsed value is exposed as a read-only list regardless of
   * the property name.
   */
  private val nullableMutableListOfOrderExternalTradeAdapter:
      JsonAdapter<List<OrderDto.OrderExternalTrade>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderDto.OrderExternalTrade::class.java), emptySet(), "externalList")

  /**
   * Elements must be JSON strings or numbers. JSON null for the whole key gives a null list rather
   * than an empty one.
   */
  private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "executeRemarkImages")

  private val nullableMutableListOfSurveyAnswerAdapter:
      JsonAdapter<List<OrderDto.SurveyAnswer>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderDto.SurveyAnswer::class.java),
      emptySet(), "surveyAnswerArray")

  /**
   * This adapter serves the six Boolean fields. Only JSON true, false or null are accepted. A
   * numeric value such as 1, which the Int-typed fields like is_trash accept, makes the whole
   * object fail to parse.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isShowSurveyClear")

  private val nullableMutableListOfOrderChangesLogAdapter:
      JsonAdapter<List<OrderDto.OrderChangesLog>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderDto.OrderChangesLog::class.java),
      emptySet(), "orderChangesLog")

  private val nullableMutableListOfOrderTradeInfoAdapter: JsonAdapter<List<OrderDto.OrderTradeInfo>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, OrderDto.OrderTradeInfo::class.java),
      emptySet(), "tradeLogs")

  /**
   * One adapter serves both the original and the decorated image arrays because they share the
   * element type. Each call reads its own array independently.
   */
  private val nullableMutableListOfImageInfoAdapter: JsonAdapter<List<OrderDto.ImageInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderDto.ImageInfo::class.java),
      emptySet(), "originalImages")

  private val nullableDetailWorkInfoAdapter: JsonAdapter<OrderDto.DetailWorkInfo?> =
      moshi.adapter(OrderDto.DetailWorkInfo::class.java, emptySet(), "workInfo")

  private val nullableServiceAgreeConfigAdapter: JsonAdapter<OrderDto.ServiceAgreeConfig?> =
      moshi.adapter(OrderDto.ServiceAgreeConfig::class.java, emptySet(), "agreeConfig")

  /**
   * The currency unit reuses the type declared in UserInfoDto, so changes to that class affect
   * order parsing too.
   */
  private val nullableDicCurrencyUnitAdapter: JsonAdapter<UserInfoDto.DicCurrencyUnit?> =
      moshi.adapter(UserInfoDto.DicCurrencyUnit::class.java, emptySet(), "dicCurrencyUnit")

  /**
   * This adapter reads the "tb_order_series_specification_items" array into
   * seriesSpecificationItems.
   */
  private val nullableMutableListOfOrderSeriesSpecificationItemAdapter:
      JsonAdapter<List<OrderDto.OrderSeriesSpecificationItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderDto.OrderSeriesSpecificationItem::class.java),
      emptySet(), "seriesSpecificationItems")

  /**
   * Reads one JSON object into an OrderDetail. Each field starts as null and is set only when its
   * key appears, so keys may arrive in any order and any subset may be missing. If a key appears
   * twice, the later value overwrites the earlier one. A type mismatch in any value throws from
   * its delegate, so no partially filled OrderDetail is returned.
   */
  public override fun fromJson(reader: JsonReader): OrderDto.OrderDetail {
    // These locals hold parsed values until the constructor call. A null here means either that
    // the key was absent or that it was sent as null, and the two cases cannot be told apart
    // afterwards.
    var id: Int? = null
    var userId: Int? = null
    var state: Int? = null
    var price: Double? = null
    var orderPaymentTable: OrderDto.OrderPaymentTable? = null
    var seriesType: Int? = null
    var priceDecorate: Double? = null
    var incomeDecorate: Double? = null
    var decorateNum: Int? = null
    var isOpenSelectTip: Int? = null
    var selectTipContent: String? = null
    var otherGiveType: String? = null
    var payedDecorateNum: Int? = null
    var deposit: Double? = null
    var cancelReason: String? = null
    var createdAt: String? = null
    var createTime: String? = null
    var finalTag: String? = null
    var depositTag: String? = null
    var groupBuyId: Int? = null
    // Filled from the "work_id" key at index 20.
    var wordId: Int? = null
    var coverUrl: String? = null
    var orderName: String? = null
    var isUndetermined: Int? = null
    var customerInfo: CustomerDto.CustomerInfo? = null
    var userInfo: UserInfoDto.UserInfo? = null
    var executeAddress: String? = null
    var executeTime: String? = null
    var seriesId: Int? = null
    var seriesName: String? = null
    var seriesCoverUrl: String? = null
    var serialNum: String? = null
    var seriesPromotionType: Int? = null
    var groupBuyStatus: Int? = null
    var evaluation: OrderDto.Evaluation? = null
    var seriesDiscountItems: List<SeriesDto.Discount>? = null
    var participateAccounts: List<OrderDto.OrderExecutor>? = null
    var scheduleOrderState: Int? = null
    var staffRemarkText: String? = null
    var publicRemarks: String? = null
    var reserveRemarkText: String? = null
    var survey: OrderDto.Survey? = null
    var surveyAnswer: String? = null
    var selectPwd: String? = null
    var restDay: OrderDto.RestDay? = null
    var originStatusText: String? = null
    var selectStatusText: String? = null
    var decoratedStatusText: String? = null
    var originalPrice: Double? = null
    var couponLog: OrderDto.CouponLog? = null
    var memberLog: OrderDto.MemberLog? = null
    var promoCode: OrderDto.PromoCode? = null
    var externalList: List<OrderDto.OrderExternalTrade>? = null
    var executeRemark: String? = null
    var customerRemarks: String? = null
    var executeRemarkImages: List<String>? = null
    var surveyAnswerArray: List<OrderDto.SurveyAnswer>? = null
    var isShowSurveyClear: Boolean? = null
    var orderChangesLog: List<OrderDto.OrderChangesLog>? = null
    var tradeLogs: List<OrderDto.OrderTradeInfo>? = null
    var originalImages: List<OrderDto.ImageInfo>? = null
    var decoratedImages: List<OrderDto.ImageInfo>? = null
    var workInfo: OrderDto.DetailWorkInfo? = null
    var agreeConfig: OrderDto.ServiceAgreeConfig? = null
    var finalAmountState: Int? = null
    var otherProduct: String? = null
    var hasBind: Boolean? = null
    var pcCode: String? = null
    var downloadType: Int? = null
    var selectAuth: Int? = null
    var hasWithDraw: Int? = null
    var isDepositOnline: Boolean? = null
    var isFinalOnline: Boolean? = null
    var photoNum: Int? = null
    var giveType: Int? = null
    var canDownload: Int? = null
    var orderSelectOverdueDays: Int? = null
    var overdueNoticeDays: Int? = null
    var confirmDecoratedDays: Int? = null
    var scheduleId: Int? = null
    var isNotPayShowDecorated: Int? = null
    var dicCurrencyUnit: UserInfoDto.DicCurrencyUnit? = null
    var isTrash: Int? = null
    var isOnlineOrder: Boolean? = null
    var needOfflineRefund: Boolean? = null
    var seriesSpecificationItems: List<OrderDto.OrderSeriesSpecificationItem>? = null
    var isLockRecommendSelected: Int? = null
    var hasJiapianLock: Int? = null
    var imgSource: Int? = null
    var screenshotLockState: Int? = null
    var isOrderScreenshotProtected: Int? = null
    // Consumes the opening brace. A JSON array, string or null at this position throws instead, so
    // a null order must be handled by wrapping this adapter with nullSafe().
    reader.beginObject()
    // Runs once per name/value pair and stops at the closing brace, so an empty object {} skips
    // the loop and every field stays null.
    while (reader.hasNext()) {
      // selectName consumes the name only when it matches, returning its table index. On a miss it
      // returns -1 and leaves the name for the skip branch to consume. For example, the key
      // "rest_day" returns 44 and fills restDay.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> userId = nullableIntAdapter.fromJson(reader)
        2 -> state = nullableIntAdapter.fromJson(reader)
        // For example, "price": 199 reads as 199.0, while "price": null leaves price null.
        3 -> price = nullableDoubleAdapter.fromJson(reader)
        4 -> orderPaymentTable = nullableOrderPaymentTableAdapter.fromJson(reader)
        5 -> seriesType = nullableIntAdapter.fromJson(reader)
        6 -> priceDecorate = nullableDoubleAdapter.fromJson(reader)
        7 -> incomeDecorate = nullableDoubleAdapter.fromJson(reader)
        8 -> decorateNum = nullableIntAdapter.fromJson(reader)
        9 -> isOpenSelectTip = nullableIntAdapter.fromJson(reader)
        10 -> selectTipContent = nullableStringAdapter.fromJson(reader)
        11 -> otherGiveType = nullableStringAdapter.fromJson(reader)
        12 -> payedDecorateNum = nullableIntAdapter.fromJson(reader)
        13 -> deposit = nullableDoubleAdapter.fromJson(reader)
        14 -> cancelReason = nullableStringAdapter.fromJson(reader)
        15 -> createdAt = nullableStringAdapter.fromJson(reader)
        16 -> createTime = nullableStringAdapter.fromJson(reader)
        17 -> finalTag = nullableStringAdapter.fromJson(reader)
        18 -> depositTag = nullableStringAdapter.fromJson(reader)
        19 -> groupBuyId = nullableIntAdapter.fromJson(reader)
        // The "work_id" value is stored in the local named wordId.
        20 -> wordId = nullableIntAdapter.fromJson(reader)
        21 -> coverUrl = nullableStringAdapter.fromJson(reader)
        22 -> orderName = nullableStringAdapter.fromJson(reader)
        23 -> isUndetermined = nullableIntAdapter.fromJson(reader)
        // The nested object under "tb_customer" becomes customerInfo. Its internal rules are
        // whatever the CustomerInfo adapter applies.
        24 -> customerInfo = nullableCustomerInfoAdapter.fromJson(reader)
        25 -> userInfo = nullableUserInfoAdapter.fromJson(reader)
        26 -> executeAddress = nullableStringAdapter.fromJson(reader)
        27 -> executeTime = nullableStringAdapter.fromJson(reader)
        28 -> seriesId = nullableIntAdapter.fromJson(reader)
        29 -> seriesName = nullableStringAdapter.fromJson(reader)
        30 -> seriesCoverUrl = nullableStringAdapter.fromJson(reader)
        31 -> serialNum = nullableStringAdapter.fromJson(reader)
        32 -> seriesPromotionType = nullableIntAdapter.fromJson(reader)
        33 -> groupBuyStatus = nullableIntAdapter.fromJson(reader)
        34 -> evaluation = nullableEvaluationAdapter.fromJson(reader)
        35 -> seriesDiscountItems = nullableListOfDiscountAdapter.fromJson(reader)
        36 -> participateAccounts = nullableListOfOrderExecutorAdapter.fromJson(reader)
        37 -> scheduleOrderState = nullableIntAdapter.fromJson(reader)
        38 -> staffRemarkText = nullableStringAdapter.fromJson(reader)
        39 -> publicRemarks = nullableStringAdapter.fromJson(reader)
        40 -> reserveRemarkText = nullableStringAdapter.fromJson(reader)
        // The "tb_sery" key at index 41 fills survey.
        41 -> survey = nullableSurveyAdapter.fromJson(reader)
        42 -> surveyAnswer = nullableStringAdapter.fromJson(reader)
        43 -> selectPwd = nullableStringAdapter.fromJson(reader)
        44 -> restDay = nullableRestDayAdapter.fromJson(reader)
        45 -> originStatusText = nullableStringAdapter.fromJson(reader)
        46 -> selectStatusText = nullableStringAdapter.fromJson(reader)
        47 -> decoratedStatusText = nullableStringAdapter.fromJson(reader)
        48 -> originalPrice = nullableDoubleAdapter.fromJson(reader)
        49 -> couponLog = nullableCouponLogAdapter.fromJson(reader)
        50 -> memberLog = nullableMemberLogAdapter.fromJson(reader)
        51 -> promoCode = nullablePromoCodeAdapter.fromJson(reader)
        52 -> externalList = nullableMutableListOfOrderExternalTradeAdapter.fromJson(reader)
        53 -> executeRemark = nullableStringAdapter.fromJson(reader)
        54 -> customerRemarks = nullableStringAdapter.fromJson(reader)
        55 -> executeRemarkImages = nullableMutableListOfStringAdapter.fromJson(reader)
        56 -> surveyAnswerArray = nullableMutableListOfSurveyAnswerAdapter.fromJson(reader)
        // The "survey_clear_btn" value must be a JSON boolean, for the reason noted on the Boolean
        // adapter.
        57 -> isShowSurveyClear = nullableBooleanAdapter.fromJson(reader)
        58 -> orderChangesLog = nullableMutableListOfOrderChangesLogAdapter.fromJson(reader)
        59 -> tradeLogs = nullableMutableListOfOrderTradeInfoAdapter.fromJson(reader)
        60 -> originalImages = nullableMutableListOfImageInfoAdapter.fromJson(reader)
        // This is the same adapter as index 60, applied to a separate array, so the original and
        // decorated lists never share elements.
        61 -> decoratedImages = nullableMutableListOfImageInfoAdapter.fromJson(reader)
        62 -> workInfo = nullableDetailWorkInfoAdapter.fromJson(reader)
        63 -> agreeConfig = nullableServiceAgreeConfigAdapter.fromJson(reader)
        64 -> finalAmountState = nullableIntAdapter.fromJson(reader)
        65 -> otherProduct = nullableStringAdapter.fromJson(reader)
        // The "has_bind" value is read as a Boolean, unlike the Int-typed has_withdraw at index
        // 70.
        66 -> hasBind = nullableBooleanAdapter.fromJson(reader)
        67 -> pcCode = nullableStringAdapter.fromJson(reader)
        68 -> downloadType = nullableIntAdapter.fromJson(reader)
        69 -> selectAuth = nullableIntAdapter.fromJson(reader)
        70 -> hasWithDraw = nullableIntAdapter.fromJson(reader)
        71 -> isDepositOnline = nullableBooleanAdapter.fromJson(reader)
        72 -> isFinalOnline = nullableBooleanAdapter.fromJson(reader)
        73 -> photoNum = nullableIntAdapter.fromJson(reader)
        74 -> giveType = nullableIntAdapter.fromJson(reader)
        75 -> canDownload = nullableIntAdapter.fromJson(reader)
        76 -> orderSelectOverdueDays = nullableIntAdapter.fromJson(reader)
        77 -> overdueNoticeDays = nullableIntAdapter.fromJson(reader)
        78 -> confirmDecoratedDays = nullableIntAdapter.fromJson(reader)
        79 -> scheduleId = nullableIntAdapter.fromJson(reader)
        80 -> isNotPayShowDecorated = nullableIntAdapter.fromJson(reader)
        81 -> dicCurrencyUnit = nullableDicCurrencyUnitAdapter.fromJson(reader)
        // The "is_trash" value is read as an Int, so true or false here fails while 0 or 1
        // succeed.
        82 -> isTrash = nullableIntAdapter.fromJson(reader)
        83 -> isOnlineOrder = nullableBooleanAdapter.fromJson(reader)
        84 -> needOfflineRefund = nullableBooleanAdapter.fromJson(reader)
        85 -> seriesSpecificationItems =
            nullableMutableListOfOrderSeriesSpecificationItemAdapter.fromJson(reader)
        86 -> isLockRecommendSelected = nullableIntAdapter.fromJson(reader)
        87 -> hasJiapianLock = nullableIntAdapter.fromJson(reader)
        88 -> imgSource = nullableIntAdapter.fromJson(reader)
        89 -> screenshotLockState = nullableIntAdapter.fromJson(reader)
        90 -> isOrderScreenshotProtected = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue drops its whole value, including nested
          // objects or arrays, so an unknown key never shifts later pairs. If the reader has
          // failOnUnknown enabled, these calls throw JsonDataException instead of skipping.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that a caller reading an enclosing array or object resumes at
    // the next token.
    reader.endObject()
    // Every argument is passed explicitly by name, nulls included. As a result, default values
    // declared on OrderDetail's constructor never apply to missing keys: a missing "state" yields
    // state = null, not the declared default.
    return OrderDto.OrderDetail(
        id = id,
        userId = userId,
        state = state,
        price = price,
        orderPaymentTable = orderPaymentTable,
        seriesType = seriesType,
        priceDecorate = priceDecorate,
        incomeDecorate = incomeDecorate,
        decorateNum = decorateNum,
        isOpenSelectTip = isOpenSelectTip,
        selectTipContent = selectTipContent,
        otherGiveType = otherGiveType,
        payedDecorateNum = payedDecorateNum,
        deposit = deposit,
        cancelReason = cancelReason,
        createdAt = createdAt,
        createTime = createTime,
        finalTag = finalTag,
        depositTag = depositTag,
        groupBuyId = groupBuyId,
        wordId = wordId,
        coverUrl = coverUrl,
        orderName = orderName,
        isUndetermined = isUndetermined,
        customerInfo = customerInfo,
        userInfo = userInfo,
        executeAddress = executeAddress,
        executeTime = executeTime,
        seriesId = seriesId,
        seriesName = seriesName,
        seriesCoverUrl = seriesCoverUrl,
        serialNum = serialNum,
        seriesPromotionType = seriesPromotionType,
        groupBuyStatus = groupBuyStatus,
        evaluation = evaluation,
        seriesDiscountItems = seriesDiscountItems,
        participateAccounts = participateAccounts,
        scheduleOrderState = scheduleOrderState,
        staffRemarkText = staffRemarkText,
        publicRemarks = publicRemarks,
        reserveRemarkText = reserveRemarkText,
        survey = survey,
        surveyAnswer = surveyAnswer,
        selectPwd = selectPwd,
        restDay = restDay,
        originStatusText = originStatusText,
        selectStatusText = selectStatusText,
        decoratedStatusText = decoratedStatusText,
        originalPrice = originalPrice,
        couponLog = couponLog,
        memberLog = memberLog,
        promoCode = promoCode,
        externalList = externalList,
        executeRemark = executeRemark,
        customerRemarks = customerRemarks,
        executeRemarkImages = executeRemarkImages,
        surveyAnswerArray = surveyAnswerArray,
        isShowSurveyClear = isShowSurveyClear,
        orderChangesLog = orderChangesLog,
        tradeLogs = tradeLogs,
        originalImages = originalImages,
        decoratedImages = decoratedImages,
        workInfo = workInfo,
        agreeConfig = agreeConfig,
        finalAmountState = finalAmountState,
        otherProduct = otherProduct,
        hasBind = hasBind,
        pcCode = pcCode,
        downloadType = downloadType,
        selectAuth = selectAuth,
        hasWithDraw = hasWithDraw,
        isDepositOnline = isDepositOnline,
        isFinalOnline = isFinalOnline,
        photoNum = photoNum,
        giveType = giveType,
        canDownload = canDownload,
        orderSelectOverdueDays = orderSelectOverdueDays,
        overdueNoticeDays = overdueNoticeDays,
        confirmDecoratedDays = confirmDecoratedDays,
        scheduleId = scheduleId,
        isNotPayShowDecorated = isNotPayShowDecorated,
        dicCurrencyUnit = dicCurrencyUnit,
        isTrash = isTrash,
        isOnlineOrder = isOnlineOrder,
        needOfflineRefund = needOfflineRefund,
        seriesSpecificationItems = seriesSpecificationItems,
        isLockRecommendSelected = isLockRecommendSelected,
        hasJiapianLock = hasJiapianLock,
        imgSource = imgSource,
        screenshotLockState = screenshotLockState,
        isOrderScreenshotProtected = isOrderScreenshotProtected
    )
  }

  /**
   * Writes the order as one JSON object in the same key order as the name table. Each field goes
   * under the key fromJson reads it from, so the output parses back through this adapter into the
   * same fields.
   */
  public override fun toJson(writer: JsonWriter, value_: OrderDto.OrderDetail?) {
    // This adapter cannot write a null order itself. Wrapping it with nullSafe() emits JSON null
    // instead of reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each writer.name below is followed by a value that may be null. With Moshi's default of
    // serializeNulls off, a name followed by a null value is dropped, so an order whose fields are
    // all null writes as {}. With serializeNulls on, every key appears.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.state)
    writer.name("price")
    // A NaN or infinite price makes the writer throw IllegalArgumentException unless the writer is
    // lenient. The same applies to the other Double fields.
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("orderPaymentTable")
    nullableOrderPaymentTableAdapter.toJson(writer, value_.orderPaymentTable)
    writer.name("series_type")
    nullableIntAdapter.toJson(writer, value_.seriesType)
    writer.name("price_decorate")
    nullableDoubleAdapter.toJson(writer, value_.priceDecorate)
    writer.name("income_decorate")
    nullableDoubleAdapter.toJson(writer, value_.incomeDecorate)
    writer.name("decorate_num")
    nullableIntAdapter.toJson(writer, value_.decorateNum)
    writer.name("is_open_select_tip")
    nullableIntAdapter.toJson(writer, value_.isOpenSelectTip)
    writer.name("select_tip_content")
    nullableStringAdapter.toJson(writer, value_.selectTipContent)
    writer.name("other_give_type")
    nullableStringAdapter.toJson(writer, value_.otherGiveType)
    writer.name("payed_decorate_num")
    nullableIntAdapter.toJson(writer, value_.payedDecorateNum)
    writer.name("deposit")
    nullableDoubleAdapter.toJson(writer, value_.deposit)
    writer.name("cancel_reason")
    nullableStringAdapter.toJson(writer, value_.cancelReason)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("create_time")
    nullableStringAdapter.toJson(writer, value_.createTime)
    writer.name("final_tag")
    nullableStringAdapter.toJson(writer, value_.finalTag)
    writer.name("deposit_tag")
    nullableStringAdapter.toJson(writer, value_.depositTag)
    writer.name("group_buy_id")
    nullableIntAdapter.toJson(writer, value_.groupBuyId)
    writer.name("work_id")
    // wordId goes out under "work_id", matching index 20 on the read side.
    nullableIntAdapter.toJson(writer, value_.wordId)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("order_name")
    nullableStringAdapter.toJson(writer, value_.orderName)
    writer.name("is_undetermined")
    nullableIntAdapter.toJson(writer, value_.isUndetermined)
    writer.name("tb_customer")
    // customerInfo is written back under "tb_customer", the key index 24 reads.
    nullableCustomerInfoAdapter.toJson(writer, value_.customerInfo)
    writer.name("tb_user")
    nullableUserInfoAdapter.toJson(writer, value_.userInfo)
    writer.name("execute_address")
    nullableStringAdapter.toJson(writer, value_.executeAddress)
    writer.name("execute_time")
    nullableStringAdapter.toJson(writer, value_.executeTime)
    writer.name("series_id")
    nullableIntAdapter.toJson(writer, value_.seriesId)
    writer.name("series_name")
    nullableStringAdapter.toJson(writer, value_.seriesName)
    writer.name("series_cover_url")
    nullableStringAdapter.toJson(writer, value_.seriesCoverUrl)
    writer.name("serial_num")
    nullableStringAdapter.toJson(writer, value_.serialNum)
    writer.name("series_promotion_type")
    nullableIntAdapter.toJson(writer, value_.seriesPromotionType)
    writer.name("group_buy_status")
    nullableIntAdapter.toJson(writer, value_.groupBuyStatus)
    writer.name("evaluation")
    nullableEvaluationAdapter.toJson(writer, value_.evaluation)
    writer.name("tb_order_select_discount_items")
    nullableListOfDiscountAdapter.toJson(writer, value_.seriesDiscountItems)
    writer.name("tb_order_participate_accounts")
    nullableListOfOrderExecutorAdapter.toJson(writer, value_.participateAccounts)
    writer.name("schedule_order_state")
    nullableIntAdapter.toJson(writer, value_.scheduleOrderState)
    writer.name("staff_remark_text")
    nullableStringAdapter.toJson(writer, value_.staffRemarkText)
    writer.name("public_remarks")
    nullableStringAdapter.toJson(writer, value_.publicRemarks)
    writer.name("reserve_remark_text")
    nullableStringAdapter.toJson(writer, value_.reserveRemarkText)
    writer.name("tb_sery")
    // survey goes out under "tb_sery", the same key index 41 reads.
    nullableSurveyAdapter.toJson(writer, value_.survey)
    writer.name("survey_answer")
    nullableStringAdapter.toJson(writer, value_.surveyAnswer)
    writer.name("select_pwd")
    nullableStringAdapter.toJson(writer, value_.selectPwd)
    writer.name("rest_day")
    nullableRestDayAdapter.toJson(writer, value_.restDay)
    writer.name("origin_status_text")
    nullableStringAdapter.toJson(writer, value_.originStatusText)
    writer.name("select_status_text")
    nullableStringAdapter.toJson(writer, value_.selectStatusText)
    writer.name("decorated_status_text")
    nullableStringAdapter.toJson(writer, value_.decoratedStatusText)
    writer.name("original_price")
    nullableDoubleAdapter.toJson(writer, value_.originalPrice)
    writer.name("tb_wx_customer_coupon_log")
    nullableCouponLogAdapter.toJson(writer, value_.couponLog)
    writer.name("tb_order_used_member_dicount_log")
    nullableMemberLogAdapter.toJson(writer, value_.memberLog)
    writer.name("tb_user_customer_promo_code")
    nullablePromoCodeAdapter.toJson(writer, value_.promoCode)
    writer.name("tb_order_external_trades")
    nullableMutableListOfOrderExternalTradeAdapter.toJson(writer, value_.externalList)
    writer.name("execute_remarks")
    nullableStringAdapter.toJson(writer, value_.executeRemark)
    writer.name("customer_remarks")
    nullableStringAdapter.toJson(writer, value_.customerRemarks)
    writer.name("execute_remark_imgs")
    nullableMutableListOfStringAdapter.toJson(writer, value_.executeRemarkImages)
    writer.name("survey_answer_array")
    nullableMutableListOfSurveyAnswerAdapter.toJson(writer, value_.surveyAnswerArray)
    writer.name("survey_clear_btn")
    // isShowSurveyClear is written as a JSON boolean under "survey_clear_btn".
    nullableBooleanAdapter.toJson(writer, value_.isShowSurveyClear)
    writer.name("order_change_logs")
    nullableMutableListOfOrderChangesLogAdapter.toJson(writer, value_.orderChangesLog)
    writer.name("trade_logs")
    nullableMutableListOfOrderTradeInfoAdapter.toJson(writer, value_.tradeLogs)
    writer.name("tb_orders_original_images")
    nullableMutableListOfImageInfoAdapter.toJson(writer, value_.originalImages)
    writer.name("tb_orders_decorated_images")
    // decoratedImages is written through the same list adapter as originalImages, under its own
    // key.
    nullableMutableListOfImageInfoAdapter.toJson(writer, value_.decoratedImages)
    writer.name("tb_user_work")
    nullableDetailWorkInfoAdapter.toJson(writer, value_.workInfo)
    writer.name("tb_order_service_agree_config")
    nullableServiceAgreeConfigAdapter.toJson(writer, value_.agreeConfig)
    writer.name("final_amount_state")
    nullableIntAdapter.toJson(writer, value_.finalAmountState)
    writer.name("other_product")
    nullableStringAdapter.toJson(writer, value_.otherProduct)
    writer.name("has_bind")
    nullableBooleanAdapter.toJson(writer, value_.hasBind)
    writer.name("pc_code")
    nullableStringAdapter.toJson(writer, value_.pcCode)
    writer.name("download_type")
    nullableIntAdapter.toJson(writer, value_.downloadType)
    writer.name("select_auth")
    nullableIntAdapter.toJson(writer, value_.selectAuth)
    writer.name("has_withdraw")
    nullableIntAdapter.toJson(writer, value_.hasWithDraw)
    writer.name("is_deposit_online")
    nullableBooleanAdapter.toJson(writer, value_.isDepositOnline)
    writer.name("is_final_online")
    nullableBooleanAdapter.toJson(writer, value_.isFinalOnline)
    writer.name("photo_num")
    nullableIntAdapter.toJson(writer, value_.photoNum)
    writer.name("give_type")
    nullableIntAdapter.toJson(writer, value_.giveType)
    writer.name("can_download")
    nullableIntAdapter.toJson(writer, value_.canDownload)
    writer.name("order_select_overdue_days")
    nullableIntAdapter.toJson(writer, value_.orderSelectOverdueDays)
    writer.name("overdue_notice_days")
    nullableIntAdapter.toJson(writer, value_.overdueNoticeDays)
    writer.name("confirm_decorated_days")
    nullableIntAdapter.toJson(writer, value_.confirmDecoratedDays)
    writer.name("schedule_id")
    nullableIntAdapter.toJson(writer, value_.scheduleId)
    writer.name("is_not_pay_show_decorated")
    nullableIntAdapter.toJson(writer, value_.isNotPayShowDecorated)
    writer.name("dic_currency_unit")
    nullableDicCurrencyUnitAdapter.toJson(writer, value_.dicCurrencyUnit)
    writer.name("is_trash")
    nullableIntAdapter.toJson(writer, value_.isTrash)
    writer.name("is_online_order")
    nullableBooleanAdapter.toJson(writer, value_.isOnlineOrder)
    writer.name("need_offline_refund")
    nullableBooleanAdapter.toJson(writer, value_.needOfflineRefund)
    writer.name("tb_order_series_specification_items")
    nullableMutableListOfOrderSeriesSpecificationItemAdapter.toJson(writer,
        value_.seriesSpecificationItems)
    writer.name("is_lock_recommend_selected")
    nullableIntAdapter.toJson(writer, value_.isLockRecommendSelected)
    writer.name("has_lock_jiapian")
    nullableIntAdapter.toJson(writer, value_.hasJiapianLock)
    writer.name("img_source")
    nullableIntAdapter.toJson(writer, value_.imgSource)
    writer.name("screenshot_lock_state")
    nullableIntAdapter.toJson(writer, value_.screenshotLockState)
    writer.name("is_order_screenshot_protected")
    nullableIntAdapter.toJson(writer, value_.isOrderScreenshotProtected)
    // Closes the object so that an enclosing array or object can continue. Flushing or closing the
    // writer is left to the caller.
    writer.endObject()
  }

  /**
   * The capacity 42 equals the length of the result: 21 characters for "GeneratedJsonAdapter(", 20
   * for "OrderDto.OrderDetail" and 1 for the closing parenthesis, so the builder never has to
   * grow.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrderDto.OrderDetail").append(')') }
}
