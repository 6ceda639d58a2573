/*
 * Binds a WeChat identity, returned by the WeChat authorization, to the signed-in account. A
 * server call runs in the lifecycle scope while a cancelable progress dialog is shown. On success
 * it either opens the mini program page and runs the callback, or passes the server's result to a
 * repeat-bind page along with the same activity and callback, so that page can finish the flow.
 */
package com.selmetia.selmetia.tools.builtin.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.user.info.UserBindWechatRepeatActivity
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.misc.ApiWechat
import com.selmetia.selmetia.tools.network.api.misc.dto.WechatDto
import com.selmetia.selmetia.tools.third.ThirdWxAuthTool
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch

class BindWechatCallback(
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onSuccess: () -> Unit,
) {
    /**
     * info.unionId must be non-null here. A missing name or icon URL is sent as an empty string.
     */
    fun onSuccess(info: ThirdWxAuthTool.WxUserInfo) {
        val fm = activity.supportFragmentManager
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = fm
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.show()
        // These are local copies, so the anonymous object below can assign them to its own
        // activity and onSuccess members without the names resolving to those members.
        val call = onSuccess
        val act = activity
        lifecycleScope.launch {
            val response = RequestTool.create(ApiWechat::class.java).bindByWechatOath(
                ApiWechat.BindByWechatOathParams(
                    Session.sSession.userInfo.id,
                    info.unionId!!,
                    info.name ?: "",
                    info.iconUrl ?: "",
                )
            )
            // For any non-Ok response, the dialog is closed and nothing else happens, so onSuccess
            // is not called.
            if (response !is ApiResponse.Ok) {
                dialog.dismiss()
                return@launch
            }
            // The cast assumes every Ok response from this call carries a BindWechatDto.
            val dto = response.data as WechatDto.BindWechatDto
            dialog.dismiss()
            // If isBind is false, the account is already bound elsewhere. The callback then runs
            // only when the repeat-bind page invokes it.
            if (dto.isBind) {
                BuiltinUserWechatAppTool.openLite(act, "pages/a/bindv2")
                call()
            } else {
                // Account already bound elsewhere: let the user resolve it on the repeat-bind page
                act.startActivity(
                    DataIntent.post(
                        act, UserBindWechatRepeatActivity::class.java,
                        object : UserBindWechatRepeatActivity.Parcel(dto), BuiltinUserWechatBindWechatCallback {
                            override val activity = act
                            override val onSuccess = call
                        }
                    )
                )
            }
        }
    }
}
