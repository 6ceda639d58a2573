/*
 * Click listener shared by several buttons on the splash settings page, with classId choosing the
 * action. The actions are the text tips, the play-mode picker, the image-style and screen-fit
 * lists, preview, save-and-close, and version update. Each bottom list is shown by posting a
 * parcel into a fresh dialog fragment with DataIntent before show. That parcel's onClick then
 * writes the choice back into the activity.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import android.view.View
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.wechatapp.dialog.WechatAppSplashTextTipsDialog
import com.selmetia.selmetia.view.VideoPlayerCallback
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class SplashSettingClickListener(private val activity: WechatAppSplashSettingActivity, private val classId: Byte) :
    View.OnClickListener {

    /**
     * Ids 0 to 6 have their own branches; any other id, such as the 7 set in initBaseData, goes to
     * gotoUpdateVersion.
     */
    override fun onClick(view: View?) {
        when (classId.toInt()) {
            0 -> WechatAppSplashTextTipsDialog().show(activity.supportFragmentManager, "")

            // Ids 1 and 2 open the same play-mode dialog.
            1 -> activity.showPlayModeDialog()

            2 -> activity.showPlayModeDialog()

            3 -> {
                val fragment: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(fragment, ImageStyleDialog(activity, arrayOf("滑动（左滑）", "叠影")))
                fragment.show(activity.supportFragmentManager, "")
            }

            5 -> onPreviewClick()

            // SplashSettingAction 1 is the action whose invoke finishes the activity.
            6 -> activity.onSaveClick(SplashSettingAction(activity, 1))

            4 -> {
                val fragment: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(fragment, ScreenFitDialog(activity, arrayOf("充满", "适应")))
                fragment.show(activity.supportFragmentManager, "")
            }

            else -> activity.gotoUpdateVersion()
        }
    }

    private fun onPreviewClick() {
        // Returns before any snapshot check when the current tab's media is not ready.
        if (!activity.checkCurrentTabMediaReady()) return
        // 没有快照或设置未改动时直接刷新用户信息，否则先提示保存
        if (activity.initialSnapshot?.equals(activity.currentSnapshot()) != false) {
            Session.sSession.updateUserInfo(VideoPlayerCallback(activity, 22))
        } else {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, PreviewDialog(activity, 0))
            fragment.show(activity.supportFragmentManager, "")
        }
    }
}
