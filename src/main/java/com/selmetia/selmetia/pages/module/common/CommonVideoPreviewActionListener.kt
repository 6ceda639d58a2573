/*
 * Routes each click on the video preview screen to an action, chosen by the classId fixed when the
 * activity attaches this listener to a view. Every case works directly on the activity's binding
 * and state. Ids 0 and 1 both start the add-or-replace flow, 2 hides the bitrate tip, 3 opens
 * cover selection and 4 asks before clearing the video. Id 5 expands the limit notice and any
 * other id collapses it.
 */
package com.selmetia.selmetia.pages.module.common

import android.view.View
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

/**
 * 点击事件
 */
internal class CommonVideoPreviewActionListener(
    private val activity: CommonVideoPreviewActivity,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(classId) {
            0.toByte() -> {
                activity.onAddVideoClicked()
            }
            1.toByte() -> {
                activity.onAddVideoClicked()
            }
            2.toByte() -> {
                // 关闭码率提示
                activity.binding.llBitrateTips.visibility = View.GONE
            }
            3.toByte() -> {
                // 设置视频封面
                activity.binding.videoPlayer.pause()
                // The parcel keeps the activity so that the picked image can later be cropped and
                // uploaded for this screen.
                val parcel = CoverSettingParcel(activity)
                activity.startActivity(DataIntent.post(activity, CommonImageSelectorActivity::class.java, parcel))
            }
            4.toByte() -> {
                // 清除视频
                activity.binding.videoPlayer.pause()
                val parcel = activity.parcel
                // A parcel with forWebView set gets the warning that the home video is removed
                // from both the mini-program and the website. A null parcel, or one without that
                // flag, gets the plain confirmation.
                val msg = if (parcel != null && (parcel as BusinessVideoParcel).forWebView) {
                    "「小程序和网站」中的首页视频都将被删除，是否确认删除？"
                } else {
                    "是否确认删除视频？"
                }
                val fm = activity.supportFragmentManager
                // The callback gets the message and the activity, and DataIntent attaches it to
                // the dialog before the dialog is shown.
                val callback = MarketClearCallback(msg, activity)
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, callback)
                fragment.show(fm, "")
            }
            5.toByte() -> {
                // 展开限制提示
                activity.binding.flWxappLimit.visibility = View.VISIBLE
                activity.binding.ivWxappLimit.visibility = View.GONE
            }
            else -> {
                // 收起限制提示
                activity.binding.flWxappLimit.visibility = View.GONE
                activity.binding.ivWxappLimit.visibility = View.VISIBLE
            }
        }
    }

}
