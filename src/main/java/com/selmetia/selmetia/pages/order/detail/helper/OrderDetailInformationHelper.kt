package com.selmetia.selmetia.pages.order.detail.helper

import android.Manifest
import androidx.lifecycle.lifecycleScope
import com.necer.painter.NumBackground
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.app.workbench.user.DomainActivityObserver
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailAlbumGuideDialog
import com.selmetia.selmetia.pages.order.edit.helper.OrderCalenderHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper
import java.text.SimpleDateFormat

class OrderDetailInformationHelper(activity: OrderDetailActivity) :
    AbsOrderDetailHelper(activity) {

    /**
     * 复选接单
     */
    fun reselect() {
        // Every action returns silently while the order detail is not yet loaded.
        val orderDetail = activity.detailInfo ?: return

        activity.supportFragmentManager.run {
            val fragment = CommonDialog()
            DataIntent.post(fragment, ReselectParcel(this@OrderDetailInformationHelper, orderDetail))
            fragment.show(this, "")
        }
    }

    /**
     * 完成接单
     */
    fun finishTakeOrder(step: Int, isFinal: Boolean) {
        val orderDetail = activity.detailInfo ?: return

        val supportFragmentManager = activity.supportFragmentManager
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        // The request runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            finishTakeOrderRequest(orderDetail, step, progressDialog, this@OrderDetailInformationHelper, isFinal)
        }
    }

    fun paidInFull() {
        // The team configuration check comes first, so a blocked user gets no progress dialog and
        // no request.
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_EXECUTE)) return

        val orderDetail = activity.detailInfo ?: return

        val supportFragmentManager = activity.supportFragmentManager
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        activity.lifecycleScope.launch {
            paidInFullRequest(progressDialog, this@OrderDetailInformationHelper, orderDetail)
        }
    }

    /**
     * 确认接单
     */
    fun confirmOrder() {
        val orderDetail = activity.detailInfo ?: return
        val supportFragmentManager = activity.supportFragmentManager
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        activity.lifecycleScope.launch {
            val response = RequestTool.create(ApiOrderService::class.java).confirmOrder(
                CommonParams.Id(orderDetail.id!!)
            )
            // On success the progress dialog is dismissed before the result dialog is shown, and
            // calendar permission is asked only after confirmation succeeds. On failure it is just
            // dismissed with no message.
            if (response is ApiResponse.Ok) {
                response.data
                progressDialog.dismiss()
                activity.supportFragmentManager.run {
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, ConfirmOrderDialog(this@OrderDetailInformationHelper))
                    fragment.show(this, "")
                }
                PermissionTool.requestPermissions(
                    activity,
                    CalendarPermissionListener(this@OrderDetailInformationHelper, orderDetail),
                    listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                )
            } else {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * 跳过此订单
     */
    fun skipOrder() {
        val orderDetail = activity.detailInfo ?: return

        val supportFragmentManager = activity.supportFragmentManager
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        activity.lifecycleScope.launch {
            skipOrderRequest(progressDialog, this@OrderDetailInformationHelper, orderDetail)
        }
    }

    /**
     * 扫码
     */
    fun scanQrCode(type: Int) {
        // Only the camera permission is requested; the scan type is passed through to the listener
        // unchanged.
        PermissionTool.requestPermissions(
            activity,
            NumBackground(this, type, 3.toByte()),
            listOf(Manifest.permission.CAMERA)
        )
    }

    /**
     * 取消订单
     */
    fun cancelOrder() {
        val orderDetail = activity.detailInfo ?: return

        // The order id must be non-null here; the !! throws otherwise. The result is delivered on
        // the main thread.
        API.ask(Order::class.java)
            .cancelOrder(orderDetail.id!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DomainActivityObserver(this, activity, 7.toByte()))
    }

    /**
     * 修改订单状态为已完成
     */
    fun changeOrderState3011() {
        // As in paidInFull, the team configuration check runs before the order detail is read.
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_FINISH)) return

        val orderDetail = activity.detailInfo ?: return

        // A null finalTag counts as empty, so only a tag containing "未结算" (unsettled) blocks the
        // change; any other tag goes on to the confirmation dialog.
        if (orderDetail.finalTag.orEmpty().contains("未结算")) {
            ToastHelper.show("抱歉，该订单尚未支付尾款，无法设为已完成")
        } else {
            activity.supportFragmentManager.run {
                val fragment = CommonDialog()
                DataIntent.post(fragment, ChangeOrderStateParcel(this@OrderDetailInformationHelper, orderDetail))
                fragment.show(this, "")
            }
        }
    }

    /**
     * 日历的权限检测
     *
     * @see [PermissionTool]
     */
    private class CalendarPermissionListener(
        private val helper: OrderDetailInformationHelper,
        private val detailInfo: OrderDto.OrderDetail,
    ) : RequestPermissionsListener {
        /**
         * The calendar event is added before the detail refresh, so the refresh happens only when
         * permission is granted.
         */
        override fun onPermissionsGranted() {
            OrderCalenderHelper.addEvent(helper.activity, detailInfo, "")
            helper.activity.refreshOrderDetail()
        }

        override fun onPermissionsRefused() =
            ToastHelper.showWarn("您未授权系统日历权限，无法添加日程提醒")
    }

    /**
     * 修改订单状态为已完成
     */
    private class ChangeOrderStateParcel(
        private val helper: OrderDetailInformationHelper,
        private val detail: OrderDto.OrderDetail
    ) : CommonDialog.Parcel(
        "警告", "将订单改为“已完成”后，将直接结束订单，是否确认修改？", "确定", "取消") {

        /**
         * The positive button text is drawn in grey rather than the dialog's default colour.
         */
        override fun obtainPositiveBottomTextColor() = 0xFF999999.toInt()

        override fun onPositive() {
            val activity = helper.activity
            val supportFragmentManager = activity.supportFragmentManager
            val progressDialog = CommonProgressDialog()
            progressDialog.defFragmentManager = supportFragmentManager
            progressDialog.defCancelable = true
            progressDialog.setProgressVisible(true)
            progressDialog.setFullDialog(false)
            progressDialog.show()
            activity.lifecycleScope.launch {
                // detail.id must be non-null; the !! throws before the request is sent.
                val response = RequestTool.create(ApiOrderService::class.java).changeOrderState3011(
                    ApiOrderService.ChangeOrderStateParams(detail.id!!)
                )
                // On success the order is: dismiss progress, toast, refresh the detail, then show
                // the album guide for the same order id.
                if (response is ApiResponse.Ok) {
                    response.data
                    progressDialog.dismiss()
                    ToastHelper.show("修改成功")
                    helper.activity.refreshOrderDetail()
                    helper.activity.supportFragmentManager.run {
                        val fragment = OrderDetailAlbumGuideDialog()
                        DataIntent.post(fragment, OrderDetailAlbumGuideDialog.Parcel(detail.id.toString()))
                        fragment.show(this, "")
                    }
                } else {
                    ToastHelper.show("修改失败,请重试")
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * 删除订单前的确认弹窗，线上订单与线下订单分别处理
     */
    class DeleteOrderRunnable(
        private val helper: OrderDetailInformationHelper,
        private val detail: OrderDto.OrderDetail
    ) : Runnable {
        override fun run() {
            // A null isOnlineOrder compares unequal to true, so orders with no flag get the
            // offline delete dialog.
            val isOnlineOrder = detail.isOnlineOrder == true
            if (isOnlineOrder) {
                helper.activity.supportFragmentManager.run {
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, DeleteOrderWithFlowDialog(helper, detail))
                    fragment.show(this, "")
                }
            } else {
                helper.activity.supportFragmentManager.run {
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, DeleteOrderDialog(helper, detail))
                    fragment.show(this, "")
                }
            }
        }
    }

    companion object {
        /**
         * One shared formatter serves every call to isOverDueOneYear.
         */
        @JvmField
        val SDF = SimpleDateFormat("yyyy-MM-dd HH:mm")

        @JvmStatic
        fun isOverDueOneYear(time: String): Boolean {
            // An empty or unparseable time always returns false, so a bad value is never treated
            // as more than a year overdue.
            if (time.isNotEmpty()) {
                try {
                    val date = SDF.parse(time)
                    // The time must match SDF's "yyyy-MM-dd HH:mm" pattern; only a day distance
                    // below -365 counts as overdue, so exactly -365 does not.
                    return DateUtils2.distance(date, DateUtils2.Unit.DAY) < -365
                } catch (e: Exception) {
                    // 无法解析的时间视为未过期
                }
            }
            return false
        }
    }

}
