package com.selmetia.selmetia.pages.message.visitor.dialog

import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog

/**
 * Opens the pictures of the track in the full-screen preview of the screen it was made with.
 */
class Director(private val activity: FragmentActivity) {

    /**
     * Shows the picture by its address. options is null from the track dialog and not read.
     */
    fun startToViewPhotos(image: ImageItem, options: Any?) {
        CommonImagePreviewDialog.show(
            activity.supportFragmentManager,
            CommonImagePreviewDialog.Parcel(EmojiProcessor(image.img_url))
        )
    }
}
