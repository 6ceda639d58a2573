package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity.Model
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession

import component.utilities.android.DataIntent

import org.dranetix.openid.ToastHelper

internal class SettingTypeListParcel(
    private val activity: OrderSettingSelectJiapianActivity,
    data: Array<String>,
) : CommonBottomListDialog.Parcel(data) {

    /**
     * user is the tapped row position: 0 for the current order, 1 for new orders.
     */
    override fun onClick(user: Int) {

        if (user == 1) {
            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                ToastHelper.showWarn("该功能未对子账号开放")
                // Returning here leaves settingType unchanged when the account lacks the
                // permission.
                return
            }

            CommonDialog()
                .also {
                    DataIntent.post(
                        it,
                        CommonDialog.Parcel(
                            "仅改变新建订单的加片费支付方式，对当前订单无影响。",
                            "知道了",
                            null
                        )
                    )
                }
                .show(activity.supportFragmentManager, "")
        }

        // Unknown positions fall back to THIS_ORDER. For position 1, the type is set while the
        // notice dialog is still showing.
        activity.model.settingType.value = Model.SettingType.entries.firstOrNull {
            it.index == user
        } ?: Model.SettingType.THIS_ORDER
    }
}
