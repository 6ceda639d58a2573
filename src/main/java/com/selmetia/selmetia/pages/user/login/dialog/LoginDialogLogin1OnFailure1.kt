package com.selmetia.selmetia.pages.user.login.dialog

import androidx.appcompat.app.AppCompatActivity
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.message.kll.KllActivity
import io.socket.parseqs.ParseQS

/**
 * The mini program can't take a new version: message says why (not verified, a wrong category or
 * the server's remark) and buttonName what to do. 联系客服 opens customer service; 如何认证 and
 * 设置分类 open the mini program tutorial, which covers verifying it and choosing its category.
 */
class LoginDialogLogin1OnFailure1(
    private val buttonName: String,
    private val activity: AppCompatActivity,
    message: String?
) : CommonDialog.Parcel(message, buttonName, "取消") {

    override fun onPositive() {
        if (buttonName == "联系客服") {
            KllActivity.start(activity)
        } else {
            WebViewActivity.start(activity, ParseQS.url("/vip/v2/introWxApp"))
        }
    }
}
