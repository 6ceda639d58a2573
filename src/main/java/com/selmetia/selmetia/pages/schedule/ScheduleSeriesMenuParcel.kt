/*
 * Dialog content shown by ScheduleActivity.checkSeriesState when the series menu is hidden; its
 * positive button opens a settings page in WebViewActivity.
 */
package com.selmetia.selmetia.pages.schedule

import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.socket.parseqs.ParseQS

class ScheduleSeriesMenuParcel(private val activity: ScheduleActivity) :
    CommonDialog.Parcel("您已隐藏\"套系\"菜单，线上预约将无法使用。", "修改菜单", "知道了") {
    override fun onPositive() {
        WebViewActivity.start(
            activity, ParseQS.url("/vip/v2/wechatApp/setting/language")
        )
    }
}
