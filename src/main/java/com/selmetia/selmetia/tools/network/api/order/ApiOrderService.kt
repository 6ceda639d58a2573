/*
 * Declares the Retrofit contract for order operations: each suspend method maps to one POST
 * endpoint, and the nested Moshi data classes define the JSON bodies those calls send. A caller
 * builds a params object, and Moshi's generated adapter writes each property under the key given
 * by @Json, or under the property name where none is given. The reply comes back wrapped in
 * ApiResponse, with the payload type each method declares. The interface holds no state, so the
 * calls need no order among themselves, but being suspend functions they must run inside a
 * coroutine.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.dto.IsSelecting
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import component.network.data.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations. The paths have no leading
 * slash, so they resolve against the base URL of the Retrofit instance; adding a slash would make
 * a path start at the host root instead.
 */
interface ApiOrderService {

    /**
     * ApiResponse<Any> leaves the payload untyped. Callers of this and the other Any-returning
     * calls can use the wrapper's own fields but should not assume any shape for its data.
     */
    @POST("api/p/order/confirmPayment")
    suspend fun confirmPayment(@Body params: ConfirmPaymentParams): ApiResponse<Any>

    /**
     * Despite its name, ChangeOrderStateParams only carries order_id, so it serves as the shared
     * single-order body for this and many endpoints below.
     */
    @POST("api/p/order/getIncomeDecorateList/v2")
    suspend fun getIncomeDecorateList(@Body params: ChangeOrderStateParams): ApiResponse<List<OrderDto.DecorateItem>>

    /**
     * Returns the full OrderDetail of the created order, so the caller has the new record without
     * a separate getOrderDetail call.
     */
    @POST("api/p/order/addScheduleOrder/v7")
    suspend fun addScheduleOrder(@Body params: ScheduleOrderParams): ApiResponse<OrderDto.OrderDetail>

    /**
     * CommonParams.Id is the body here, while many calls send order_id through classes in this
     * file. The key that Id writes is set in CommonParams, so the two body types are not
     * interchangeable without checking it.
     */
    @POST("api/p/order/details/v5")
    suspend fun getOrderDetail(@Body params: CommonParams.Id): ApiResponse<OrderDto.OrderDetail>

    /**
     * Only id is required in ModifyOrderParams and every other field defaults to null, so a caller
     * sets just the fields being changed.
     */
    @POST("api/p/order/modify/v5")
    suspend fun modifyOrder(@Body params: ModifyOrderParams): ApiResponse<Any>

    /**
     * Takes the same page and filter fields as GetOrderListParams but returns only an Int count,
     * not the items.
     */
    @POST("api/p/user/order/filter/count")
    suspend fun getOrderFilterCount(@Body params: GetOrderFilterCount): ApiResponse<Int>

    @POST("api/p/user/order/getUndeterminedList/v2")
    suspend fun getUndeterminedList(@Body params: CommonParams.Page): ApiResponse<List<OrderDto.OrderDetail>>

    /**
     * The final amount state goes out as a String, while most state-like flags in this file are
     * Ints.
     */
    @POST("api/p/order/execute/finish/v3")
    suspend fun finishOrder(@Body params: FinishOrderParams): ApiResponse<Any>

    @POST("api/p/order/update/recommand/lock")
    suspend fun updateOrderRecommendLock(@Body params: UpdateOrderRecommendLockParams): ApiResponse<Any>

    /**
     * need_update_state is written as a JSON boolean, whereas flags such as lock and
     * can_select_free are Ints.
     */
    @POST("api/p/order/income/cancel")
    suspend fun cancelIncomeDecorate(@Body params: CancelIncomeDecorateParams): ApiResponse<Any>

    @POST("api/p/order/payJiapianOffline")
    suspend fun payJiapianOffline(@Body params: ChangeOrderStateParams): ApiResponse<Any>

    @POST("api/p/user/modifyCanSelectFree")
    suspend fun modifyCanSelectFree(@Body params: ModifyCanSelectFreeParams): ApiResponse<Any>

    @POST("api/p/order/xuan/isSelecting")
    suspend fun isSelecting(@Body params: ChangeOrderStateParams): ApiResponse<IsSelecting>

