package com.selmetia.selmetia.pages.module.common.business

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.module.common.CommonVideoSelectorActivity
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo

class LocalVideoSelectorParcel(
    private val parcel: BusinessVideoParcel,
    private val activity: SelmeTiaActivity,
    private val host: ModelCache,
) : CommonVideoSelectorActivity.Parcel() {
    override fun maxBitrateLimit(): Double? {
        return null
    }

    override fun maxDuration(): Long? {
        return null
    }

    override fun maxDurationTips(): String {
        return "视频时长过长，请压缩后再上传"
    }

    /**
     * The size argument is ignored, so the tip depends only on the parcel's VIP level.
     */
    override fun maxLimitTips(size: Long): String {
        return parcel.maxLimitTips()
    }

    override fun maxSize(): Long? {
        // Same limit as the parcel. For example, levels 1 and 2 allow 20,971,520 bytes.
        return parcel.maxSize()
    }

    override fun mimeFilter() {
    }

    override fun onResult(video: BeanVideo) {
        val uploadSource = parcel.getUploadSource()
        // Uses the parcel's upload source, so uploads from here use Series.
        val uploader = UploadTool.newVideoUploader(activity, uploadSource)
        uploader.add(video)
        val supportFragmentManager = activity.supportFragmentManager
        // The single selected video is added before start, so this upload covers only it.
        uploader.start(WorkVideoFacadeUpload1(host, supportFragmentManager))
    }
}
