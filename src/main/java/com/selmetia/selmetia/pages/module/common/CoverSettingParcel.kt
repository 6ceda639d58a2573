/*
 * Starts cover cropping once the user picks an image in CommonImageSelectorActivity. The first
 * picked image is cropped to 16:9 and written as a PNG to a newly named cache file.
 * CoverCropResultListener then receives the crop result.
 */
package com.selmetia.selmetia.pages.module.common

import android.graphics.Bitmap
import android.net.Uri
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.yalantis.ucrop.UCrop
import kotlin.text.cacheFile
import kotlin.text.createUniqueName

class CoverSettingParcel(private val activity: CommonVideoPreviewActivity) : CommonImageSelectorActivity.Parcel() {

    override fun onCommit(items: ArrayList<BeanImage>) {
        val thumbnailFile = cacheFile(createUniqueName(), "png")
        val options = ThirdUCropTool.getUCropOptions()
        options.withAspectRatio(16f, 9f)
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        // Only the first item is used. An empty list, or an item whose uri is null, throws.
        val item = items[0]
        val intent = UCrop.of(item.uri!!, Uri.fromFile(thumbnailFile)).withOptions(options).getIntent(activity)
        activity.startActivityForResult(intent, CoverCropResultListener(activity))
    }

}
