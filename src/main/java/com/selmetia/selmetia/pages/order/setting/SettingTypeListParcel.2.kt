package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import org.dranetix.openid.a

class SettingTypeListParcel(val activity: OrderSettingSelectMethodActivity, list: Array<String>): CommonBottomListDialog.Parcel(list) {
    override fun onClick(okNum: Int) {
        // Position 1 is the new-order entry in the list built by the click listener.
        if (okNum == 1) {
            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                a.showWarn("该功能未对子账号开放")
                // Returning here skips the assignment below, so the setting type keeps its
                // previous value.
                return
            }
            val supportFragmentManager = activity.supportFragmentManager
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, CommonDialog.Parcel("仅改变新建订单的加片费支付方式，对当前订单无影响。", "知道了", null))
            fragment.show(supportFragmentManager, "")
        }
        // okNum is matched against SettingType.index; no match falls back to THIS_ORDER.
        activity.model.settingType.value = OrderSettingSelectMethodActivity.Model.SettingType.entries.find { it.index == okNum } ?: OrderSettingSelectMethodActivity.Model.SettingType.THIS_ORDER
    }
}
