/*
 * Configures the video preview screen for series uploads. It fixes the upload source and web-view
 * flag, and picks the size limit and its tip from the signed-in user's VIP level.
 * showVideoTypeSelector opens a bottom dialog whose two callbacks lead to onVideoChangeByLink or
 * onVideoChangeByLocal. Both run a BuiltinVideoUploadGuard on the activity held in the host's
 * cache. The local path hands a LocalVideoSelectorParcel to the selector screen, and that parcel
 * reuses these limits.
 */
package com.selmetia.selmetia.pages.module.common.business

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import com.selmetia.selmetia.pages.module.common.CommonVideoSelectorActivity
import com.selmetia.selmetia.pages.work.edit.dialog.VideoTypeSelectorBottomDialog
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadStepCallback as BuiltinVideoUploadGuardStep
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlin.text.`Regex$$ExternalSyntheticLambda0`

abstract class BusinessVideoParcel : CommonVideoPreviewActivity.Parcel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var lastHost: ModelCache

    override val uploadSource get() = VideoSource.Series

    override val forWebView get() = false

    // Size limits and their tips depend on the user's VIP level
    override fun maxLimitTips(): String {
        // Branches on the enum ordinal, so reordering the VIP level enum changes which tip each
        // user sees; ordinals outside 1–4 get an empty tip.
        return when (Session.sSession.userInfo.vipLevel().ordinal) {
            1, 2 -> {
                "高级版最多可上传20M以内的视频，请手动压缩后再试哦"
            }
            3, 4 -> {
                "最大支持500M的视频，裁剪一段不超过限制的精彩视频上传吧！"
            }
            else -> ""
        }
    }

    override fun maxSize(): Long? {
        // Ordinals outside 1–4 fall through to 0L, matching the empty tip above.
        return when (Session.sSession.userInfo.vipLevel().ordinal) {
            1, 2 -> {
                // 20 × 1024 × 1024 = 20,971,520 bytes for ordinals 1 and 2.
                20L * 1024 * 1024
            }
            3, 4 -> {
                // The Long literal keeps 2048 × 1024 × 1024 = 2,147,483,648 bytes from overflowing
                // Int, whose maximum is one below that.
                2048L * 1024 * 1024
            }
            else -> 0L
        }
    }

    fun onVideoChangeByLink(host: ModelCache) {
        // Casts the host's cache to the preview activity; any other object there throws
        // ClassCastException.
        val activity = host.cache as CommonVideoPreviewActivity
        val guard = BuiltinVideoUploadGuard(activity)
        // The step is added before runFrom(0) starts the guard, so it is part of the run.
        guard.steps.add(BuiltinVideoUploadGuardStep(guard, 1))
        guard.runFrom(0, `Regex$$ExternalSyntheticLambda0`(host, activity, 5))
    }

    fun onVideoChangeByLocal(host: ModelCache) {
        val activity = host.cache as CommonVideoPreviewActivity
        val guard = BuiltinVideoUploadGuard(activity)
        guard.requireBaseCheck()
        // The lambda given to the traffic check reroutes to onVideoChangeByLink for the same host.
        guard.requireTraffic(true) { onVideoChangeByLink(host) }
        guard.runFrom(0) {
            activity.startActivity(
                DataIntent.post(
                    activity,
                    CommonVideoSelectorActivity::class.java,
                    LocalVideoSelectorParcel(this, activity, host)
                )
            )
        }
    }

    // Lets the user choose between a linked video and a local one
    fun showVideoTypeSelector(activity: SelmeTiaActivity, host: ModelCache) {
        val supportFragmentManager = activity.supportFragmentManager
        val parcel = VideoTypeSelectorBottomDialog.Parcel(
            { onVideoChangeByLink(host) },
            { onVideoChangeByLocal(host) }
        )
        val fragment: BaseDialogFragment = VideoTypeSelectorBottomDialog()
        // The parcel is posted to the fragment before show, so the dialog has both callbacks when
        // it opens.
        DataIntent.post(fragment, parcel)
        fragment.show(supportFragmentManager, "")
    }
}
