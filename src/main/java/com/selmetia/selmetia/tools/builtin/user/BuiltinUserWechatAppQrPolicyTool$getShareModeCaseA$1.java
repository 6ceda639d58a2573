/*
 * Turns a user-info API response into a share mode for a QR lookup. onSuccess casts the result to
 * UserInfo, reads the user's wechat app using type, and passes the chosen ShareMode to the
 * callback.
 */
package com.selmetia.selmetia.tools.builtin.user;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.config.share.helper.ShareMode;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;

public final class BuiltinUserWechatAppQrPolicyTool$getShareModeCaseA$1 extends APIObserver {
    /**
     * Selects the branch in onSuccess; each branch maps the user in the same way.
     */
    public final byte classId;
    public final BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback $callback;

    public BuiltinUserWechatAppQrPolicyTool$getShareModeCaseA$1(BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback callback,
            byte classId) {
        this.classId = classId;
        this.$callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.classId) {
            case 0:
                UserInfo userInfo = (UserInfo) data;
                // A general using type maps to MINI_PROGRAM_LITE and any other type to
                // MINI_PROGRAM_SPECIAL; the cast throws ClassCastException if the response is not
                // a UserInfo.
                this.$callback.get(!UserInfoExtKt.wechatAppUsingType(userInfo).isGeneral() ? ShareMode.MINI_PROGRAM_SPECIAL : ShareMode.MINI_PROGRAM_LITE);
                return;
            default:
                UserInfo userInfo2 = (UserInfo) data;
                this.$callback.get(!UserInfoExtKt.wechatAppUsingType(userInfo2).isGeneral() ? ShareMode.MINI_PROGRAM_SPECIAL : ShareMode.MINI_PROGRAM_LITE);
                return;
        }
    }
}
