package com.selmetia.selmetia.base.js

import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.app.start.init.RegisterFinishDialog
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a

/**
 * The phone login that follows a finished registration (classId 4): activity is the
 * RegisterFinishDialog, msg its Parcel. A success opens the main screen in place of the start
 * screens; a failure closes the register dialog, with its progress dialog, and shows the message.
 */
class PBJSInterface2(
    val activity: Any?,
    val msg: Any?,
    val classId: Byte,
    ignoreValue: Boolean
) : APIObserver<Any?>() {

    override fun onSuccess(data: Any?) {
        val dialog = activity as RegisterFinishDialog
        Fi.with("注册页-自动登录成功")
            .data("phone", (msg as RegisterFinishDialog.Parcel).phone)
            .commit()
        val context = dialog.requireActivity()
        ParseQS.start(context)
        context.finish()
    }

    override fun onFailure(message: String?) {
        Fi.with("注册页-自动登录失败")
            .data("msg", message)
            .data("phone", (msg as RegisterFinishDialog.Parcel).phone)
            .commit()
        (activity as RegisterFinishDialog).dismiss()
        a.show(message)
    }
}
