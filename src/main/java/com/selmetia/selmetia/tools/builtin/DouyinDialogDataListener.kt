package com.selmetia.selmetia.tools.builtin

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileDouyinDialog

/**
 * Confirms removing the Douyin QR code. Removal only clears the dialog's code; nothing is sent
 * until commit.
 */
class DouyinDialogDataListener(private val dialog: UserInfoEditProfileDouyinDialog) :
    CommonDialog.Parcel("确认删除图片吗？") {

    override fun onPositive() {
        dialog.updateQRCode(null)
    }
}