    /**
     * This path sits under api/c/wechatapp, while the other endpoints in this interface are under
     * api/p.
     */
    @POST("api/c/wechatapp/order/getSelectDiscountInfo/v2")
    suspend fun getSelectDiscountInfo(@Body params: ChangeOrderStateParams): ApiResponse<OrderDto.SelectDiscountInfo>

    /**
     * This call and getSelectedAlbumList take only order_id, while getDecoratedAlbumImages below
     * adds an optional album_id.
     */
    @POST("api/p/order/getDecoratedAlbumList")
    suspend fun getDecoratedAlbumList(@Body params: OrderAlbumListParams): ApiResponse<List<OrderDto.AlbumInfo>>

    @POST("api/p/order/getSelectedAlbumList")
    suspend fun getSelectedAlbumList(@Body params: OrderAlbumListParams): ApiResponse<List<OrderDto.AlbumInfo>>

    @POST("api/p/order/getDecoratedAlbumImgList")
    suspend fun getDecoratedAlbumImages(@Body params: OrderAlbumImagesParams): ApiResponse<List<OrderDto.ImageInfo>>

    /**
     * deleteOrder, deleteOrderToTrash and recoverOrderFromTrash all send only order_id. Their
     * Kotlin names differ from their paths (addTrashLog, delTrashLog), so the annotation is the
     * place to search when matching a path.
     */
    @POST("api/p/order/delete")
    suspend fun deleteOrder(@Body params: ChangeOrderStateParams): ApiResponse<Any>

    @POST("api/p/order/changeOrderState3011")
    suspend fun changeOrderState3011(@Body params: ChangeOrderStateParams): ApiResponse<Any>

    @POST("api/p/order/addTrashLog")
    suspend fun deleteOrderToTrash(@Body params: ChangeOrderStateParams): ApiResponse<Any>

    @POST("api/p/order/external/trade/add")
    suspend fun addOrderExternalTrade(@Body params: AddOrderExternalTradeParams): ApiResponse<Any>

    @POST("api/p/order/external/trade/modify")
    suspend fun modifyOrderExternalTrade(@Body params: ModifyOrderExternalTradeParams): ApiResponse<Any>

    @POST("api/p/order/modifyRemarks/v2")
    suspend fun modifyOrderRemark(@Body params: ModifyOrderRemarkParams): ApiResponse<Any>

    @POST("api/p/order/delTrashLog")
    suspend fun recoverOrderFromTrash(@Body params: ChangeOrderStateParams): ApiResponse<Any>

    @POST("api/p/order/external/trade/delete")
    suspend fun deleteOrderExternalTrade(@Body params: DeleteOrderExternalTradeParams): ApiResponse<Any>

    /**
     * skipOrder and confirmOrder send CommonParams.Id and expect no typed payload.
     */
    @POST("api/p/order/upload/original/skip/v3")
    suspend fun skipOrder(@Body params: CommonParams.Id): ApiResponse<Any>

    @POST("api/p/order/reverse/confirm/v4")
    suspend fun confirmOrder(@Body params: CommonParams.Id): ApiResponse<Any>

    /**
     * This is the only method whose payload type is nullable, so a response whose data is null
     * still parses as ApiResponse<String?>.
     */
    @POST("api/p/order/getPrintSheet")
    suspend fun getPrintSheet(@Body params: PrintSheetParams): ApiResponse<String?>

    /**
     * Returns OrderListItem, not OrderDetail, so list rows hold whatever that lighter type
     * declares.
     */
    @POST("api/p/user/order/getAllList/v8")
    suspend fun getOrderList(@Body params: GetOrderListParams): ApiResponse<List<OrderDto.OrderListItem>>

    /**
     * Takes no parameter, so the POST carries an empty body; getOrderFilterOptions works the same
     * way.
     */
    @POST("api/p/user/order/getOrderTrashList")
    suspend fun getOrderTrashList(): ApiResponse<List<OrderDto.OrderListItem>>

