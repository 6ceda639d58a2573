/*
 * Builds the user info screen's dialogs and acts on the positive button, with classId picking both
 * the text shown and the action. Code 0 saves the profile, and 1 opens the team account page in a
 * web view to buy more member slots. Code 2 removes the Sina Weibo authorization through
 * UMShareAPI, and 3 sends an empty RedBook binding, with a UserInfoObserver using code 2 handling
 * the reply.
 */
package com.selmetia.selmetia.pages.user.info

import androidx.transition.ViewUtilsApi19
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS

class UserInfoDialogParcel : CommonDialog.Parcel {
    private val classId: Byte
    val outer: UserInfoActivity

    /**
     * The constructors are private, so instances are created only through the companion's invoke.
     */
    private constructor(
            other: UserInfoActivity, title: String?, content: String?, positive: String?,
            negative: String?,
            classId: Byte
    ) : super(title, content, positive, negative) {
        this.classId = classId
        outer = other
    }

    private constructor(other: UserInfoActivity, title: String?, classId: Byte)
            : super(title) {
        this.classId = classId
        outer = other
    }

    override fun onPositive() {
        when (classId) {
            0.toByte() -> outer.save()
            1.toByte() -> {
                WebViewActivity.start(
                        outer,
                        ParseQS.url("/teamAccount/center/-1"))
            }

            2.toByte() -> {
                ViewUtilsApi19.init()

                // UserInfoActivity14, given the activity and code 0, receives the result of
                // removing the authorization.
                UMShareAPI.get(outer).deleteOauth(outer, SHARE_MEDIA.SINA, UserInfoActivity14(outer, 0.toByte()))
            }
            else ->
                API.ask(User::class.java)!!
                        .modifyUserRedBookBind("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UserInfoObserver(this, 2.toByte()))
        }
    }

    companion object {
        // Each classId shows its own dialog text
        operator fun invoke(activity: UserInfoActivity, classId: Byte) = when (classId) {
            // Only code 1 gets content and both button labels; the other codes pass just a title
            // to the shorter constructor.
            1.toByte() -> UserInfoDialogParcel(
                    activity, "成员已达上限",
                    "您当前可添加的成员介绍已达到上限，需前往购买",
                    "去购买", "取消", classId)
            2.toByte() -> UserInfoDialogParcel(activity, "是否解绑新浪微博？", classId)
            3.toByte() -> UserInfoDialogParcel(activity, "是否确认解绑", classId)
            else -> UserInfoDialogParcel(activity, "保存资料，并前往工作台使用", classId)
        }
    }
}
