/*
 * Handles the crop screen's result. Only when the result is RESULT_OK, the intent is non-null and
 * UCrop's output URI is non-null does it create a video-cover image uploader, add that file and
 * start it with the cover upload callback.
 */
package com.selmetia.selmetia.app.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.yalantis.ucrop.UCrop
import component.ui.app.activity.delegate.IStartForResultListener

class VideoHolderCropResultListener(val parcel: VideoHolderCropImageParcel) : IStartForResultListener {

    override fun onActivityResult(resultCode: Int, intent: Intent?) {
        // A cancelled or empty crop result falls through silently, and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val file: Uri? = UCrop.getOutput(intent)
            if (file != null) {
                val uploader: AbsUploader = UploadTool.newImageUploader(parcel.holder.activity, ImageSource.VIDEO_COVER)
                uploader.add(BeanImage(file))
                uploader.start(VideoHolderCoverUploadCallback(parcel, parcel.holder.activity.supportFragmentManager))
            }
        }
    }
}