    @POST("api/p/order/getOriginalAlbumImgList")
    suspend fun getOriginalAlbumImages(@Body params: OrderAlbumImagesParams): ApiResponse<List<OrderDto.ImageInfo>>

    @POST("api/p/order/getOriginalAlbumList")
    suspend fun getOriginalAlbumList(@Body params: OrderAlbumListParams): ApiResponse<List<OrderDto.AlbumInfo>>

    @POST("api/p/team/order/getFilterOptions/v3")
    suspend fun getOrderFilterOptions(): ApiResponse<OrderDto.OrderFilterInfo>

    @POST("api/p/order/external/trade/list")
    suspend fun getOrderExternalTrades(@Body params: ListOrderExternalTradeParams): ApiResponse<List<OrderDto.OrderExternalTrade>>

    /**
     * These three calls take one order id and return the original, selected and decorated image
     * lists of that order as ImageInfo.
     */
    @POST("api/p/user/order/original/list")
    suspend fun getOrderOriginalImages(@Body params: CommonParams.Id): ApiResponse<List<OrderDto.ImageInfo>>

    @POST("api/p/user/order/original/selected/list")
    suspend fun getOrderSelectedImages(@Body params: CommonParams.Id): ApiResponse<List<OrderDto.ImageInfo>>

    @POST("api/p/user/order/decorated/list")
    suspend fun getOrderDecoratedImages(@Body params: CommonParams.Id): ApiResponse<List<OrderDto.ImageInfo>>

    @POST("api/p/order/lock/jiapianpayment")
    suspend fun lockJiapianPayment(@Body params: LockJiapianPaymentParams): ApiResponse<Any>

    @POST("api/p/order/jiapian/appends/set")
    suspend fun setJiapianAppends(@Body params: SetJiapianAppendsParams): ApiResponse<Any>

    /**
     * The auth and login tokens travel in the JSON body beside the ids, not in headers declared
     * here.
     */
    @POST("api/p/user/scan/uploadOrderImg")
    suspend fun scanOnUploadOrderImg(@Body params: UploadOrderImgParams): ApiResponse<Any>

    @POST("api/p/user/modifyOverdueNoticeDays")
    suspend fun modifyOverdueNoticeDays(@Body params: ModifyOverdueNoticeDays): ApiResponse<Any>

    @JsonClass(generateAdapter = true)
    data class ListOrderExternalTradeParams(
        @Json(name = "order_id") val orderId: Int,
    )

    /**
     * All three fields are nullable, so a null order_id or operate_type can be built here; this
     * class does nothing to stop it.
     */
    @JsonClass(generateAdapter = true)
    data class UpdateOrderRecommendLockParams(
        @Json(name = "order_id") val id: Int?,
        @Json(name = "is_lock_recommend_selected") val isLockRecommend: Int?,
        @Json(name = "operate_type") val operateType: Int?,
    )

    @JsonClass(generateAdapter = true)
    data class LockJiapianPaymentParams(
        @Json(name = "order_id") val id: Int,
        val lock: Int,
    )

    @JsonClass(generateAdapter = true)
    data class UploadOrderImgParams(
        @Json(name = "auth_token") val authToken: String?,
        @Json(name = "login_token") val loginToken: String?,
        @Json(name = "user_id") val userId: Int?,
        @Json(name = "order_id") val orderId: Int?,
        @Json(name = "order_state") val orderState: Int?,
    )

    /**
     * The single field defaults to null, and its wire key is online_order_auto_close whatever the
     * class or method is named.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyOverdueNoticeDays(
        @Json(name = "online_order_auto_close") val onlineOrderAutoClose: Int? = null,
    )

    /**
     * id and jiapianWechatUrl are var and can be changed after construction, while
     * jiapianPaymentType stays fixed.
     */
    @JsonClass(generateAdapter = true)
    data class SetJiapianAppendsParams(
        @Json(name = "order_id") var id: Int?,
        @Json(name = "jiapian_payment_type") val jiapianPaymentType: Int,
        @Json(name = "jiapian_wechat_url") var jiapianWechatUrl: String,
    )

    @JsonClass(generateAdapter = true)
    data class OrderAlbumListParams(
        @Json(name = "order_id") val orderId: Int,
    )

