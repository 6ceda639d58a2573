/*
 * Turns a tapped row of the two-row bottom list into a SettingType on whichever screen built the
 * parcel. The public constructors leave exactly one activity reference set. onClick checks the
 * method screen first and otherwise the jiapian screen. On either screen, row 1 is the new-orders
 * row. It requires the ORDER_DATA_LIST permission and shows a note that only newly created orders
 * are affected; then the type is written.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity.Model
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment

import component.utilities.android.DataIntent

import org.dranetix.openid.ToastHelper
import org.dranetix.openid.a

/**
 * The "本订单 / 新订单" list of two order setting screens: the jiapian payment type
 * (OrderSettingSelectJiapianActivity) and the payment method (OrderSettingSelectMethodActivity).
 * Each constructor keeps its screen, and a tap sets that screen's settingType.
 */
internal class SettingTypeListParcel private constructor(
    private val jiapianActivity: OrderSettingSelectJiapianActivity?,
    private val methodActivity: OrderSettingSelectMethodActivity?,
    data: Array<String>,
) : CommonBottomListDialog.Parcel(*data) {

    constructor(
        activity: OrderSettingSelectJiapianActivity,
        data: Array<String>,
    ) : this(activity, null, data)

    constructor(activity: OrderSettingSelectMethodActivity, list: Array<String>) : this(null, activity, list)

    /**
     * user is the tapped row index. If neither activity is set, the tap does nothing.
     */
    override fun onClick(user: Int) {
        val method = methodActivity
        if (method != null) {
            onClick(method, user)
            return
        }
        val activity = jiapianActivity ?: return

        if (user == 1) {
            // Without the permission, the method returns before settingType is written, so the
            // earlier choice stays in the model.
            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                ToastHelper.showWarn("该功能未对子账号开放")
                return
            }

            // The note dialog is shown and the new type is written right after it, without waiting
            // for the user to close the dialog.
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

        // Each SettingType's index is compared with the row, and the first match wins; a row with
        // no match falls back to THIS_ORDER.
        activity.model.settingType.value = Model.SettingType.entries.firstOrNull {
            it.index == user
        } ?: Model.SettingType.THIS_ORDER
    }

    /**
     * Does the same for the method screen, but writes that screen's own Model.SettingType enum,
     * which is a separate type from the jiapian one.
     */
    private fun onClick(activity: OrderSettingSelectMethodActivity, okNum: Int) {
        if (okNum == 1) {
            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                a.showWarn("该功能未对子账号开放")
                return
            }
            val supportFragmentManager = activity.supportFragmentManager
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, CommonDialog.Parcel("仅改变新建订单的加片费支付方式，对当前订单无影响。", "知道了", null))
            fragment.show(supportFragmentManager, "")
        }
        activity.model.settingType.value = OrderSettingSelectMethodActivity.Model.SettingType.entries.find { it.index == okNum } ?: OrderSettingSelectMethodActivity.Model.SettingType.THIS_ORDER
    }
}
