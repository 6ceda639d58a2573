package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatBindWechatCallback
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.misc.ApiWechat
import component.network.data.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 确认绑定：把微信绑定到当前账号。The shown progress dialog is dismissed either way; on success the
 * parcel's callback opens the mini program and the screen closes. completion is the coroutine's
 * continuation, null when launched.
 */
@Suppress("UNUSED_PARAMETER")
fun UserBindWechatRepeatActivityOnConfirmTask(
    activity: UserBindWechatRepeatActivity,
    dialog: CommonProgressDialog,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    val parcel = activity.parcel
    val response = RequestTool.create(ApiWechat::class.java)
        .updateBindWxByWechatOath(CommonParams.Id(parcel.dto.wxInfo!!.id!!))
    dialog.dismiss()
    if (response is ApiResponse.Ok) {
        (parcel as BuiltinUserWechatBindWechatCallback).also {
            BuiltinUserWechatAppTool.openLite(it.activity, "pages/a/bindv2")
            it.onSuccess.invoke()
            activity.finish()
        }
    }
}
