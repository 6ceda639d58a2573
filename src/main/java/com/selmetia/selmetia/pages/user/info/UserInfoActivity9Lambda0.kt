/*
 * Routes taps by classType, which also fixes payload's type. Type 0 logs the event and opens the
 * cover page for the profile editor. Type 1 confirms the duplicate WeChat binding behind a
 * progress dialog, and any other value shows a cancel warning and closes that screen.
 */
package com.selmetia.selmetia.pages.user.info

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a

/**
 * 编辑资料页与微信绑定重复页共用的点击事件，按 classType 分发。
 */
class UserInfoActivity9Lambda0(val payload: Any, val classType: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.classType.toInt()) {
            0 -> {
                // payload is the image binder, whose outer field holds the activity.
                val activity = (this.payload as UserInfoActivity9).outer as UserInfoActivity
                Fi.commit("【编辑资料】点击封面")
                activity.startActivity(
                    DataIntent.post(activity, UserInfoCoverActivity::class.java, CoverCommitParcel(activity))
                )
            }
            1 -> onConfirm(this.payload as UserBindWechatRepeatActivity)
            else -> {
                val activity = this.payload as UserBindWechatRepeatActivity
                a.showWarn("绑定取消")
                activity.finish()
            }
        }
    }

    private fun onConfirm(activity: UserBindWechatRepeatActivity) {
        val fragmentManager = activity.supportFragmentManager
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = fragmentManager
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()
        // The dialog is shown before the task starts and is handed to it; running in
        // lifecycleScope ties the task to the activity, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch(block = UserBindWechatRepeatActivityOnConfirmTask(activity, dialog, null))
    }
}
