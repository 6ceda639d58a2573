/*
 * Handles clicks on the show-type screen, with the kind byte fixed at construction picking the
 * action. Kinds 0 and 1 switch the activity's show type between ALL and SELECTED and redraw. Kind
 * 2 must pass requireVip and the customer permission check, then opens the customer selector with
 * a CustomersSelectedListener. Any other kind commits the current show type through the activity's
 * parcel and closes the screen.
 */
package com.selmetia.selmetia.pages.series.edit

import android.view.View
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerSelectorForSeriesActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.utilities.android.DataIntent
import org.dranetix.openid.a

class SeriesShowTypeSettingClickListener(
    private val activity: SeriesShowTypeSettingActivity,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1.toByte() -> {
                activity.showType = SeriesShowTypeSettingActivity.ShowType.SELECTED
                activity.refreshSelectedUI()
            }

            0.toByte() -> {
                activity.showType = SeriesShowTypeSettingActivity.ShowType.ALL
                activity.refreshSelectedUI()
            }

            2.toByte() -> {
                val mayUse = BundleCompat.requireVip(
                    activity,
                    activity.supportFragmentManager,
                    VipRequireType.Custom,
                    Entrance.Other,
                )
                // A false result from requireVip stops here, before the permission check.
                if (!mayUse) return

                // 检查当前账号有无客户功能权限
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
                    a.show("该功能暂未对子账号开放")
                    return
                }

                // The listener sent with the intent is seeded with the checkedUsers ids at click
                // time, and the !! throws if any id is null.
                DataIntent.post(
                    activity,
                    CustomerSelectorForSeriesActivity::class.java,
                    CustomersSelectedListener(
                        activity,
                        activity.checkedUsers.map { it.id!! }.toSet()
                    ),
                ).also(activity::startActivity)
            }

            else -> {
                when (activity.showType) {
                    SeriesShowTypeSettingActivity.ShowType.ALL -> {
                        // ALL commits null ids, so the callback must not expect a set for this
                        // type.
                        activity.parcel.onCommited(SeriesShowTypeSettingActivity.ShowType.ALL, null)
                    }

                    SeriesShowTypeSettingActivity.ShowType.SELECTED -> {
                        // SELECTED with no users is refused with a warning, and the early return
                        // also skips finish, so the screen stays open.
                        if (activity.checkedUsers.isEmpty()) {
                            a.showWarn("请选取可见客户")
                            return
                        }
                        activity.parcel.onCommited(
                            SeriesShowTypeSettingActivity.ShowType.SELECTED,
                            activity.checkedUsers.map { it.id!! }.toSet()
                        )
                    }
                }
                activity.finish()
            }
        }
    }
}
