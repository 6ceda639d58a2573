/*
 * Shows and edits two settings of one order: a view option for decorated content and a number of
 * days after which decoration is confirmed automatically. onDataReceived stores the order id, and
 * initBaseData starts refreshData. refreshData fetches the order detail, keeps it in detailInfo
 * and fills in the labels. Each click handler hands detailInfo values to another activity through
 * DataIntent. A committed day count is sent with modifyOrder, and a successful save calls
 * refreshData again, so the labels always come from the server. refreshData reads parcel, so
 * onDataReceived must assign it before initBaseData runs.
 */
package com.selmetia.selmetia.pages.order.setting

import android.text.InputType
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityOrderSettingDecorateBinding
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

import component.network.ext.BizException
import component.network.ext.getOrNull
import component.network.ext.getOrThrow
import component.utilities.android.DataIntent

import kotlinx.coroutines.launch

import org.dranetix.openid.ToastHelper

/**
 * Implements DataIntent.Listener so that the Parcel posted by the launching screen arrives in
 * onDataReceived.
 */
class OrderSettingDecorateActivity : SelmeTiaActivity(),
    DataIntent.Listener {

    private lateinit var binding: ActivityOrderSettingDecorateBinding

    // Data handed to the decorate permission page
    private class OnItemDecoratePermissionClick(
        val activity: OrderSettingDecorateActivity,
        selectedType: Int,
        orderInfo: OrderSettingSelectDecoratePermissionActivity.OrderInfo
    ) : OrderSettingSelectDecoratePermissionActivity.Parcel(activity, orderInfo, selectedType)

    /**
     * Carries only the order id that refreshData requests.
     */
    data class Parcel(
        val orderId: Int
    )

    private lateinit var parcel: Parcel
    /**
     * A null payload finishes the screen and returns with parcel unassigned; a payload of another
     * type fails the cast with ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        parcel = (data as Parcel?) ?: run {
            finish(); return
        }
    }

    /**
     * Assigned only after a successful detail request; the click handlers below do nothing
     * until refreshData has completed.
     */
    private lateinit var detailInfo: OrderDto.OrderDetail

    override fun getActivityTitle(): String {
        return "精修设置"
    }

    override fun getLayoutContent(): View {
        binding =
                ActivityOrderSettingDecorateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        // No layout resource id is given here; the view is built from the binding in
        // getLayoutContent.
        return -1
    }

    /**
     * refreshData only launches a coroutine, so these listeners are set before detailInfo exists;
     * that is why each one checks isInitialized first.
     */
    override fun initBaseData() {
        refreshData()

        binding.itemConfirmOverdue.setOnClickListener {
            if (!::detailInfo.isInitialized) return@setOnClickListener
            // A null value counts as 0, the same default refreshData uses for the label, so the
            // picker opens on the option currently shown.
            val showType = detailInfo.isNotPayShowDecorated() ?: 0
            startActivity(
                DataIntent.post(
                    this@OrderSettingDecorateActivity,
                    OrderSettingSelectDecoratePermissionActivity::class.java,
                    OnItemDecoratePermissionClick(
                        activity = this@OrderSettingDecorateActivity,
                        selectedType = showType,
                        orderInfo = OrderSettingSelectDecoratePermissionActivity.OrderInfo(
                            id = detailInfo.id!!,
                            state = detailInfo.state ?: 0
                        )
                    )
                )
            )
        }

        binding.itemDecoratePermission.setOnClickListener {
            if (!::detailInfo.isInitialized) return@setOnClickListener
            startActivity(
                DataIntent.post(
                    this@OrderSettingDecorateActivity,
                    CommonTextInputActivity::class.java,
                    object : CommonTextInputActivity.ITextInputData() {
                        override fun getTitle(): String = "确认精修设置"

                        override fun getEditorStyle(): CommonTextInputActivity.EditorStyle =
                            CommonTextInputActivity.TEMPLATE.STYLE_48

                        override fun getEditorDefaultContentText(): String {
                            // A null day count opens the editor with "0".
                            return (detailInfo.confirmDecoratedDays ?: 0).toString()
                        }

                        override fun getTipsText(): String {
                            return "针对当前订单：%d\n到达设定时间，系统将自动确认精修"
                                .format(detailInfo.id)
                        }

                        override fun getEditorInputType(): Int? {
                            // The numeric keyboard limits typing, but onCommit still strips
                            // non-digits.
                            return InputType.TYPE_CLASS_NUMBER
                        }

                        // Returns false after a warning for input it rejects; returns true as soon
                        // as the request is launched, before its result is known.
                        override fun onCommit(value: String): Boolean {
                            if (value.isEmpty()) {
                                ToastHelper.showWarn("天数不能为空!")
                                return false
                            }
                            val modifyOrderParams = ApiOrderService.ModifyOrderParams(
                                id = detailInfo.id!!,
                                // keep digits only
                                confirmDecoratedDays = value.replace("[^0-9]".toRegex(), "")
                                    .toIntOrNull() ?: run {
                                    ToastHelper.showWarn("天数无效!")
                                    return false
                                }
                            )
                            val progressDialog = CommonProgressDialog().apply {
                                defFragmentManager = supportFragmentManager
                                defCancelable = true
                                setProgressVisible(true)
                                setFullDialog(false)
                                show()
                            }
                            // Runs in this activity's lifecycleScope, so the request is cancelled
                            // if the activity is destroyed.
                            lifecycleScope.launch {
                                var isError: Exception? = null
                                try {
                                    RequestTool.create(ApiOrderService::class.java)
                                        .modifyOrder(modifyOrderParams)
                                        .getOrThrow()
                                } catch (e: Exception) {
                                    isError = e
                                }
                                // Every failure closes the dialog, but only a BizException shows
                                // its message; any other exception ends without a toast.
                                if (isError != null) {
                                    progressDialog.dismiss()
                                    if (isError is BizException) {
                                        ToastHelper.showWarn((isError as BizException).msg)
                                    }
                                    return@launch
                                }
                                progressDialog.dismiss()
                                ToastHelper.show("修改成功")
                                // Fetches the order again so both labels show the saved value
                                // instead of patching them locally.
                                this@OrderSettingDecorateActivity.refreshData()
                            }
                            return true
                        }
                    })
            )
        }
    }

    fun refreshData() {
        lifecycleScope.launch {
            // The dialog is created inside the coroutine, so each refresh, including the one after
            // a save, shows its own progress dialog.
            val progressDialog = CommonProgressDialog().apply {
                defFragmentManager = supportFragmentManager
                defCancelable = true
                setProgressVisible(true)
                setFullDialog(false)
                show()
            }
            val result = RequestTool.create(ApiOrderService::class.java)
                .getOrderDetail(CommonParams.Id(parcel.orderId))
                .getOrNull()
            progressDialog.dismiss()
            // When no detail comes back, the screen closes with a toast and detailInfo stays
            // unassigned.
            if (result == null) {
                finish()
                ToastHelper.show("订单获取失败")
                return@launch
            }
            detailInfo = result

            // Only 0 (including a null that defaults to 0) picks the first label; any other value,
            // such as 2, picks the second.
            val showType = detailInfo.isNotPayShowDecorated() ?: 0
            val confirmDay = detailInfo.confirmDecoratedDays ?: 0
            binding.itemConfirmOverdue.setDefaultText(
                when (showType) {
                    0 -> "不可查看精修"
                    else -> "可查看精修"
                }
            )

            binding.tvOrderNum.text = "订单编号：${detailInfo.id}"
            // A positive count such as 7 shows "7天"; 0, a negative value or null shows the off
            // text "关闭".
            binding.itemDecoratePermission.setDefaultText(
                if (confirmDay > 0) {
                    "${confirmDay}天"
                } else {
                    "关闭"
                }
            )
        }
    }
}
