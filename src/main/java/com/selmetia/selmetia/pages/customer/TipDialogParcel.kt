/*
 * Supplies a "温馨提示" dialog with left-aligned HTML body text. Its onPositive passes true and a
 * fixed key to UTF8.save, then runs the callback given to the constructor.
 */
package com.selmetia.selmetia.pages.customer

import android.text.Html
import android.text.Spanned
import android.view.Gravity
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.socket.utf8.UTF8

class TipDialogParcel(val function: () -> Unit) : CommonDialog.Parcel("温馨提示", "", "不再提醒", null) {

    override fun obtainSpanned(): Spanned {
        return Html.fromHtml("根据微信平台政策，企业/系统小程序支持视频展示，个人小程序暂不支持。")
    }

    override fun obtainGravity(): Int {
        return Gravity.LEFT
    }

    override fun onPositive() {
        UTF8.save(true, "WXAPP_UNREGISTER_OR_UNRELEASE_TIPS")
        function()
    }
}
