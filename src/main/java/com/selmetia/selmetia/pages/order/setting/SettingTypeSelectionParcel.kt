/*
 * Handles the pick in the setting-type bottom list and stores the matching SettingType in the
 * activity model. Position 1 must first pass a team permission check and then shows an explanatory
 * dialog.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.utilities.android.DataIntent
import org.dranetix.openid.a

class SettingTypeSelectionParcel(
    private val activity: OrderSettingSelectCommitActivity, contents: Array<String>
) : CommonBottomListDialog.Parcel(*contents) {
    override fun onClick(position: Int) {
        if (position == 1) {
            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                a.showWarn("该功能未对子账号开放")
                // Returning here leaves the setting type unchanged.
                return
            }
            CommonDialog().apply {
                DataIntent.post(this, CommonDialog.Parcel("仅改变新建订单的推荐选片，对当前订单无影响。", "知道了", null))
            }.show(activity.supportFragmentManager, "")
        }
        // Maps the position to the SettingType whose index matches it. If no index matches, the
        // value falls back to THIS_ORDER.
        activity.model.settingType.value = OrderSettingSelectCommitActivity.Model.SettingType.values()
            .firstOrNull { it.index == position }
            ?: OrderSettingSelectCommitActivity.Model.SettingType.THIS_ORDER
    }

}
