/*
 * Runs a WeChat login through UMShareAPI on behalf of one of two owner dialogs, and manages a
 * progress dialog while it runs. Each secondary constructor records in classId which owner type
 * created the helper, and isOverdue uses that value to cast owner back. login builds the progress
 * dialog, starts either a platform-info request or an OAuth request, then shows the dialog.
 * dismissProgressController hides the dialog later.
 */
package com.selmetia.selmetia.app.start.init

import android.app.Activity

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.transition.ViewUtilsApi19

import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import component.ui.app.fragment.BaseFullScreenDialog
import component.utilities.android.DataIntent

import org.dranetix.openid.a

class WechatLoginHelper(activity: FragmentActivity, from: String) {
    @JvmField
    val mActivity: Activity = activity
    lateinit var mProgressDialog: CommonDialog

    @JvmField
    val mFrom: String = from
    @JvmField
    var mUMShareAPI: UMShareAPI? = null
    @JvmField
    var mGetPlatformInfoListener: WechatLoginAuthListener? = null
    var mDoOauthVerifyListener: WechatLoginAuthListener? = null
    var mManager: FragmentManager? = null

    // 0: opened from TeamLoginFragment, 1: opened from BaseInitFragment
    var classId: Byte = 0
    /**
     * Set by both secondary constructors; a helper built with only the primary constructor leaves
     * it uninitialized, and isOverdue then throws.
     */
    lateinit var owner: BaseFullScreenDialog

    constructor(fragment: TeamLoginFragment, activity: FragmentActivity) : this(activity, "登陆页") {
        classId = 0
        this.owner = fragment
    }

    constructor(fragment: BaseInitFragment, from: String, activity: FragmentActivity) : this(activity, from) {
        classId = 1
        this.owner = fragment
    }

    open fun dismissProgressController(result: String?) {
        // A null result skips the a.show call. The dismissal is always posted to the UI thread, so
        // callers may be on another thread.
        if (result != null) {
            a.show(result)
        }
        mActivity.runOnUiThread(DismissProgressRunnable(this))
    }

    open fun isOverdue(): Boolean {
        // Any classId other than 0 is treated as a BaseInitFragment owner.
        return when (classId.toInt()) {
            0 -> (owner as TeamLoginFragment).isDismiss
            else -> (owner as BaseInitFragment).isDismiss
        }
    }


    open fun login(manager: FragmentManager) {
        mManager = manager;
        val temp = CommonConfirmParcel(this)
        val dialog = CommonDialog()
        DataIntent.post(dialog, temp)
        mProgressDialog = dialog

        // The API handle is created once per helper, right after ViewUtilsApi19.init(), and then
        // kept in mUMShareAPI.
        if (mUMShareAPI == null) {
            ViewUtilsApi19.init()
            mUMShareAPI = UMShareAPI.get(mActivity)
        }
        mUMShareAPI!!.run {
            val platform = SHARE_MEDIA.WEIXIN
            // An account that is already authorized goes straight to getPlatformInfo; otherwise
            // doOauthVerify starts authorization. Each path creates its listener once, with mode 0
            // or 1, and reuses it on later calls.
            if (isAuthorize(mActivity, platform)) {
                getPlatformInfo(
                    mActivity,
                    platform,
                    mGetPlatformInfoListener ?: WechatLoginAuthListener(this@WechatLoginHelper, 0).also { mGetPlatformInfoListener = it }
                )
            } else {
                doOauthVerify(
                    mActivity,
                    platform,
                    mDoOauthVerifyListener ?: WechatLoginAuthListener(this@WechatLoginHelper, 1).also { mDoOauthVerifyListener = it }
                )
            }
        }

        // The progress dialog is shown after the request starts, on the manager passed in.
        mProgressDialog.show(manager, "")
    }
}
