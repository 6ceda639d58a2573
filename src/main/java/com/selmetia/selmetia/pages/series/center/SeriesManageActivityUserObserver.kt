/*
 * Updates the activity's two warning flags from the fetched user info, then calls
 * handleWarningWithAnimation. Flag 0 is only ever raised here, and from session state rather than
 * the response. Flag 1 follows the response's homepage series setting.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppUsingType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType

class SeriesManageActivityUserObserver(
    private val activity: SeriesManageActivity
) : APIObserver<Any>() {

    override fun onSuccess(obj: Any?) {
        val info = obj as UserInfo

        val warningCondition = activity.warningCondition
        // 条件0：会员使用个人主体小程序
        if (warningCondition[0].toInt() == 0) {
            // All four session checks must hold. Once flag 0 is 1 it is not checked again, so it
            // stays set.
            if (Session.sSession.userInfo.isVip()
                && Session.sSession.hasWechatApp()
                && Session.sSession.userInfo.wechatAppAuthorizationType().isIndividual
                && Session.sSession.userInfo.wechatAppUsingType() == WechatAppUsingType.Personal
            ) {
                warningCondition[0] = 1
            }
        }

        // 条件1：主页未显示套系
        if (info.tb_user_homepage_appends.is_show_series != 1) {
            // Any is_show_series other than 1, such as 0 or 2, sets flag 1; exactly 1 clears it.
            if (warningCondition[1].toInt() == 0) {
                warningCondition[1] = 1
            }
        } else {
            warningCondition[1] = 0
        }

        activity.handleWarningWithAnimation()
    }
}
