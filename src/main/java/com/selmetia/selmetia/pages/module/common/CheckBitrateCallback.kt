package com.selmetia.selmetia.pages.module.common

import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo

/**
 * Goes on with a picked video once its checks passed or the bitrate notice was accepted: the
 * parcel's precheck runs, then the video is handed over and the selector closes, as a tap in the
 * list does.
 */
class CheckBitrateCallback(
    private val activity: CommonVideoSelectorActivity,
    private val video: BeanVideo
) : () -> Unit {
    override fun invoke() {
        activity.parcel.precheckThen(activity, video) {
            activity.parcel.onResult(video)
            activity.finish()
        }
    }
}
