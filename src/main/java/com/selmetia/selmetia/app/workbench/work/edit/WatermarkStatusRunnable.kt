/*
 * Runs a UI update by kind. Kind 0 labels the watermark row from the session flag, and other kinds
 * redraw the pure-mode UI as switched off.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import android.widget.TextView
import com.selmetia.selmetia.base.application.Session

class WatermarkStatusRunnable(
    private val fragment: WorkEditorPrivacyFragment,
    private val kind: Byte,
) : Runnable {

    override fun run() {
        when (kind) {
            // Only a flag of exactly 1 shows "开". Any other value shows "无".
            0.toByte() -> (fragment.binding.tvWatermark as TextView).text = if (Session
                    .sSession.userInfo.is_open_work_watermark == 1
            ) "开" else "无"

            else -> fragment.refreshPureModeUI(false)
        }
    }
}
