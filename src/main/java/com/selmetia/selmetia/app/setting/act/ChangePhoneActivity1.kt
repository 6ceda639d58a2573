package com.selmetia.selmetia.app.setting.act

import com.selmetia.selmetia.api.observer.APIObserver
import org.dranetix.openid.a

/**
 * Result of asking for a code to the new phone. classId 1: the bind phone screen; a failure
 * shows the message and lets the user ask again at once.
 */
class ChangePhoneActivity1(
    private val target: Any,
    private val classId: Byte
) : APIObserver<Any?>() {

    override fun onSuccess(data: Any?) {
        a.show("验证码已发送至新手机")
    }

    override fun onFailure(message: String?) {
        a.show(message)
        (target as ChangeBindPhoneActivity).stopCountDown()
    }
}
