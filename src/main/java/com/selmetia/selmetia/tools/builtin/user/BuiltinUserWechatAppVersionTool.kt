/*
 * Checks whether the user's mini program version meets server-set limits, as a whole or per
 * feature key, and shows a dialog when a feature is blocked. Server values come through
 * RequestTool and ApiWechat and are compared with the version and remark in the session's user
 * info. Request failures fall back to a default version or a null result, and callers treat null
 * as allowed. The ForJava wrappers run the suspend checks in a lifecycle scope and pass the
 * Boolean to a callback.
 */
package com.selmetia.selmetia.tools.builtin.user

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialogLogin1OnFailure1
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.misc.ApiWechat
import com.selmetia.selmetia.tools.network.api.misc.dto.WechatDto

import component.network.ext.getOrNull
import component.utilities.android.DataIntent

import kotlinx.coroutines.launch

object BuiltinUserWechatAppVersionTool {
    /**
     * The mini app features whose version limit the server keeps by key; value is that key.
     */
    enum class VersionType(val value: String) {
        PURE_MODE("pure_mode"),
        SCREEN_SHOT("screen_shot"),
        WORK_VIEW_TYPE("work_view_type"),
        XCXFK("xcxfk"),
        XCXKPDH("xcxkpdh"),
        XCXMM("xcxmm"),
    }

    /**
     * 最小支持版本
     */
     suspend fun getMinSupportVersion():String= try {
        // If the request fails or sends no version, "5.2.2" is used as the minimum.
        RequestTool.create(ApiWechat::class.java).getMinWechatMiniProgramVersion().getOrNull() ?: "5.2.2"
    }catch (e:Exception){"5.2.2"}

    /**
     * 按类型获取版本限制
     */
    suspend fun getVersionSupportByType( type:VersionType):WechatDto.GetWxappVersionByKeyDto? = try {
        // Returns null both when the request throws and when getOrNull gives nothing, so callers
        // cannot tell these cases apart.
        RequestTool.create(ApiWechat::class.java).getWxappVersionByKey(ApiWechat.GetWxappVersionByKeyParams(type.value)).getOrNull()
    }catch (e:Exception){null}

    /**
     * 判断用户小程序版本是否不低于服务器要求的最低版本
     */
     suspend fun isMiniAppVersionSupport():Boolean=try {
        // A failed request already falls back to "5.2.2", so the result then rests only on the
        // user's stored version. Any exception still reaching here counts as supported.
        isUserVersionGreatThan(getMinSupportVersion())
    }catch (e:Exception){e.printStackTrace();true}

    @JvmStatic
    fun isUserVersionGreatThan(minVersion:String):Boolean{
        try {
             // The version is read from the session on every call, so it reflects the current user
             // info.
             val userVersion = Session.sSession.getUserInfo().tb_user_homepage_appends.wxapp_version
            // 按点号分段后逐段按整数比较版本
            val dotRegex=Regex(Regex.escape("."))
            // Each dot-separated segment is read as an integer and compared in order, with missing
            // segments counted as 0, so "4.0" is above "3.7.6". A missing, empty or non-numeric
            // version on either side makes this return false.
            val v1=  userVersion.split(dotRegex).map { it.toInt() }
            val v2=  minVersion.split(dotRegex).map { it.toInt() }
            // Example: "5.10" against "5.2.2" gives [5,10] and [5,2,2]; the per-segment results
            // are 0, 1, 0, so the first non-zero is 1 and the user version is higher.
            val cmp= (0 until maxOf(v1.size,v2.size)).map { v1.getOrElse(it){0}.compareTo(v2.getOrElse(it){0}) }.firstOrNull { it!=0 } ?: 0

            // Equal versions give 0 and count as supported.
            if (cmp>=0)
                return true

        }catch (e:Exception){

        }
        return false
    }

    @JvmStatic
    fun isMiniAppVersionSupportForJava(activity: SelmeTiaActivity,function:(Boolean)->Unit) {
        // The callback runs in the activity's lifecycleScope and is dropped if that scope is
        // cancelled before the request finishes.
        activity.lifecycleScope.launch {
            function(isMiniAppVersionSupport())
        }
    }

    @JvmStatic
    fun isMiniAppVersionSupportByTypeForJava(fragment: WorkEditorPrivacyFragment, function:(Boolean)->Unit) {
        fragment.lifecycleScope.launch {
            // The key is fixed to PURE_MODE whatever the fragment needs.
            val type = VersionType.PURE_MODE
            val result = getVersionSupportByType(type)
            // A null result, for example from a failed request, counts as usable, the same as
            // canUse equal to 1.
            function.invoke(result==null || result.canUse==1)
        }
    }

     suspend fun checkMiniAppVersionSupportByTypeThen(
        type:VersionType,
         activity:AppCompatActivity,
         manager :FragmentManager,
         function: (WechatDto.GetWxappVersionByKeyDto?) -> Unit) {
        val result = getVersionSupportByType(type)
        if (result==null || result.canUse==1){
            function.invoke(result)
            return
        }
        showVersionDialog(activity,manager)
        // The callback still runs after the dialog, with the blocked result, so callers must check
        // canUse themselves.
        function.invoke(result)
    }


    @JvmStatic
    fun showVersionDialog(activity:AppCompatActivity, manager :FragmentManager) {
        var remark=Session.sSession.getUserInfo().tb_user_homepage_appends.remark
        var buttonName= if (remark.contains("未认证")) "如何认证" else "联系客服"

        var message= remark
        // These checks run in order and each later match overrides the earlier text. An
        // invalid-category remark wins over the unverified state, which wins over the plain
        // remark.
        if(Session.sSession.getUserInfo().tb_user_homepage_appends.wx_verify_type_info==-1){
            buttonName= "如何认证"
            message= "小程序未认证，无法更新版本，请先完成认证"
        }
        remark=Session.sSession.getUserInfo().tb_user_homepage_appends.remark
        val invalidCategory=remark.contains("category is invalid rid")
        if(invalidCategory){
            buttonName="设置分类"
            message="小程序分类设置错误"
        }
        CommonDialog().apply {
            // The button label, activity and message are posted to the dialog before it is shown.
            DataIntent.post(this, LoginDialogLogin1OnFailure1(buttonName ,activity, message))
        }.show(manager,"")
    }
}
