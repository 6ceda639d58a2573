package com.selmetia.selmetia.pages.order.setting

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectPermissionActivity.Model.SelectedType
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectPermissionActivity.Model.SettingType
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class SelectPermissionClickListener(
    private val activity: OrderSettingSelectPermissionActivity,
    private val classId: Byte,
) : View.OnClickListener {

    /**
     * classId 0 saves, 1 opens the scope picker and 2 selects NEED_PAY. Every other value selects
     * NOT_NEED_PAY.
     */
    override fun onClick(v: View?) {
        when (classId.toInt()) {
            0 -> {
                // A new-order save sends no order id, so the order state limit is not checked
                // here.
                if (activity.model.settingType.value == SettingType.NEW_ORDER) {
                    activity.lifecycleScope.launch {
                        showProgressDialog(activity.supportFragmentManager, true) {
                            val selectedType = activity.model.selectedType
                            val settingType = activity.model.settingType
                            val api = RequestTool.create(ApiOrderService::class.java)
                            // The order id is sent only for THIS_ORDER, otherwise null. This
                            // throws if no selected type has been set.
                            val response = api.modifyCanSelectFree(
                                ApiOrderService.ModifyCanSelectFreeParams(
                                    if (settingType.value == SettingType.THIS_ORDER) activity.parcel.orderInfo!!.id else null,
                                    selectedType.value!!.index
                                )
                            )
                            // On failure the progress dialog is closed and the activity is left
                            // open.
                            if (response !is ApiResponse.Ok<*>) {
                                ToastHelper.showWarn("保存失败")
                                this@showProgressDialog.dismiss()
                                return@launch
                            }
                            val data = response.data
                            this@showProgressDialog.dismiss()
                            // The session's user info is refreshed only after a successful save,
                            // before the activity closes.
                            Session.sSession.updateUserInfo(null)
                            ToastHelper.show("修改成功")
                            if (settingType.value == SettingType.THIS_ORDER) {
                                activity.parcel
                                val type = selectedType.value!!
                            }
                            activity.finish()
                        }
                    }
                } else {
                    //订单不可编辑
                    if (activity.parcel.orderInfo!!.state > 3005) {
                        // Above state 3005 the save is refused with a notice and no request is
                        // sent. The observer uses the same threshold to dim the save button.
                        val supportFragmentManager = activity.supportFragmentManager
                        val fragment: BaseDialogFragment = CommonDialog()
                        DataIntent.post(
                            fragment,
                            ConfirmDialogParcel(
                                "当前订单客户已确认选片，无法修改。", "知道了", null,
                                11
                            )
                        )
                        fragment.show(supportFragmentManager, "")
                    } else {
                        activity.lifecycleScope.launch {
                            showProgressDialog(activity.supportFragmentManager, true) {
                                val selectedType = activity.model.selectedType
                                val settingType = activity.model.settingType
                                val api = RequestTool.create(ApiOrderService::class.java)
                                val response = api.modifyCanSelectFree(
                                    ApiOrderService.ModifyCanSelectFreeParams(
                                        if (settingType.value == SettingType.THIS_ORDER) activity.parcel.orderInfo!!.id else null,
                                        selectedType.value!!.index
                                    )
                                )
                                // This failure path matches the new-order one: warn, close the
                                // progress dialog, keep the activity.
                                if (response !is ApiResponse.Ok<*>) {
                                    ToastHelper.showWarn("保存失败")
                                    this@showProgressDialog.dismiss()
                                    return@launch
                                }
                                val data = response.data
                                this@showProgressDialog.dismiss()
                                Session.sSession.updateUserInfo(null)
                                ToastHelper.show("修改成功")
                                if (settingType.value == SettingType.THIS_ORDER) {
                                    activity.parcel
                                    val type = selectedType.value!!
                                }
                                activity.finish()
                            }
                        }
                    }
                }
            }

            1 -> {
                val supportFragmentManager = activity.supportFragmentManager
                val fragment: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(
                    fragment,
                    object : CommonBottomListDialog.Parcel(
                        *arrayOf("针对本订单", "针对新订单")
                    ) {
                        override fun onClick(which: Int) {
                            if (which == 1) {
                                // Only picking new orders (position 1) needs this permission.
                                // Returning early leaves settingType unchanged.
                                if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                                    ToastHelper.showWarn("该功能未对子账号开放")
                                    return
                                }
                                val dialog: BaseDialogFragment = CommonDialog()
                                DataIntent.post(
                                    dialog,
                                    CommonDialog.Parcel(
                                        "仅改变新建订单的选片权限，对当前订单无影响。",
                                        "知道了",
                                        null
                                    )
                                )
                                // The notice does not block the change, because settingType is set
                                // right after it is shown.
                                dialog.show(activity.supportFragmentManager, "")
                            }
                            // List positions are matched against SettingType.index, so the label
                            // order must follow the enum indices. A position with no match falls
                            // back to THIS_ORDER.
                            activity.model.settingType.value = SettingType.entries.find {
                                it.index == which
                            } ?: SettingType.THIS_ORDER

                        }
                    }
                )
                fragment.show(supportFragmentManager, "")
            }

            2 -> {
                activity.model.selectedType.value = SelectedType.NEED_PAY
            }

            else -> {
                // Any classId other than 0, 1 or 2 ends up here.
                activity.model.selectedType.value = SelectedType.NOT_NEED_PAY
            }
        }
    }
}
