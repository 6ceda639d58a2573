package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource

/**
 * Uploads the given paths as order-remark images. It reads activity.parcel, so it must run only
 * after onDataReceived has set it.
 */
class OrderRemarkUploadAction(private val activity: OrderRemarkEditActivity,
                              private val list: ArrayList<String>) : () -> Unit {

    override fun invoke() {
        val parcel = activity.parcel
        val uploader: AbsUploader = UploadTool.newImageUploader(activity, ImageSource.ORDER_REMARK,
            parcel.orderImageSource, parcel.orderId)
        // All paths are queued before start, and progress is shown through UploadProgressListener
        // on the activity's fragment manager.
        // The paths are the picked images' uri texts.
        uploader.addAll(list.map { BeanImage(Uri.parse(it)) })
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        uploader.start(WorkVideoFacadeUpload1(activity,
            supportFragmentManager))
    }
}
