/*
 * Handles the outcome of a Umeng third-party authorization. On success it reads the access token
 * and uid from the returned map and asynchronously requests that user's Weibo profile over OkHttp.
 * Errors and cancels each pass a fixed message to a.show, and errors are also logged.
 */
package com.selmetia.selmetia.pages.user.info

import com.qiniu.android.utils.Wait
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import component.utilities.log.LogUtils

import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request

import org.dranetix.openid.a

class UserInfoActivity13(val activity: UserInfoActivity) : UMAuthListener {
    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onComplete(media: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>) {
        // Either key spelling is accepted, and access_token wins when both are present.
        val token = (data["access_token"] ?: data["accessToken"])
        val uid = data["uid"]

        // A null or empty token or uid ends here, so no request is ever built with a blank query
        // value.
        if (token.isNullOrEmpty() || uid.isNullOrEmpty()) {
            a.show("授权失败，请重试")
            return
        }

        val url = "https://api.weibo.com/2/users/show.json?access_token=$token&uid=$uid"
        val request = Request.Builder().url(url).build()
        // A new client using system DNS is built for each call. The request is enqueued, so the
        // response arrives on a background callback: the Wait built from this listener and 6.
        OkHttpClient.Builder().dns(Dns.SYSTEM).build().newCall(request).enqueue(Wait(this, 6))
    }

    override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable) {
        LogUtils.exception(throwable)
        a.show("授权失败，请重试")
    }

    override fun onCancel(media: SHARE_MEDIA?, action: Int) {
        a.show("取消授权")
    }
}
