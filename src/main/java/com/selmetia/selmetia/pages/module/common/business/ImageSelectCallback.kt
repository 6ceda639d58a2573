/*
 * Sends the first committed image from the selector to a UCrop screen fixed at a 16:9 ratio, with
 * its output written to the file cacheImage returns. The crop intent goes through the form's
 * imageLauncher, whose callback uploads the cropped file.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.content.Intent
import android.net.Uri

import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.yalantis.ucrop.UCrop

import java.io.File

class ImageSelectCallback(private val activity:LinkVideoFormActivity) : CommonImageSelectorActivity.Parcel() {

    override fun onCommit(list: ArrayList<BeanImage>) {
        val cacheFile: File = cacheImage()
        val options = ThirdUCropTool.getUCropOptions()
        options.withAspectRatio(16f, 9f)
        // list[0] assumes at least one image was committed.
        val intent: Intent = UCrop.of(list[0].uri!!, Uri.fromFile(cacheFile)).withOptions(options).getIntent(activity)
        activity.imageLauncher.launch(intent)
    }
}
