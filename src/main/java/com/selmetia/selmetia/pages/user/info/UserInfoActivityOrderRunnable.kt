package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.base.OrderCompleter
import com.selmetia.selmetia.tools.base.OrderRunner
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Steps of the save sequence: cid 0 uploads pending images, 1 submits the profile, and any other
 * value closes the page. Each step either completes helper directly or hands it to the upload or
 * save callback.
 */
class UserInfoActivityOrderRunnable(
    private val activity: UserInfoActivity,
    private val cid: Byte
) : OrderRunner.Runnable {
    override fun run(helper: OrderCompleter) {
        when (cid) {
            0.toByte() -> {
                // 收集尚未上传到服务器的本地图片
                val ls = ArrayList<BeanImage>()
                // Only images with a local uri and no server path are uploaded. Images that
                // already have a server path are skipped, so a repeated save does not upload them
                // again.
                if (!activity.mAvatar.hasServerPath() && activity.mAvatar.hasUri()) {
                    ls.add(activity.mAvatar)
                }
                // QR codes are optional. A missing or empty one is skipped rather than uploaded.
                if (activity.mWechatQrCode != null
                    && !activity.mWechatQrCode.isEmpty()
                    && !activity.mWechatQrCode.hasServerPath()
                    && activity.mWechatQrCode.hasUri()
                ) {
                    ls.add(activity.mWechatQrCode)
                }
                if (activity.mDouyinQrCode != null
                    && !activity.mDouyinQrCode.isEmpty()
                    && !activity.mDouyinQrCode.hasServerPath()
                    && activity.mDouyinQrCode.hasUri()
                ) {
                    ls.add(activity.mDouyinQrCode)
                }

                // Nothing is pending, so this step completes at once.
                if (ls.isEmpty()) {
                    helper.complete()
                } else {
                    UploadTool.newImageUploader(activity, ImageSource.USER_COVER, null, null).also {
                        // Uploads are limited to a width of 3000.
                        it.imageUploadMaxWidth = 3000
                        it.addAll(ls)
                        it.start(
                            UserInfoActivity8(
                                activity,
                                activity.supportFragmentManager,
                                helper,
                                0
                            )
                        )
                    }
                }
            }
            1.toByte() -> {
                // A cancelled save stops here and leaves helper uncompleted.
                if (activity.isSaveCanceled) return

                val fragmentManager = activity.supportFragmentManager
                val dialog: CommonProgressDialog = `c$$ExternalSyntheticOutline0`.m(fragmentManager)
                dialog.defFragmentManager = fragmentManager
                dialog.defCancelable = false
                dialog.setTitle("请稍候")
                dialog.setContent("正在保存")
                dialog.setProgressVisible(true)
                dialog.setNegative("取消")
                dialog.show()
                val params = HashMap<String, Any?>()

                params["id"] = activity.mInfo.id
                // A newly picked avatar only has a serverPath once step 0 has uploaded it.
                params["avatar_url"] = activity.mAvatar.serverPath
                params["user_name"] = activity.mInfo.user_name
                params["location"] = activity.mInfo.location
                params["admin_wx"] = activity.mInfo.admin_wx
                // An absent or empty QR code is sent as an empty string rather than being omitted.
                if (activity.mWechatQrCode != null && !activity.mWechatQrCode.isEmpty) {
                    params["wx_qrcode_url"] = activity.mWechatQrCode.serverPath
                } else {
                    params["wx_qrcode_url"] = ""
                }
                if (activity.mDouyinQrCode != null && !activity.mDouyinQrCode.isEmpty) {
                    params["douyin_url"] = activity.mDouyinQrCode.serverPath
                } else {
                    params["douyin_url"] = ""
                }
                params["weibo_name"] = activity.mInfo.weibo_name
                params["weibo"] = activity.mInfo.weibo
                params["is_binding_weibo"] = activity.mInfo.is_binding_weibo
                params["contact_number"] = activity.mInfo.contact_number
                params["is_show_phone"] = activity.mInfo.is_show_phone
                params["description"] = activity.mInfo.description
                params["detail_address"] = activity.mInfo.detail_address
                params["locate_address"] = activity.mInfo.locate_address
                // The server key for longitude is "long", and its value comes from lng.
                params["long"] = activity.mInfo.lng
                params["lat"] = activity.mInfo.lat
                params["signature"] = activity.mInfo.signature

                API.ask(User::class.java)
                    .modifyUserInfo(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SubmitObserver(activity, dialog, helper, 0))
            }
            else -> {
                // Final step. It is skipped after a cancel; otherwise it completes the sequence
                // and closes the page.
                if (activity.isSaveCanceled) return

                helper.complete()
                activity.finish()
            }
        }

    }
}
