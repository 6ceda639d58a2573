/*
 * Save-click listener bound to a given EmojiProcessor rather than the dialog's parcel: ID_SAVE_URL
 * saves its link, and any other id decodes and saves its Uri.
 */
package com.selmetia.selmetia.common.dialog

import android.net.Uri
import android.view.View
import androidx.emoji2.text.EmojiProcessor

class ImagePreviewSaveClickListener(
    private val dialog: CommonImagePreviewDialog,
    private val processor: EmojiProcessor,
    private val classId: Byte,
) : View.OnClickListener {

    companion object {
        /** 保存链接图片 */
        const val ID_SAVE_URL: Byte = 0
    }

    /** 点击事件处理 */
    override fun onClick(view: View) {
        when (classId) {
            // The cast needs mSpanFactory to be non-null; a null value throws.
            ID_SAVE_URL ->
                dialog.saveImageUrl(processor.mSpanFactory as String)
            else ->
                getBitmapFromUri(dialog.requireActivity(), processor.mMetadataRepo as Uri)?.also {
                    // Reached only when the Uri decodes to a bitmap; otherwise nothing is saved.
                    dialog.saveImageBitmap(it)
                }
        }
    }
}
