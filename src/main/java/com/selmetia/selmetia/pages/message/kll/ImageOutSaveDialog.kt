/*
 * Asks whether to save an outgoing image; on confirm it captures the holder's image view as a
 * bitmap and hands it to the activity's permission-checked save into the common folder.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.image.ImageFileTool
import io.socket.utf8.UTF8

class ImageOutSaveDialog(private val holder: KllActivity.ImageOutHolder): CommonDialog.Parcel(
    "是否保存图片?"
) {

    override fun onPositive() {
        try {
            val bitmap = UTF8.screenshots(holder.mIvImage)
            holder.activity.saveBitmapWithPermissionCheck(
                bitmap, generateFileName(),
                ImageFileTool.FolderType.FOLDER_COMMON, {
                })
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
