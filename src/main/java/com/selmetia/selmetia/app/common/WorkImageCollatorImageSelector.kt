/*
 * Parcel for the image selector that addImages opens. It preselects the current images, caps the
 * count at addSetting.limit and hands the chosen list back to the activity.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class WorkImageCollatorImageSelector(
        private val activity: WorkImageCollatorActivity
) : CommonImageSelectorActivity.Parcel() {

    override fun style(): CommonImageSelectorActivity.Style {
        return CommonImageSelectorActivity.Style.TOP_INDICATOR
    }

    override fun selected(): List<BeanImage> {
        // Null entries are dropped, so only real images are preselected.
        return activity.mImages.orEmpty().filterNotNull()
    }

    override fun onCommit(images: ArrayList<BeanImage>) {
        activity.run {
            // When the parcel had no cover, the first chosen image becomes the cover. This checks
            // the parcel's original cover, not mCover.
            if (this.mParcel.cover == null && !images.isEmpty()) {
                showCover(images[0] as BeanImage, true, null)
            }

            // A new list is passed, so updateImages does not mistake it for the list already shown
            // and rebuilds the grid.
            updateImages(ArrayList<BeanImage?>(images))
        }
    }

    override fun limit(): Int {
        return activity.mParcel.addSetting.limit
    }
}
