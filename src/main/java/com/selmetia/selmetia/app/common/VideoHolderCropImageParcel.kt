/*
 * Image-selector parcel that picks a single video cover image. It opens that image in the UCrop
 * screen, which writes a PNG into a newly named cache file, and registers a listener that uploads
 * the cropped result. isCrop chooses the options: true uses the radio options, and false uses the
 * plain options fixed to 16:9.
 */
package com.selmetia.selmetia.app.common

import android.graphics.Bitmap
import android.net.Uri
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.yalantis.ucrop.UCrop
import kotlin.text.cacheFile
import kotlin.text.createUniqueName

class VideoHolderCropImageParcel(
    val holder: WorkImageCollatorActivity.VideoHolder,
    private val isCrop: Boolean
) : CommonImageSelectorActivity.Parcel() {

    override fun limit(): Int {
        // Exactly one image is allowed, so onCommit reads only data[0].
        return 1
    }

    override fun onCommit(data: ArrayList<BeanImage>) {
        val file = cacheFile(createUniqueName(), "png")
        val options: UCrop.Options
        if (isCrop) {
            options = ThirdUCropTool.getUCropOptionsWithRadio()
        } else {
            options = ThirdUCropTool.getUCropOptions()
            // Crops without radio are locked to a 16:9 ratio, for example 1920x1080.
            options.withAspectRatio(16.0f, 9.0f)
        }
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        val crop = UCrop.of((data[0] as BeanImage).uri, Uri.fromFile(file))
            .withOptions(options)
        val intent = crop.getIntent(holder.activity)
        // The listener keeps this parcel so the upload can reach the holder.
        holder.activity.startActivityForResult(intent, VideoHolderCropResultListener(this))
    }
}
