/*
 * Launches WeChat mini programs through the WeChat OpenSDK. openSpecial builds and sends a launch
 * request for a given mini program, and openLite sends one for the fixed shared program. The two
 * smart methods read the session user to choose between them. Each smart method calls createPath
 * once, passing TRUE when it falls back to the shared program and FALSE when it opens the user's
 * own, so the path builder can shape the path for each target.
 */
package com.selmetia.selmetia.tools.builtin.user;

import android.content.Context;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.functions.Function1;

public abstract class BuiltinUserWechatAppTool {
    public static final void openLite(Context context, String path) {
        openSpecial(context, path, "YOUR_MINI_PROGRAM_ID");
    }

    public static final void openSpecial(Context context, String path, String userName) {
        // A new IWXAPI is created from the fixed app id on every call; nothing is kept between
        // launches.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        // Fall back to the shared mini program when no own one is given
        if (userName == null || userName.length() == 0) {
            userName = "YOUR_MINI_PROGRAM_ID";
        }
        request.userName = userName;
        request.path = path;
        // Type 0 asks WeChat for the release build of the mini program.
        request.miniprogramType = 0;
        api.sendReq(request);
    }

    public static final void smartOpen(Context context, Function1 createPath) {
        UserInfo userInfo = Session.sSession.getUserInfo();
        // The user's own program opens only when every check passes: VIP2, usable status,
        // non-individual authorization, a non-empty wx_user_name and wxapp_type 4. Because of
        // short-circuiting, tb_user_homepage_appends is read only after the first three checks
        // pass.
        if (!UserInfoExtKt.isVip2(userInfo) || !UserInfoExtKt.wechatAppStatus(userInfo).isUsable() || UserInfoExtKt.wechatAppAuthorizationType(userInfo).isIndividual() || userInfo.tb_user_homepage_appends.wx_user_name == null || userInfo.tb_user_homepage_appends.wx_user_name.length() == 0 || userInfo.wxapp_type != 4) {
            openLite(context, (String) createPath.invoke(Boolean.TRUE));
        } else {
            openSpecial(context, (String) createPath.invoke(Boolean.FALSE), userInfo.tb_user_homepage_appends.wx_user_name);
        }
    }

    public static final void smartOpenBySetting(Context context, Function1 createPath) {
        UserInfo userInfo = Session.sSession.getUserInfo();
        // Unlike smartOpen, this needs only a status other than Unregistered and a using type that
        // is not general; authorization and wxapp_type are not checked.
        if (!UserInfoExtKt.isVip2(userInfo) || UserInfoExtKt.wechatAppStatus(userInfo) == WechatAppStatus.Unregistered || userInfo.tb_user_homepage_appends.wx_user_name == null || userInfo.tb_user_homepage_appends.wx_user_name.length() == 0 || UserInfoExtKt.wechatAppUsingType(userInfo).isGeneral()) {
            openLite(context, (String) createPath.invoke(Boolean.TRUE));
        } else {
            openSpecial(context, (String) createPath.invoke(Boolean.FALSE), userInfo.tb_user_homepage_appends.wx_user_name);
        }
    }
}
