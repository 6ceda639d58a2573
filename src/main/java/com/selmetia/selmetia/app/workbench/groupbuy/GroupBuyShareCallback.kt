/*
 * Routes one QR-policy callback to one of five targets chosen by classId. 0 applies a ShareMode to
 * GroupBuyShareActivity. 1 shows a download dialog for a photographer poster link. 2 loads a link
 * into a QRCodeView. 3 picks the code type on an order QR dialog. Any other value appends QR items
 * to a series poster adapter. Each branch casts both target and value, so a mismatched pair throws
 * ClassCastException.
 */
package com.selmetia.selmetia.app.workbench.groupbuy

import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog
import com.selmetia.selmetia.pages.poster.common.dialog.QRCodeDownloadForInnerDialog
import com.selmetia.selmetia.pages.poster.common.dialog.QRCodeDownloadForInnerDialog.Parcel
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter
import com.selmetia.selmetia.tools.builtin.user.`BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback`
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.view.QRCodeView
import component.utilities.android.DisplayUtils

class GroupBuyShareCallback(private val target: Any, private val classId: Byte) : `BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback`<Any?> {

    override fun get(view: Any?) {
        when (classId) {
            0.toByte() -> (target as GroupBuyShareActivity).selectShareMode(view as ShareMode)
            1.toByte() -> {
                val activity = target as PhotographerPosterActivity
                val link = view as String
                // Only a usable mini-app that is not of the general using type gets the plain
                // title. Every other case gets the system-code title.
                val title = (if (Session.sSession.userInfo.wechatAppStatus().isUsable && !Session.sSession.userInfo.wechatAppUsingType().isGeneral
                ) "小程序码" else "系统小程序码（不建议印刷）")
                QRCodeDownloadForInnerDialog.show(activity.supportFragmentManager, Parcel(Session.sSession.userInfo.user_name, title  , link, null));
            }

            2.toByte() -> (target as QRCodeView).load(view as String, false)
            // LITE selects false and SPECIAL selects true. Any other mode falls back to whether
            // the user's mini-app is usable.
            3.toByte() -> when ((view as ShareMode)) {
                ShareMode.MINI_PROGRAM_LITE -> (target as OrderQRCodeShareDialog).setSelectedCode(false)
                ShareMode.MINI_PROGRAM_SPECIAL -> (target as OrderQRCodeShareDialog).setSelectedCode(true)
                else -> (target as OrderQRCodeShareDialog).setSelectedCode(Session.sSession.userInfo.wechatAppStatus().isUsable)
            }

            else -> {
                val activity = target as SeriesGeneratePosterActivity
                val link = view as String
                // A 50dp spacer item is added before the QR item, so the code follows a gap at the
                // end of the list.
                activity.adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.SPACER, 0, null, DisplayUtils.dp2px(50f), null, null))
                activity.adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.QRCODE, 0, null, null, null, link))
            }
        }
    }
}
