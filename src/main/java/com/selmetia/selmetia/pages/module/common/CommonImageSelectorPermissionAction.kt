/*
 * Re-requests permissions and reloads media by calling requestPermissionsThenLoad(true). The
 * activity is cast to the image selector for byte 0 and to the video selector otherwise, and the
 * cast throws on a mismatch.
 */
package com.selmetia.selmetia.pages.module.common

import com.selmetia.selmetia.base.activity.SelmeTiaActivity

// 重新申请权限并加载媒体；classId 区分图片页与视频页
class CommonImageSelectorPermissionAction(
    private val activity: SelmeTiaActivity,
    private val classId: Byte
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                activity as CommonImageSelectorActivity
                return activity.requestPermissionsThenLoad(true)
            }
            else -> {
                activity as CommonVideoSelectorActivity
                return activity.requestPermissionsThenLoad(true)
            }
        }
    }
}
