/*
 * Does one of two jobs, chosen by classId. Byte 0 takes the image page's OnBackPressedCallback and
 * closes the folder dropdown if it is open, or else passes back on to the default handling. Any
 * other byte checks a BeanVideo picked on the video page against size, then duration, then
 * bitrate. It stops at the first limit exceeded, showing a toast or a dialog, and hands the video
 * to CheckBitrateCallback only when every check passes.
 */
package com.selmetia.selmetia.pages.module.common

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonVideoBitrateLimitDialog
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import org.dranetix.openid.ToastHelper

/**
 * 统一返回键与视频选择校验逻辑，分别服务图片多选页与单视频页。
 */
class CommonImageSelectorCallback(
    private val activity: SelmeTiaActivity,
    private val classId: Byte
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (classId) {
            0.toByte() -> {
                activity as CommonImageSelectorActivity
                val callback = item as OnBackPressedCallback
                if ((activity.binding.tvVisitorSetting as RecyclerView).visibility == View.VISIBLE) {
                    activity.closeFolderDropdown()
                } else {
                    // The callback is disabled first, or onBackPressed would dispatch straight
                    // back into this same enabled callback.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                activity as CommonVideoSelectorActivity
                val video = item as BeanVideo
                val videoSize = video.fileSize
                val duration = video.duration
                // 先校验文件大小，再走时长和码率分发
                val maxSize = activity.parcel.maxSize()
                // A null maxSize means there is no size limit.
                if (maxSize != null && videoSize > maxSize.toLong()) {
                    ToastHelper.show(activity.parcel.maxLimitTips(videoSize))
                } else {
                    val maxDuration = activity.parcel.maxDuration()
                    // 时长超限时直接提示，不再继续校验码率。
                    if (maxDuration != null && duration > maxDuration.toLong()) {
                        ToastHelper.show(activity.parcel.maxDurationTips())
                    } else {
                        val callback = CheckBitrateCallback(activity, video)
                        // When no limit is configured, 3.0 is used.
                        val maxBitrate = activity.parcel.maxBitrateLimit()?.toDouble() ?: 3.0
                        val bitrateMb = if (duration > 0) {
                            // Bitrate in Mbit/s from bytes and milliseconds: 30,000,000 bytes over
                            // 60,000 ms gives 240,000,000 bits / 60 s / 1,048,576 ≈ 3.81, which is
                            // above the default 3.0.
                            videoSize * 8.0 / (duration / 1000.0) / 1024.0 / 1024.0
                        } else {
                            // A zero or negative duration gives 0.0, which always passes the check
                            // below.
                            0.0
                        }
                        // 码率不超过配置上限时直接继续，否则先弹出码率提示对话框。
                        if (bitrateMb <= maxBitrate) {
                            callback.invoke()
                        } else {
                            val fragment: BaseDialogFragment = CommonVideoBitrateLimitDialog()
                            // The dialog is given the measured bitrate and the same continuation,
                            // wrapped in CheckMaxBitrateThen, before show is called.
                            DataIntent.post(
                                fragment,
                                CheckMaxBitrateThen(
                                    bitrateMb,
                                    callback
                                )
                            )
                            fragment.show(activity.supportFragmentManager, "")
                        }
                    }
                }
            }
        }
    }
}
