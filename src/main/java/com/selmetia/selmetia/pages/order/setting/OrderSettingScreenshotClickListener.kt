/*
 * Routes a click by classId: 0 opens a common dialog filled from an OnlinePayRemindParcel built on
 * the activity, 1 opens the screenshot tip dialog, and every other code opens the version upgrade
 * dialog. The version tip passes code 2, so its clicks reach that last branch.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.setting.dialog.OrderSettingScreenshotTipDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

//用于创建点击监听 0 -> 弹出确认对话框，1 -> 显示截图提示对话框，其他 -> 升级版本
class OrderSettingScreenshotClickListener(
    private val activity: OrderSettingScreenshotActivity,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            0.toByte() -> {
                val supportFragmentManager = activity.supportFragmentManager
                val dialogData = OnlinePayRemindParcel(activity)
                val fragment: BaseDialogFragment = CommonDialog()
                // The parcel is attached to the fragment through DataIntent before show is called,
                // and every dialog here is shown with an empty tag.
                DataIntent.post(fragment, dialogData)
                fragment.show(supportFragmentManager, "")
            }
            1.toByte() -> OrderSettingScreenshotTipDialog().show(activity.supportFragmentManager, "")
            else -> BuiltinUserWechatAppVersionTool.showVersionDialog(activity, activity.supportFragmentManager)
        }
    }
}
