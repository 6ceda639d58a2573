/*
 * Shares the order's survey invite to WeChat as a mini program card once get is called with the
 * share mode. It builds the mini program page path from the order id and the user's mini program
 * language, then sends a single share whose title carries the user's name and whose target mini
 * program account depends on the mode.
 */
package com.selmetia.selmetia.pages.order.edit.fragment

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.RemarkInfo
import com.selmetia.selmetia.tools.builtin.user.`BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback` as IQrCodeCallback
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * Shares the order's survey invite to WeChat as a mini program card, once the share mode is
 * known: a fresh invite, or after the server reset the survey.
 */
class ShareInviteMiniCallback(
    private val info: RemarkInfo?,
    private val fragment: OrderRemarkSubscribeFragment,
) : IQrCodeCallback<ShareMode> {

    override fun get(mode: ShareMode) {
        // Info must be set before get runs; a null info throws here.
        val info = info!!
        // Throws when the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        // For orderId 12 and language "en" this gives
        // "pages/order/question?orderId=12&languageType=en"; the values are not URL-encoded.
        val path =
            "pages/order/question?orderId=" + info.orderId + "&languageType=" + Session.sSession.userInfo.wxapp_language
        // MINI_PROGRAM_SPECIAL shares to the user's own homepage wx_user_name; every other mode
        // uses the fixed default account.
        Toaster.shareMin(
            activity,
            SHARE_MEDIA.WEIXIN,
            "https://photographer.app.example/static/wechat/preview/" + info.orderId,
            UMImage(
                activity,
                R.drawable.img_invite_cover
            ),
            String.format("填写问卷-%s", Session.sSession.userInfo.name()),
            "花一分钟填写拍摄喜好，可以让我们更了解你，以便获得更愉快的拍摄过程",
            path,
            if (mode == ShareMode.MINI_PROGRAM_SPECIAL) Session.sSession.userInfo.tb_user_homepage_appends.wx_user_name else "gh_000000000000",
            ShareResultListener(null, 1)
        )
    }
}
