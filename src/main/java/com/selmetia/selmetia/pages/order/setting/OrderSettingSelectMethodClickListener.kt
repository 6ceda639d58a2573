/*
 * This listener handles clicks on the order-setting screen, and its behaviour depends on the
 * classId chosen when it is built. For classId 0 it decides whether the check mode can be changed
 * now, shows a blocking dialog, or asks the server first. For classId 1 and 2 it writes the
 * selected type into the activity's model. Any other classId opens a bottom list for picking the
 * setting type. The model's live data then drives the observer that updates the screen.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.IsSelecting
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectMethodActivity.Model.SelectedType
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectMethodActivity.Model.SettingType
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a

/**
 * classId 0 commits the setting, 1 selects CHECK, 2 selects FILTER,
 * any other classId opens the setting type list.
 */
class OrderSettingSelectMethodClickListener(
    private val activity: OrderSettingSelectMethodActivity,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId.toInt()) {
            0 -> {
                // A NEW_ORDER setting skips every order-state check, and so never reads orderInfo.
                if (activity.model.settingType.value == SettingType.NEW_ORDER) {
                    activity.changeCheckMode()
                } else if (activity.parcel.orderInfo!!.state > 3005) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val fragment: BaseDialogFragment = CommonDialog()
                    DataIntent.post(fragment, CommonDialog.Parcel("当前订单已完成选片，请重新选片后再进行修改。", "知道了", null))
                    fragment.show(supportFragmentManager, "")
                } else if (activity.parcel.orderInfo!!.hasLockJiapian == 1) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val parcel = ConfirmDialogParcel("", null, "知道了", 10.toByte())
                    val fragment: BaseDialogFragment = CommonDialog()
                    DataIntent.post(fragment, parcel)
                    fragment.show(supportFragmentManager, "")
                } else {
                    // The request suspends, so it runs in the activity's lifecycleScope, which
                    // cancels it if the activity is destroyed. The progress dialog doubles as the
                    // factory for the service.
                    activity.lifecycleScope.launch {
                        val supportFragmentManager = activity.supportFragmentManager
                        val dialog = CommonProgressDialog()
                        dialog.defFragmentManager = supportFragmentManager
                        dialog.defCancelable = true
                        val service = dialog.createService(true, false, ApiOrderService::class.java)
                        val params = ApiOrderService.ChangeOrderStateParams(activity.parcel.orderInfo!!.id)
                        val fragment: BaseDialogFragment = dialog
                        val response = service.isSelecting(params)
                        // Any non-Ok response aborts the save. It shows a toast and dismisses the
                        // progress dialog, and changeCheckMode is not called.
                        if (response !is ApiResponse.Ok) {
                            a.show("保存失败")
                            fragment.dismiss()
                            return@launch
                        }
                        // The data is cast to IsSelecting without a check, so a payload of another
                        // type throws a ClassCastException.
                        val selecting = (response.data as IsSelecting).isSelecting
                        fragment.dismiss()
                        // If the order is not currently being selected, the mode changes at once.
                        // Otherwise a reminder dialog, built with code 4, is shown instead of
                        // changing the mode.
                        if (!selecting) {
                            activity.changeCheckMode()
                            return@launch
                        }
                        val tipsParcel = OnlinePayRemindParcel(activity, 4.toByte())
                        val tipsFragment: BaseDialogFragment = CommonDialog()
                        DataIntent.post(tipsFragment, tipsParcel)
                        tipsFragment.show(activity.supportFragmentManager, "")
                    }
                }
            }
            1 -> {
                activity.model.selectedType.value = SelectedType.CHECK
            }
            2 -> {
                activity.model.selectedType.value = SelectedType.FILTER
            }
            else -> {
                val supportFragmentManager = activity.supportFragmentManager
                // These two labels are the same texts the observer writes into tvSettingType for
                // THIS_ORDER and NEW_ORDER.
                val list = arrayOf("针对本订单", "针对新订单")
                val parcel = SettingTypeListParcel(activity, list)
                val fragment: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(fragment, parcel)
                fragment.show(supportFragmentManager, "")
            }
        }
    }
}
