/*
 * Sets up the image preview dialog for order agreement images with saving turned off and a light
 * background.
 */
package com.selmetia.selmetia.pages.order.agreement

import androidx.emoji2.text.EmojiProcessor
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog

class OrderAgreementDetailLoadDataParcel(context: EmojiProcessor) :
    CommonImagePreviewDialog.Parcel(context) {
    override val canSave: Boolean
        get() = false

    override val backgroundMode: CommonImagePreviewDialog.BackgroundMode
        get() = CommonImagePreviewDialog.BackgroundMode.LIGHT
}
