/*
 * Runs deferred UI work for the edit fragment, with kind choosing the task. Kind 0 plays a guide
 * pointing at the watermark group, kind 1 sets the watermark label from the session, and any other
 * kind refreshes the pure-mode UI with false.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import io.socket.parser.IOParser

class ModifyWorkFragmentRunnable(private val fragment: ModifyWorkFragment, private val kind: Byte) : Runnable {
    override fun run() {
        when (kind) {
            0.toByte() -> {
                // The guide is built on the activity's content root so it can overlay the whole
                // screen while being anchored to groupWatermark.
                val root = fragment.requireActivity().findViewById<FrameLayout>(android.R.id.content)
                val decoder = IOParser.Decoder(root)
                val builder = `Guider$Frame$Builder`(R.layout.guide_home_work_1)
                builder.target = fragment.binding.groupWatermark as LinearLayout
                builder.setGravity(Gravity.END or Gravity.BOTTOM)
                // Offsets are given in dp and converted to pixels for the current display. The
                // negative Y value shifts the frame in the opposite vertical direction from the X
                // offset.
                builder.offsetX = DisplayUtils.dp2px(16f)
                builder.offsetY = DisplayUtils.dp2px(-16f)
                // The guide cannot be dismissed by touching outside it.
                builder.outsideCancelable = false
                builder.animationAgent = OverAnimationAgent(2)
                decoder.addFrame(builder)
                decoder.play()
            }

            // An is_open_work_watermark value of 0 shows 无, and any other value shows 开.
            1.toByte() -> {
                (fragment.binding.tvWatermark as TextView).text = if (Session.sSession.userInfo.is_open_work_watermark == 0) {
                    "无"
                } else {
                    "开"
                }
            }

            else -> {
                fragment.refreshPureModeUI(false);
            }
        }
    }
}
