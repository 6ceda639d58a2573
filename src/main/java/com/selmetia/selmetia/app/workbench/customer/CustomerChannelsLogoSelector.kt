/*
 * Takes the single image picked in the common selector and sends it through a square crop whose
 * output file comes from cacheImage(). The crop is started on the edit activity with
 * UCrop.REQUEST_CROP, so its result arrives in that activity's onActivityResult.
 */
package com.selmetia.selmetia.app.workbench.customer

import android.net.Uri

import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.yalantis.ucrop.UCrop

import java.util.ArrayList

import kotlin.text.cacheImage

class CustomerChannelsLogoSelector(
    private val activity: CustomerChannelsEditActivity
) : CommonImageSelectorActivity.Parcel() {

    override fun onCommit(data: ArrayList<BeanImage>) {
        val uploadList = data

        val currentFile = cacheImage()
        val options = ThirdUCropTool.getUCropOptions().apply {
            withAspectRatio(1F, 1F)
        }

        // Only the first entry is used, and limit() keeps the selection to one image.
        val crop = UCrop.of(uploadList[0].uri, Uri.fromFile(currentFile))
            .withOptions(options)
        activity.startActivityForResult(crop.getIntent(activity), UCrop.REQUEST_CROP)
    }

    override fun limit(): Int {
        return 1
    }
}
