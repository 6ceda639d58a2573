/*
 * Builds a confirmation dialog for three actions on the work editing screen. The title, message
 * and button labels are picked from classId in the superclass call, and every override is routed
 * through the stored mode. Confirming switches the view type, turns pure mode off, or sends the
 * date-display setting. Cancelling restores the relevant switch with its listener detached.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import android.text.Spanned
import android.view.Gravity

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.ToastHelper

// classId: 0 = mini program video tips, 1 = close pure mode, 2 = date display
class ViewTypeSxClickDialog(private val fragment: ModifyWorkFragment, classId: Byte) : CommonDialog.Parcel(
    if (classId.toInt() == 0) "小程序提示" else null, when (classId.toInt()) {
        1 -> "关闭纯净模式后，在小程序中查看当前客片时，将恢复常规模式，是否确认?"

        2 -> "将修改全部客片的时间显示，是否继续？"

        else -> ""
    }, if (classId.toInt() == 0) "知道了" else "确定", if (classId.toInt() == 0) null else "取消"
) {

    // Mode 0 gets a title and a single acknowledge button, since its negative label is null. Modes
    // 1 and 2 get no title and both buttons. Any other value gets an empty message.
    private val mode: Int = classId.toInt()

    override fun obtainGravity(): Int {
        return when (mode) {
            1 -> {
                Gravity.LEFT
            }

            else -> super.obtainGravity()
        }
    }

    override fun obtainSpanned(): Spanned? {
        return when (mode) {
            0 -> {
                val activity = fragment.requireActivity()
                // The mode 0 body comes entirely from the helper, built from the activity and the
                // notice text.
                ToastHelper.wechatAppMigrateTips(
                    activity,
                    "根据微信政策规定，个人小程序不支持视频展示，切换视频模式后，您可选择使用系统小程序分享，或迁移为企业小程序。（网站、H5不受限制）"
                )
            }

            else -> super.obtainSpanned()
        }
    }

    override fun onNegative() {
        when (mode) {
            1 -> {
                fragment.binding.swIsPureMode.setOnCheckedChangeListener(null)
                // Cancelling a pure-mode close sets the switch back on. The listener is detached
                // first, so the change does not re-run it.
                fragment.binding.swIsPureMode.isChecked = true
                fragment.binding.swIsPureMode.setOnCheckedChangeListener(fragment.pureModeListener)
            }

            2 -> {
                fragment.binding.swShowCreate.setOnCheckedChangeListener(null)
                // The date-display switch is flipped back to its state before the user's tap.
                fragment.binding.swShowCreate.isChecked = fragment.binding.swShowCreate.isChecked.not()
                fragment.binding.swShowCreate.setOnCheckedChangeListener(fragment.showCreateListener)
            }

            else -> Unit
        }
    }

    override fun onPositive() {
        when (mode) {
            0 -> {
                fragment.updateViewType(1)
            }

            1 -> {
                fragment.updatePureMode(false)
            }

            else -> {
                // Every mode other than 0 and 1 ends up here. The switch already holds the new
                // state, which is sent as 1 or 0.
                API.ask(Work::class.java)
                    .modifyWorkDateShow(fragment.binding.swShowCreate.isChecked.compareTo(false))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamPermissionObserver(24))
            }
        }
    }
}
