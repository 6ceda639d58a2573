/*
 * Runs a two-step WeChat login through UMShareAPI. DoAuthListener handles the authorization result
 * and, on success, asks for the WeChat platform profile through a GetWxUserInfoListener. That
 * listener gets the same progress dialog and BindWechatCallback. The second listener turns the
 * returned map into a WxUserInfo and hands it to callback.onSuccess. Failure paths in both steps
 * show a warning toast, dismiss the shared dialog and never call the callback. The onStart methods
 * do nothing.
 */
package com.selmetia.selmetia.tools.third

import android.app.Activity
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.builtin.user.BindWechatCallback
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.dranetix.openid.ToastHelper

class ThirdWxAuthTool {

    class DoAuthListener(val progressDialog: CommonProgressDialog, val umShareAPI: UMShareAPI, val activity: Activity, val callback: BindWechatCallback) : UMAuthListener {

        override fun onComplete(media: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
            // The authorization data is ignored, and the profile request always names WEIXIN
            // whatever media arrived. The dialog stays open until the second listener finishes.
            umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,
                    GetWxUserInfoListener(progressDialog, callback))

        }

        override fun onCancel(media: SHARE_MEDIA?, action: Int) {
            ToastHelper.showWarn("授权取消")
            progressDialog.dismiss()

            // The error values here end in 2, and those in GetWxUserInfoListener end in 1, so the
            // two steps log differently.
            Fi.with("微信授权登录失败")
                    .data("error", "授权取消2").commit()
        }

        override fun onStart(media: SHARE_MEDIA?) {
        }

        override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
            ToastHelper.showWarn("授权失败")
            progressDialog.dismiss()

            // A null throwable is recorded as the text "null" by Kotlin's nullable toString.
            Fi.with("微信授权登录失败")
                    .data("error", "授权失败2")
                    .data("msg", throwable.toString()).commit()
        }

    }

    class GetWxUserInfoListener(val progressDialog: CommonProgressDialog, val callback: BindWechatCallback) : UMAuthListener {

        override fun onComplete(media: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
            // With no profile map, the caller never hears back: there is no onSuccess and no other
            // callback.
            if (data == null) {
                progressDialog.dismiss()
                ToastHelper.showWarn("无法获取登录信息")

                Fi.with("微信授权登录失败")
                        .data("error", "无法获取微信数据").commit()

                return
            }

            progressDialog.dismiss()
            Fi.with("微信授权登录")
                    .data("msg", "授权成功")
                    .commit()

            // A key absent from the map yields a null field rather than an exception.
            val userInfo = WxUserInfo(
                    openId = data["openid"],
                    unionId = data["unionid"],
                    iconUrl = data["iconurl"],
                    name = data["name"]
            )
            callback.onSuccess(userInfo)
        }

        override fun onCancel(media: SHARE_MEDIA?, action: Int) {
            ToastHelper.showWarn("授权取消")
            progressDialog.dismiss()

            Fi.with("微信授权登录失败")
                    .data("error", "授权取消1").commit()

        }

        override fun onStart(media: SHARE_MEDIA?) {
        }

        override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
            ToastHelper.showWarn("授权失败")
            progressDialog.dismiss()

            Fi.with("微信授权登录失败")
                    .data("error", "授权失败1")
                    .data("msg", throwable.toString()).commit()

        }
    }


    /**
     * Every field is nullable because each comes from a map lookup that may miss.
     */
    data class WxUserInfo(
            val openId: String?,
            val unionId: String?,
            val iconUrl: String?,
            val name: String?
    )

}
