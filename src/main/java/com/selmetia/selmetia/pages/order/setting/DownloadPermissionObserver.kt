/*
 * After a successful API call, shows a toast and writes the chosen download type back into the
 * activity's detailInfo and the download-permission row text.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.api.observer.APIObserver

import component.ui.widget.item.setting.impl.ImageTextArrowItemView

import org.dranetix.openid.ToastHelper

class DownloadPermissionObserver(
    private val activity: OrderSettingSelectorActivity,
    downloadType: Int
) : APIObserver<Any>() {

    private val downloadType = downloadType.toByte()

    override fun onSuccess(data: Any) {
        ToastHelper.show("修改成功")
        activity.apply {
            // detailInfo must already be set or !! throws. The label index is downloadType - 1, so
            // types 1 to 3 pick entries 0 to 2 (type 3 shows the last label), and any other value
            // is out of range.
            detailInfo!!.download_type = downloadType.toInt()
            (binding.llVipTips as ImageTextArrowItemView).setDefaultText(downloadTypeText[downloadType - 1])
        }
    }
}
