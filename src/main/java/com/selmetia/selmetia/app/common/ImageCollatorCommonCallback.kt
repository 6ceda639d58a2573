package com.selmetia.selmetia.app.common

import android.text.Spanned
import com.selmetia.selmetia.common.dialog.CommonDialog
import org.dranetix.openid.a

/**
 * The collator's "如何更换" tip under the video warning of a personal mini app: the body text,
 * with its migrate link, is built in obtainSpanned.
 */
class ImageCollatorCommonCallback(private val activity: WorkImageCollatorActivity) :
    CommonDialog.Parcel("小程序提示", "", "知道了", null) {

    override fun obtainSpanned(): Spanned {
        return a.wechatAppMigrateTips(
            activity,
            "根据微信政策规定，个人小程序不支持视频展示，您可选择继续上传，但分享时请使用系统小程序，或迁移为企业小程序。（网站、H5不受限制）",
        )
    }
}
