/*
 * Supplies preview settings for one selected image: saving is turned off, and large images are
 * loaded at half their size.
 */
package com.selmetia.selmetia.pages.module.common

import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.emoji2.text.EmojiProcessor
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.utilities.ext.loadImage

class CommonImageSelectorPreviewParcel(
    private val selectedImage: BeanImage,
    processor: EmojiProcessor
) : CommonImagePreviewDialog.Parcel(processor) {
    override val canSave: Boolean
        get() = false

    override fun load(activity: FragmentActivity, metaData: EmojiProcessor, view: ImageView) {
        // Halving is only considered when mMetadataRepo on the given processor is a non-null Uri;
        // otherwise the image is loaded with no size given.
        val mMetadataRepo = metaData.mMetadataRepo as Uri?
        if (null != mMetadataRepo) {
            val localSize = selectedImage.getLocalSize()
            val h = localSize.height
            val w = localSize.width
            // Either bound triggers halving, so a 2400 by 1800 image is loaded at 1200 by 900.
            if (w > 2000 || h > 4000) {
                view.loadImage(
                    selectedImage,
                    null,
                    w / 2,
                    h / 2
                )
                return
            }
        }

        view.loadImage(selectedImage, null, null, null)
    }
}