    /**
     * albumId defaults to null, so a caller can pass only orderId.
     */
    @JsonClass(generateAdapter = true)
    data class OrderAlbumImagesParams(
        @Json(name = "order_id") val orderId: Int,
        @Json(name = "album_id") val albumId: Int? = null,
    )

    @JsonClass(generateAdapter = true)
    data class ModifyCanSelectFreeParams(
        @Json(name = "order_id") val id: Int?,
        @Json(name = "can_select_free") val canSelectFree: Int,
    )

    @JsonClass(generateAdapter = true)
    data class CancelIncomeDecorateParams(
        @Json(name = "order_id") val orderId: Int,
        @Json(name = "trade_id") val tradeId: Int,
        @Json(name = "state") val state: Int,
        @Json(name = "need_update_state") val needUpdateState: Boolean,
    )

    /**
     * Sends the trade's own id under the key id, while AddOrderExternalTradeParams sends order_id.
     * ModifyOrderExternalTradeParams uses id in the same way.
     */
    @JsonClass(generateAdapter = true)
    data class DeleteOrderExternalTradeParams(
        val id: Int,
    )

    /**
     * id goes out under the plain key id, and seriesId is written as sid. ScheduleOrderParams has
     * separate sid and series_id fields, so copying a series id between the two classes needs care
     * about which key it lands in. All fields but id are var with null defaults, so the object can
     * be filled step by step before sending.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyOrderParams(
        val id: Int,
        @Json(name = "delivery_address") var deliveryAddress: String? = null,
        @Json(name = "is_undetermined") var isUndetermined: Int? = null,
        @Json(name = "execute_time") var executeTime: Long? = null,
        @Json(name = "string_date") var stringDate: String? = null,
        @Json(name = "execute_address") var executeAddress: String? = null,
        @Json(name = "not_use_discount") var notUseDiscount: Boolean? = null,
        var price: Double? = null,
        var deposit: Double? = null,
        @Json(name = "sid") var seriesId: Int? = null,
        @Json(name = "series_name") var seriesName: String? = null,
        @Json(name = "decorate_num") var decorateNum: Int? = null,
        @Json(name = "price_decorate") var priceDecorate: Double? = null,
        @Json(name = "select_discount_items") var seriesDiscountItems: List<SeriesDto.Discount>? = null,
        @Json(name = "overdue_notice_days") var overdueNoticeDays: Int? = null,
        @Json(name = "confirm_decorated_days") var confirmDecoratedDays: Int? = null,
        @Json(name = "order_select_overdue_days") var orderSelectOverdueDays: Int? = null,
        @Json(name = "customer_id") var customerId: Int? = null,
        @Json(name = "download_type") var downloadType: Int? = null,
        @Json(name = "spec_item_id") var specItemId: Int? = null,
        @Json(name = "force_add") var forceAdd: Int? = null,
    )

    /**
     * All fields are var with null defaults. accountIds is a Set, so duplicate ids collapse before
     * sending: adding 4, 4 and 7 leaves two ids in the JSON array.
     */
    @JsonClass(generateAdapter = true)
    data class ScheduleOrderParams(
        @Json(name = "schedule_order_state") var scheduleOrderState: Int? = null,
        var sid: Int? = null,
        @Json(name = "date_name") var dateName: String? = null,
        @Json(name = "date_time") var dateTime: Long? = null,
        @Json(name = "date_type") var dateType: Int? = null,
        @Json(name = "is_undetermined") var isUndetermined: Int? = null,
        @Json(name = "execute_time") var executeTime: Long? = null,
        @Json(name = "string_date") var stringDate: String? = null,
        @Json(name = "channel_id") var channelId: Int? = null,
        @Json(name = "execute_address") var executeAddress: String? = null,
        @Json(name = "execute_remarks") var executeRemarks: String? = null,
        @Json(name = "series_id") var seriesId: Int? = null,
        var price: Double? = null,
        var deposit: Double? = null,
        @Json(name = "order_name") var orderName: String? = null,
        var name: String? = null,
        var phone: String? = null,
        @Json(name = "customer_id") var customerId: Int? = null,
        @Json(name = "account_ids") var accountIds: Set<Int>? = null,
        @Json(name = "external_trades") var externalTrades: List<OrderDto.OrderExternalTrade>? = null,
        @Json(name = "spec_item_id") var specItemId: Int? = null,
        @Json(name = "force_add") var forceAdd: Int? = null,
    )

