/*
 * Converts between JSON objects and OrderDto.OrderListItem, mapping the server's snake_case keys
 * onto the item's properties. At construction, one child adapter is fetched from Moshi per value
 * type, and each is shared by every property of that type. fromJson walks the object's keys in
 * whatever order they arrive, sends each known key to its adapter, skips unknown keys and then
 * builds the item from whatever was collected. toJson writes the same 24 keys back in a fixed
 * order. The two methods stay symmetric only while the key list, the when branches and the writer
 * calls stay aligned.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.selmetia.selmetia.tools.network.api.common.CommonDto
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Needs a Moshi instance that can build adapters for CustomerDto.CustomerInfo, the nested OrderDto
 * types and CommonDto.IdName; those lookups run here in the constructor, so a missing adapter
 * fails when this class is created rather than on first parse.
 */
class OrderDto_OrderListItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.OrderListItem>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson depend on
   * that position, so inserting or reordering a key means renumbering every later branch. For
   * example, "customer" is index 7 and feeds customerInfo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "state",
      "create_time", "cover_url", "order_name", "is_undetermined", "customer", "series_name",
      "series_cover_url", "series_promotion_type", "group_buy_status",
      "tb_order_participate_accounts", "schedule_order_state", "rest_day",
      "execute_remark_imgs", "execute_remark_imgs_arr", "is_trash",
      "dic_series_category", "all_remarks", "displayDate", "pay_tip",
      "pay_tip_color","tb_order_service_agree_config")

  /**
   * Shared by all eight Int? properties. The third argument only names a property for Moshi's
   * lookup error messages; it does not choose which JSON key is read.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by all nine String? properties, including execute_remark_imgs.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createTime")

  private val nullableCustomerInfoAdapter: JsonAdapter<CustomerDto.CustomerInfo?> =
      moshi.adapter(CustomerDto.CustomerInfo::class.java, emptySet(), "customerInfo")

  /**
   * The parameterized List<OrderListExecutor> type lets Moshi pick an element adapter for the
   * executor objects; a raw List class would lose the element type.
   */
  private val nullableListOfOrderListExecutorAdapter: JsonAdapter<List<OrderDto.OrderListExecutor>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderDto.OrderListExecutor::class.java), emptySet(), "participateAccounts")

  private val nullableRestDayAdapter: JsonAdapter<OrderDto.RestDay?>
      = moshi.adapter(OrderDto.RestDay::class.java,
      emptySet(), "restDay")

  /**
   * Reads the array form of the remark images under execute_remark_imgs_arr. The single-string
   * form under execute_remark_imgs goes through the string adapter instead.
   */
  private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "executeRemarkImages")

  private val nullableIdNameAdapter: JsonAdapter<CommonDto.IdName?> =
      moshi.adapter(CommonDto.IdName::class.java, emptySet(), "dicSeriesCategory")

  private val nullableDisplayDateAdapter: JsonAdapter<OrderDto.DisplayDate?> =
      moshi.adapter(OrderDto.DisplayDate::class.java, emptySet(), "displayDate")

  private val nullableServiceAgreeConfigAdapter: JsonAdapter<OrderDto.ServiceAgreeConfig?> =
      moshi.adapter(OrderDto.ServiceAgreeConfig::class.java, emptySet(), "serviceAgreeConfig")

  /**
   * Every property is nullable and there is no required-key check. A key that is absent, or
   * present with JSON null, leaves its property null. A value of the wrong JSON type makes the
   * child adapter throw, and the whole parse is aborted.
   */
  override fun fromJson(reader: JsonReader): OrderDto.OrderListItem {
    // These locals start as null so that keys the payload omits end up null in the result.
    var id: Int? = null
    var userId: Int? = null
    var state: Int? = null
    var createTime: String? = null
    var coverUrl: String? = null
    var orderName: String? = null
    var isUndetermined: Int? = null
    var customerInfo: CustomerDto.CustomerInfo? = null
    var seriesName: String? = null
    var seriesCoverUrl: String? = null
    var seriesPromotionType: Int? = null
    var groupBuyStatus: Int? = null
    var participateAccounts: List<OrderDto.OrderListExecutor>? = null
    var scheduleOrderState: Int? = null
    var restDay: OrderDto.RestDay? = null
    var executeRemarkImage: String? = null
    var executeRemarkImages: MutableList<String>? = null
    var isTrash: Int? = null
    var dicSeriesCategory: CommonDto.IdName? = null
    var allRemarks: String? = null
    var displayDate: OrderDto.DisplayDate? = null
    var payTip: String? = null
    var payTipColor: String? = null
    var serviceAgreeConfig: OrderDto.ServiceAgreeConfig? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, each occurrence overwrites the local, so the last value wins. Worked
      // example: {"id":5,"foo":1,"state":null} sets id to 5, skips foo through the -1 branch, and
      // leaves state null.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> userId = nullableIntAdapter.fromJson(reader)
        2 -> state = nullableIntAdapter.fromJson(reader)
        3 -> createTime = nullableStringAdapter.fromJson(reader)
        4 -> coverUrl = nullableStringAdapter.fromJson(reader)
        5 -> orderName = nullableStringAdapter.fromJson(reader)
        6 -> isUndetermined = nullableIntAdapter.fromJson(reader)
        7 -> customerInfo = nullableCustomerInfoAdapter.fromJson(reader)
        8 -> seriesName = nullableStringAdapter.fromJson(reader)
        9 -> seriesCoverUrl = nullableStringAdapter.fromJson(reader)
        10 -> seriesPromotionType = nullableIntAdapter.fromJson(reader)
        11 -> groupBuyStatus = nullableIntAdapter.fromJson(reader)
        12 -> participateAccounts = nullableListOfOrderListExecutorAdapter.fromJson(reader)
        13 -> scheduleOrderState = nullableIntAdapter.fromJson(reader)
        14 -> restDay = nullableRestDayAdapter.fromJson(reader)
        // Index 15 and index 16 are different JSON keys that fill two separate properties, and
        // either one, both or neither may be present.
        15 -> executeRemarkImage = nullableStringAdapter.fromJson(reader)
        16 -> executeRemarkImages = nullableMutableListOfStringAdapter.fromJson(reader)
        17 -> isTrash = nullableIntAdapter.fromJson(reader)
        18 -> dicSeriesCategory = nullableIdNameAdapter.fromJson(reader)
        19 -> allRemarks = nullableStringAdapter.fromJson(reader)
        20 -> displayDate = nullableDisplayDateAdapter.fromJson(reader)
        21 -> payTip = nullableStringAdapter.fromJson(reader)
        22 -> payTipColor = nullableStringAdapter.fromJson(reader)
        23 -> serviceAgreeConfig = nullableServiceAgreeConfigAdapter.fromJson(reader)
        -1 -> {
          // For an unmatched key selectName has not consumed the name, so the name must be skipped
          // before the value; skipValue drops the whole value, including any nested object or
          // array.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Fails if the object is not properly closed, so a truncated payload surfaces here.
    reader.endObject()
    return OrderDto.OrderListItem(
        id = id,
        userId = userId,
        state = state,
        createTime = createTime,
        coverUrl = coverUrl,
        orderName = orderName,
        isUndetermined = isUndetermined,
        customerInfo = customerInfo,
        seriesName = seriesName,
        seriesCoverUrl = seriesCoverUrl,
        seriesPromotionType = seriesPromotionType,
        groupBuyStatus = groupBuyStatus,
        participateAccounts = participateAccounts,
        scheduleOrderState = scheduleOrderState,
        restDay = restDay,
        executeRemarkImage = executeRemarkImage,
        executeRemarkImages = executeRemarkImages,
        isTrash = isTrash,
        dicSeriesCategory = dicSeriesCategory,
        allRemarks = allRemarks,
        displayDate = displayDate,
        payTip = payTip,
        payTipColor = payTipColor,
        serviceAgreeConfig = serviceAgreeConfig,
        )
  }

  /**
   * Writes the keys in the same order as the options list. Whether null-valued keys appear in the
   * output depends on the writer's serializeNulls setting, because each nullable child adapter
   * writes JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: OrderDto.OrderListItem?) {
    // This adapter does not accept a null item at the top level; callers that may hold null must
    // use the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.state)
    writer.name("create_time")
    nullableStringAdapter.toJson(writer, value_.createTime)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("order_name")
    nullableStringAdapter.toJson(writer, value_.orderName)
    writer.name("is_undetermined")
    nullableIntAdapter.toJson(writer, value_.isUndetermined)
    // The key is "customer" even though the property is customerInfo, so a rename here must also
    // change index 7 of the options.
    writer.name("customer")
    nullableCustomerInfoAdapter.toJson(writer, value_.customerInfo)
    writer.name("series_name")
    nullableStringAdapter.toJson(writer, value_.seriesName)
    writer.name("series_cover_url")
    nullableStringAdapter.toJson(writer, value_.seriesCoverUrl)
    writer.name("series_promotion_type")
    nullableIntAdapter.toJson(writer, value_.seriesPromotionType)
    writer.name("group_buy_status")
    nullableIntAdapter.toJson(writer, value_.groupBuyStatus)
    writer.name("tb_order_participate_accounts")
    nullableListOfOrderListExecutorAdapter.toJson(writer, value_.participateAccounts)
    writer.name("schedule_order_state")
    nullableIntAdapter.toJson(writer, value_.scheduleOrderState)
    writer.name("rest_day")
    nullableRestDayAdapter.toJson(writer, value_.restDay)
    writer.name("execute_remark_imgs")
    nullableStringAdapter.toJson(writer, value_.executeRemarkImage)
    writer.name("execute_remark_imgs_arr")
    nullableMutableListOfStringAdapter.toJson(writer, value_.executeRemarkImages)
    writer.name("is_trash")
    nullableIntAdapter.toJson(writer, value_.isTrash)
    writer.name("dic_series_category")
    nullableIdNameAdapter.toJson(writer, value_.dicSeriesCategory)
    writer.name("all_remarks")
    nullableStringAdapter.toJson(writer, value_.allRemarks)
    // Unlike the other keys, this one is camelCase, matching the name read at index 20.
    writer.name("displayDate")
    nullableDisplayDateAdapter.toJson(writer, value_.displayDate)
    writer.name("pay_tip")
    nullableStringAdapter.toJson(writer, value_.payTip)
    writer.name("pay_tip_color")
    nullableStringAdapter.toJson(writer, value_.payTipColor)
    writer.name("tb_order_service_agree_config")
    nullableServiceAgreeConfigAdapter.toJson(writer, value_.serviceAgreeConfig)
    writer.endObject()
  }

  /**
   * Appears in Moshi's debug and error output to identify which adapter was involved.
   */
  override fun toString(): String = "GeneratedJsonAdapter(OrderDto.OrderListItem)"
}
