package com.selmetia.selmetia.app.team

import android.widget.Switch
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.app.start.init.LoginByWechatBindPhoneFragment
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.application.store.AccountStore
import io.socket.parseqs.ParseQS

/**
 * Observer of a user-info reply. classId tells the owners apart: 3 is the WeChat bind-phone login
 * (login by token after binding), 23 the work editor's privacy page (the session's info refreshed).
 */
class TeamAccountEditCallback(private val owner: Any, private val classId: Byte) : APIObserver<Any?>() {

    override fun onSuccess(data: Any?) {
        when (classId.toInt()) {
            3 -> {
                data as UserInfo
                val fragment = owner as LoginByWechatBindPhoneFragment
                Fi.with("微信授权登录").data("msg", "登录成功").commit()
                val activity = fragment.requireActivity()
                // As after any WeChat login: the main screen, the stored WeChat account, then the
                // login activity closes.
                ParseQS.start(activity)
                AccountStore.getInstance().add(AccountStore.Account.getCurrentAccountInfo("WECHAT_LOGIN_TAG", "WECHAT_LOGIN_TAG"))
                activity.finish()
            }

            else -> {
                // The two display switches follow the refreshed session.
                val fragment = owner as WorkEditorPrivacyFragment
                (fragment.binding.swShowCreate as Switch).isChecked = Session.sSession.userInfo.is_show_work_date == 1
                (fragment.binding.swShowPv as Switch).isChecked = Session.sSession.userInfo.is_show_work_pv == 1
            }
        }
    }
}