    @JsonClass(generateAdapter = true)
    data class ChangeOrderStateParams(
        @Json(name = "order_id") val id: Int?,
    )

    /**
     * id is nullable here, but finalAmountState has no default and must always be given.
     */
    @JsonClass(generateAdapter = true)
    data class FinishOrderParams(
        val id: Int?,
        @Json(name = "final_amount_state") val finalAmountState: String,
    )

    @JsonClass(generateAdapter = true)
    data class GetOrderFilterCount(
        @Json(name = "page_size") val pageSize: Int? = null,
        @Json(name = "page_num") val pageNum: Int? = null,
        @Json(name = "type") val type: Int? = null,
        @Json(name = "filterIndex") val filterIndex: Int? = null,
    )

    @JsonClass(generateAdapter = true)
    data class GetOrderListParams(
        @Json(name = "singleBuyGroupSid") val singleBuyGroupSid: Int? = null,
        @Json(name = "page_size") val pageSize: Int? = null,
        @Json(name = "page_num") val pageNum: Int? = null,
        @Json(name = "type") val type: Int? = null,
        @Json(name = "filterIndex") val filterIndex: Int? = null,
        @Json(name = "sort") val sort: Int? = null,
    )

    @JsonClass(generateAdapter = true)
    data class AddOrderExternalTradeParams(
        @Json(name = "order_id") val orderId: Int,
        val amount: Double,
        val title: String,
    )

    @JsonClass(generateAdapter = true)
    data class ModifyOrderExternalTradeParams(
        val id: Int,
        val amount: Double,
        val title: String,
    )

    /**
     * incomeType is a free String, and this class puts no check on its value.
     */
    @JsonClass(generateAdapter = true)
    data class ConfirmPaymentParams(
        @Json(name = "order_id") val orderId: Int,
        @Json(name = "income_type") val incomeType: String,
    )

    /**
     * privateRemarks is written as execute_remarks, the same key that
     * ScheduleOrderParams.executeRemarks uses, and privateImages goes out as imgs.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyOrderRemarkParams(
        val id: Int?,
        @Json(name = "execute_remarks") val privateRemarks: String?,
        @Json(name = "imgs") val privateImages: List<String>?,
        @Json(name = "public_remarks") val publicRemarks: String?,
    )

    /**
     * PrintSheetParams.visibleItems is List<String>, so a caller passes each constant's data value
     * rather than the constant itself; for example, listOf(DESCRIPTION.data) sends
     * ["description"].
     */
    enum class VisibleItems(
        val data: String,
    ) {
        OTHER_PRODUCT("other_product"),
        DESCRIPTION("description"),
        PUBLIC_REMARKS("public_remarks"),
        ORDER_ABSTRACT("order_abstract"),
    }

    /**
     * Every field defaults to null, so UnitSetting() with no arguments is valid and sets no unit
     * values.
     */
    @JsonClass(generateAdapter = true)
    data class UnitSetting(
        val code: String? = null,
        val name: String? = null,
        @Json(name = "unit_symbol") val unitSymbol: String? = null,
        val deposit: Double? = null,
        val price: Double? = null,
        @Json(name = "balance_payment") val balancePayment: Double? = null,
        @Json(name = "other_amount") val otherAmount: Double? = null,
        @Json(name = "price_decorate") val priceDecorate: Double? = null,
    )

    /**
     * Only id is required, while visible_items, unit_setting and version default to null.
     */
    @JsonClass(generateAdapter = true)
    data class PrintSheetParams(
        val id: Int,
        @Json(name = "visible_items") val visibleItems: List<String>? = null,
        @Json(name = "unit_setting") val unitSetting: UnitSetting? = null,
        @Json(name = "version") val version: Int? = null,
    )
}
