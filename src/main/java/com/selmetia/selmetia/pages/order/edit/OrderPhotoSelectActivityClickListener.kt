/*
 * Handles clicks on the photo-select screen's controls. The constructor's kind byte picks the
 * action: 0 closes the activity, 1 runs an upload check, 2 shares the order, and 3 opens the
 * download-permission dialog. Any other value toggles album expansion. Each branch reads the order
 * detail or fields from the activity the listener was built with.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import androidx.transition.ViewUtilsApi19
import com.hjq.toast.Toaster
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.umeng.socialize.UMShareAPI
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlin.io.getDomain

class OrderPhotoSelectActivityClickListener(private val activity: OrderPhotoSelectActivity, private val kind: Byte) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0.toByte()) {
            activity.finish()
        }
        else if (kind == 1.toByte()) {
            val state = activity.requireDetail().state
            // Only these state codes start the upload guard. For any other state, including null,
            // the click does nothing. requireBaseCheck runs before runFrom on the same guard
            // instance.
            if (state == 3004 || state == 3005 || state == 3006 || state == 3008 || state == 3009 || state == 3010 || state == 3011 || state == 3012 || state == 3013) {
                BuiltinImageUploadGuard(activity).run {
                    requireBaseCheck()
                    runFrom(0, OrderRemarkEditActivityExternalSyntheticLambda3(activity, 2))
                }
            }
        }
        else if (kind == 2.toByte()) {
            val detail = activity.requireDetail()
            // Throws if the detail has no state, unlike the nullable comparison in the upload
            // branch above.
            val shareType = detail.state!!
            // States from 3007 up share with the customer name as title and the order cover. Lower
            // states share a fixed title and fall back to the first shareable photo's URL when the
            // cover is null.
            if (shareType >= 3007) {
                // With no shareable photos nothing is shared, and the activity's empty-share
                // dialog is shown instead.
                if (activity.shareablePhotos().isNotEmpty()) {
                    UMShareAPI.get(activity)
                    ViewUtilsApi19.init()
                    Toaster.shareMin(activity,
                        detail.customerInfo?.name ?: "", "来自" + (detail.userInfo?.username ?: "") + "的订单",
                        detail.coverUrl, "pages/order/gallery?orderId=" + detail.id,
                        "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.app.example%2Forder%2Fadd%2F" + detail.id + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect",
                        ShareResultListener(null, 1))
                }
                else {
                    activity.showEmptyShareDialog()
                }
            }
            else {
                if (activity.shareablePhotos().isNotEmpty()) {
                    Toaster.shareMin(activity,
                        "点击开始选片", "来自" + (detail.userInfo?.username ?: "") + "的订单",
                        detail.coverUrl ?: activity.shareablePhotos()
                            .firstOrNull()?.url, "/pages/select/entry?order_id=" + detail.id,
                        getDomain() + "/wechatapp/select/" + detail.id,
                        ShareResultListener(null, 1))
                }
                else {
                    activity.showEmptyShareDialog()
                }
            }
        }
        else if (kind == 3.toByte()) {
            activity.apply {
                val fragmentManager = supportFragmentManager
                val fragment: BaseDialogFragment = DownloadPermissionDialog()
                // The current modifyDownLoadType and a callbacks object are posted to the dialog
                // before show. The dialog therefore opens with the value last stored by
                // requestModifyDownloadType.
                DataIntent.post(fragment, DownloadPermissionDialog.Parcel(
                    modifyDownLoadType, OrderEditActivityCallbacks(activity)
                ))
                fragment.show(fragmentManager, "")
            }
        }
        else {
            // Fallback for any kind value other than 0 to 3.
            activity.isAlbumExpanded = !activity.isAlbumExpanded
        }
    }
}
