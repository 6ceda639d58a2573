/*
 * Adapts the common video selector's hooks to one of two callers chosen by classId. With classId
 * 0, onResult holds a (BeanVideo) -> Any? that gets the chosen video, and the size limit and tip
 * follow the user's vipLevel ordinal. With any other value, onResult holds a
 * WechatAppSplashVideoFragment. The video is then uploaded right away as a UserSplash source, and
 * WorkVideoFacadeUpload1 handles completion. classId 1 alone caps duration at 15000 and uses the
 * 15-second tip.
 */
package com.selmetia.selmetia.pages.work.edit

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.module.common.CommonVideoSelectorActivity
import com.selmetia.selmetia.pages.user.wechatapp.fragment.WechatAppSplashVideoFragment
import com.selmetia.selmetia.tools.builtin.upload.StorageGate
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource

/**
 * 选择视频后的处理，按 classId 区分调用方
 */
class WorkVideoFacadeSelectVideoThen1(
    val onResult: Any,
    val classId: Byte,
) : CommonVideoSelectorActivity.Parcel() {
    override fun onResult(video: BeanVideo) {
        when (classId.toInt()) {
            // onResult must be the function here; if classId and onResult do not match, the cast
            // throws.
            0 -> (onResult as (BeanVideo) -> Any?).invoke(video)
            else -> {
                val fragment = onResult as WechatAppSplashVideoFragment
                val activity = fragment.requireActivity() as SelmeTiaActivity
                val uploader = UploadTool.newVideoUploader(activity, VideoSource.UserSplash)
                uploader.add(video)
                val supportFragmentManager = activity.supportFragmentManager
                // The fragment constructor gives classId 10, whose completion branch stores the
                // server path in the fragment.
                uploader.start(WorkVideoFacadeUpload1(fragment, supportFragmentManager))
            }
        }
    }

    override fun maxDuration() = when (classId.toInt()) {
        1 -> 15000L
        else -> super.maxDuration()
    }

    override fun maxDurationTips() = when (classId.toInt()) {
        1 -> "需上传15s以内视频"
        else -> super.maxDurationTips()
    }

    /**
     * Limits are built from 1024 × 1024 units. Ordinal 1 or 2 gives 20,971,520, ordinal 3 or 4
     * gives 2048 units (2,147,483,648), and other ordinals give 0. Any non-zero classId gives
     * 52,428,800.
     */
    override fun maxSize(): Long = when (classId.toInt()) {
        0 -> {
            val ordinal = Session.sSession.userInfo.vipLevel().ordinal
            if (ordinal == 1 || ordinal == 2) {
                20L * 1024 * 1024
            } else if (ordinal == 3 || ordinal == 4) {
                2048L * 1024 * 1024
            } else {
                0L
            }
        }
        else -> 50L * 1024 * 1024
    }

    override fun precheckThen(
        activity: CommonVideoSelectorActivity,
        bean: BeanVideo,
        onCheckPass: () -> Unit
    ) {
        val guard = BuiltinVideoUploadGuard(activity)
        // Every classId gets the same single StorageGate, sized by the chosen file's fileSize, and
        // the guard starts at step index 0.
        guard.steps.add(StorageGate(guard, bean.fileSize, 1))
        guard.runFrom(0, onCheckPass)
    }

    override fun maxLimitTips(max: Long) = when (classId.toInt()) {
        0 -> {
            val ordinal = Session.sSession.userInfo.vipLevel().ordinal
            if (ordinal == 1 || ordinal == 2) {
                "高级版最多可上传20M以内的视频，请手动压缩后再试哦"
            } else if (ordinal == 3 || ordinal == 4) {
                "最大支持500M的视频，裁剪一段不超过限制的精彩视频上传吧！"
            } else {
                ""
            }
        }
        else -> super.maxLimitTips(max)
    }
}
