package com.selmetia.selmetia.pages.user.login.dialog

import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.popover.WorkExportSelectorDialog
import com.selmetia.selmetia.tools.view.bean.SimpleImageData
import com.selmetia.selmetia.utils.image.ExportLongPhotoAsyncTask
import org.dranetix.openid.c

/**
 * Confirms the automatic export of a work (the export sheet's first choice): the work's images, in
 * the work's order, are exported as long photos signed with the current user, as the image sort
 * screen does for a picked order.
 */
class LoginDialogLoginOnFailureParcel(
    @Suppress("UNUSED_PARAMETER") dialog: WorkExportSelectorDialog,
    private val activity: FragmentActivity,
    private val workInfo: WorkInfo,
) : CommonDialog.Parcel("确定导出长图吗？") {

    override fun onPositive() {
        // Only image entries (content_type 1) are exported.
        val images = ArrayList<SimpleImageData>()
        for (content in workInfo.content) {
            if (content.content_type == 1) images.add(SimpleImageData(content.image_url))
        }
        // Signed with the avatar, the name and the QR code of the user's page.
        val user = Session.sSession.userInfo
        val material = c(null, "http://customer.photoapp.example/plaza/photographer/" + user.id,
            user.avatar_url, user.wx_qrcode_url, user.user_name, images, 0.toByte())
        ExportLongPhotoAsyncTask(activity, material).execute()
    }
}
