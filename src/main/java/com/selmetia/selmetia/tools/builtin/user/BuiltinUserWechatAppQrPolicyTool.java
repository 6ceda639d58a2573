package com.selmetia.selmetia.tools.builtin.user;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.config.share.helper.ShareMode;

/**
 * Which mini program a share goes to, from the user's mini program settings.
 */
public final class BuiltinUserWechatAppQrPolicyTool {

    private BuiltinUserWechatAppQrPolicyTool() {
    }

    /**
     * Refreshes the user info, then hands the callback MINI_PROGRAM_LITE for the general usage
     * type and MINI_PROGRAM_SPECIAL otherwise.
     */
    public static void getShareModeCaseA(BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback<? super ShareMode> callback) {
        Session.sSession.updateUserInfo(new BuiltinUserWechatAppQrPolicyTool$getShareModeCaseA$1(callback, (byte) 0));
    }
}
