/*
 * Reacts to replies from many settings calls, with classId picking the reaction on success and on
 * failure. Most codes show a saved or modified toast, several also refresh the session's user
 * info, code 1 notifies every work-modified listener, and code 13 stores the returned
 * TeamPermissionTable as the built-in team session's config. Codes that are not listed fall
 * through to the base observer's handling.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.bean.team.TeamPermissionTable
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.model.ModifyWorkModel
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.qiniu.android.utils.MD5
import org.dranetix.openid.a

open class TeamPermissionObserver(private val classId: Byte) : APIObserver<Any>() {

    /**
     * Any object built this way gets classId 1, whatever id and content hold.
     */
    constructor(id: Int, content: String?) : this(1.toByte())

    /**
     * Codes 3 to 7, 18 and 24 refresh the session user info, and all of them except 6 also show a
     * toast; codes 1, 22 and 23 run the base success handling before their toast.
     */
    override fun onSuccess(result: Any?) {
        when (classId) {
            1.toByte() -> {
                super.onSuccess(result)
                a.show("修改成功")
                // Each registered work-modified listener is called once, after the toast has been
                // shown.
                val iterator = ModifyWorkModel.workModifiedListeners.iterator()
                while (iterator.hasNext())
                    iterator.next().onWorkModified()
            }
                3.toByte() -> {
                    a.show("保存成功")
                    Session.sSession.updateUserInfo(null)
                }
            4.toByte() -> {
                a.show("保存成功")
                Session.sSession.updateUserInfo(null)
            }
            5.toByte() ->{
                 a.show("保存成功")
                 Session.sSession.updateUserInfo(null)
            }

            6.toByte() ->Session.sSession.updateUserInfo(null)

            7.toByte() ->{
                Session.sSession.updateUserInfo(null)
                a.show("修改成功")
            }
                8.toByte() -> a.show("修改成功")
                9.toByte() -> a.show("修改成功")
                10.toByte() -> a.show("修改成功")
                11.toByte() -> a.show("已修改设置，将作用于所有订单")
                12.toByte() -> a.show("已修改设置，将作用于所有订单")
                // Replaces the shared team config with the reply; a result of any other type
                // throws ClassCastException.
                13.toByte() -> BuiltinTeamSession.getInstance().mConfig = result as TeamPermissionTable
                14.toByte() -> a.show("修改成功")
                15.toByte() -> a.show("修改成功")
                16.toByte() -> a.show("修改成功")
                17.toByte() -> a.show("验证码已发送")
                18.toByte() -> {
                    Session.sSession.updateUserInfo(null)
                    a.show("修改成功")
                }

            19.toByte() -> a.show("修改成功")
                20.toByte() -> a.show("修改成功")
                21.toByte() -> a.show("修改成功")
                22.toByte() ->  {
                    super.onSuccess(result)
                    a.show("修改成功")
                }
            23.toByte() -> {
                super.onSuccess(result)
                a.show("修改成功")
            }
            24.toByte() ->  {
                Session.sSession.updateUserInfo(null)
                a.show("修改成功")
            }
                    // Code 25 shows nothing on success and nothing on failure.
                    25.toByte() -> {}
            else -> super.onSuccess(result)
        }
    }

    /**
     * Code 8 shows the server's reason as it is, code 19 replaces it with a fixed poor-network
     * message, code 25 stays silent, and other codes use the base failure handling.
     */
    override fun onFailure(reason: String?) {
        when (classId) {
            8.toByte() -> a.show(reason)
            17.toByte() -> {
                super.onFailure(reason)
                // Code 17, whose success toast says a verification code was sent, calls
                // MD5.clear() after the base failure handling.
                MD5.clear()
            }

            19.toByte() -> a.show("网络不给力@_@")
            25.toByte() -> {}
            else -> super.onFailure(reason)
        }
    }
}
