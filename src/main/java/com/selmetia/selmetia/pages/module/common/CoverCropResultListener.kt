/*
 * Receives the crop screen's result for a video cover and uploads the cropped image. A cancelled
 * result or missing data ends the work here. Otherwise the cropped Uri is wrapped in a BeanImage
 * and uploaded with the parcel's cover source, and WorkVideoFacadeUpload1 gets the activity and
 * its fragment manager for the upload.
 */
package com.selmetia.selmetia.pages.module.common

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1
import com.yalantis.ucrop.UCrop
import component.ui.app.activity.delegate.IStartForResultListener

class CoverCropResultListener(private val activity: CommonVideoPreviewActivity) : IStartForResultListener {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (RESULT_OK != resultCode || null == data) {
            // 若取消了裁切，不作处理
            return
        }

        val resultUri = UCrop.getOutput(data)
        if (null != resultUri) {
            val uploader = UploadTool.newImageUploader(activity, activity.parcel!!.uploadCoverSource)
            val thumbnail = BeanImage(resultUri)

            uploader.add(thumbnail)
            val fm = activity.supportFragmentManager
            uploader.start(WorkVideoFacadeUpload1(activity, fm))
        }
    }

}
