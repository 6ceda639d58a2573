/*
 * Handles the preview's close and save clicks, with the action chosen by classId.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Bitmap
import android.net.Uri
import android.view.View

class ImagePreviewClickListener(
    private val dialog: CommonImagePreviewDialog,
    private val classId: Byte,
) : View.OnClickListener {

    companion object {
        /** 关闭按钮 */
        const val ID_CLOSE: Byte = 0

        /** 保存图片 */
        const val ID_SAVE: Byte = 1
    }

    /** 点击事件处理 */
    override fun onClick(view: View) {
        // ID_SAVE stores the first non-null of mSpanFactory, mMetadataRepo and mGlyphChecker, the
        // same order Parcel.load shows them in.
        when (classId) {
            ID_SAVE ->
                with(dialog.parcel.image) {
                    // A Uri is decoded here, on the calling thread; if decoding gives null,
                    // nothing is saved and no toast appears.
                    if (null != mSpanFactory) dialog.saveImageUrl(mSpanFactory as String)
                    else if (null != mMetadataRepo) getBitmapFromUri(dialog.requireActivity(), mMetadataRepo as Uri)?.also {
                        dialog.saveImageBitmap(it)
                    }
                    else if (null != mGlyphChecker) dialog.saveImageBitmap(mGlyphChecker as Bitmap)
                }
            ID_CLOSE -> {
                dialog.dismiss()
            }
            else -> {
                // Any unknown id closes the dialog, just like ID_CLOSE.
                dialog.dismiss()
            }
        }
    }
}
