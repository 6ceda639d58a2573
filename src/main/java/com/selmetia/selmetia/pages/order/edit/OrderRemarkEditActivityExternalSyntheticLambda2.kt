/*
 * Single-argument callbacks for the remark editor's image grid. Both branches build a parcel, post
 * it to a new dialog through DataIntent and show that dialog on the activity's fragment manager.
 * The argument is an ImageData for kind 0 and an Int tile position for any other kind.
 */
package com.selmetia.selmetia.pages.order.edit

import androidx.emoji2.text.EmojiProcessor
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter
import com.selmetia.selmetia.pages.user.story.UserStoryManageDelStoryParcel
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

public class OrderRemarkEditActivityExternalSyntheticLambda2(
    private val activity: OrderRemarkEditActivity,
    private val kind: Byte
) : Function1<Any, Unit> {
    // kind 0 previews an image, any other kind confirms deleting the image at a position
    public override fun invoke(it: Any) {

        when (kind) {
            0.toByte() -> {
                val data = it as CommonColumn3GridEditAdapter.ImageData
                val supportFragmentManager = this.activity.supportFragmentManager
                // The preview is built from the image url plus the ORDER_PHOTO_PREVIEW suffix,
                // matching the tile image loaded by Lambda1 kind 0.
                val parcel = CommonImagePreviewDialog.Parcel(
                    EmojiProcessor(data.url + ImageUrlPreset.ORDER_PHOTO_PREVIEW.suffix)
                )
                val fragment: BaseDialogFragment = CommonImagePreviewDialog()
                DataIntent.post(fragment, parcel)
                fragment.show(supportFragmentManager, "")
            }
            else -> {
                // pos counts tiles, and refreshList skips entries with an empty url, so a tile
                // position equals its imageList index only when no earlier entry has an empty url.
                val pos = it as Int
                val supportFragmentManager = this.activity.supportFragmentManager
                // Nothing is removed here. Removal of the image at pos is left to the confirm
                // dialog through UserStoryManageDelStoryParcel.
                val parcel = UserStoryManageDelStoryParcel(this.activity, pos)
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, parcel)
                fragment.show(supportFragmentManager, "")
            }
        }
    }
}
