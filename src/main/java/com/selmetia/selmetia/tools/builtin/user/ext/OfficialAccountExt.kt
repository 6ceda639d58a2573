package com.selmetia.selmetia.tools.builtin.user.ext

import android.app.Activity
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.app.common.WebViewActivity
import io.socket.parseqs.ParseQS

/**
 * Opens the page where the user authorises an official account for the mini program.
 */
fun UserInfo.startOfficialAccountBindService(activity: Activity) {
    WebViewActivity.start(activity, ParseQS.url("/gzh/third/auth"))
}
