package com.selmetia.selmetia.pages.order.setting

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectRecommendActivity.Model
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.IsSelecting

import component.network.data.ApiResponse
import component.utilities.android.DataIntent

import kotlinx.coroutines.launch

import org.dranetix.openid.a

/**
 * One listener class shared by several views: classId 0 saves, 1 opens the scope picker, 2 selects
 * RECOMMEND, anything else selects MUST.
 */
class OrderSettingSelectRecommendActivityLambda5(
    private val activity: OrderSettingSelectRecommendActivity,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (classId.toInt() == 0) {
            // NEW_ORDER skips every check on the current order and saves directly.
            if (activity.model.settingType.value == Model.SettingType.NEW_ORDER) {
                activity.changeRecommend()
            } else {
                // Same 3005 threshold that dims the save button; the click shows a notice and
                // stops.
                if (activity.parcel.orderInfo!!.state > 3005) {
                    CommonDialog().apply {
                        DataIntent.post(
                            this,
                            ConfirmDialogParcel("当前订单已完成选片，请重新选片后再进行修改。", "知道了", null, 12)
                        )
                    }.show(activity.supportFragmentManager, "")
                    return
                }
                // Only the value 1 blocks; any other value goes on to the server check.
                if (activity.parcel.orderInfo!!.hasLockJiapian == 1) {
                    CommonDialog().apply {
                        DataIntent.post(
                            this,
                            ConfirmDialogParcel("", null, "知道了", 13)
                        )
                    }.show(activity.supportFragmentManager, "")
                    return
                }
                // Runs in lifecycleScope, so the request is cancelled if the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    val supportFragmentManager = activity.supportFragmentManager
                    val progressDialog = CommonProgressDialog()
                    progressDialog.defFragmentManager = supportFragmentManager
                    progressDialog.defCancelable = true
                    progressDialog.show(true, false)
                    val settingService = RequestTool.create(ApiOrderService::class.java)
                    val result = settingService.isSelecting(params = ApiOrderService.ChangeOrderStateParams(activity.parcel.orderInfo!!.id))
                    if (result is ApiResponse.Ok) {
                        (result.data as IsSelecting).let {
                            progressDialog.dismiss()
                            // The change goes ahead only when the server reports no selection in
                            // progress.
                            if (!it.isSelecting) {
                                activity.changeRecommend()
                            } else {
                                CommonDialog().apply {
                                    DataIntent.post(this, OnlinePayRemindParcel(activity, 5))
                                }.show(activity.supportFragmentManager, "")
                            }
                        }
                    } else {
                        a.show("保存失败")
                        progressDialog.dismiss()
                    }
                }
            }
        } else if (classId.toInt() == 1) {
            CommonBottomListDialog().apply {
                DataIntent.post(
                    this,
                    object : CommonBottomListDialog.Parcel(
                        *arrayOf("针对本订单", "针对新订单")
                    ) {
                        override fun onClick(index: Int) {
                            // Index 1 needs the ORDER_DATA_LIST permission; without it the return
                            // leaves settingType unchanged.
                            if (index == 1) {
                                if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                                    a.showWarn("该功能未对子账号开放")
                                    return
                                }
                                val tipsDialog = CommonDialog()
                                DataIntent.post(tipsDialog, CommonDialog.Parcel("仅改变新建订单的推荐选片，对当前订单无影响。", "知道了", null))
                                tipsDialog.show(activity.supportFragmentManager, "")
                            }
                            // An index with no matching SettingType falls back to THIS_ORDER.
                            activity.model.settingType.value = Model.SettingType.values().firstOrNull { it.index == index } ?: Model.SettingType.THIS_ORDER
                        }
                    }
                )
            }.show(activity.supportFragmentManager, "")
        } else if (classId.toInt() == 2) {
            activity.model.selectedType.value = Model.SelectedType.RECOMMEND
        } else {
            activity.model.selectedType.value = Model.SelectedType.MUST
        }
    }
}
