/*
 * Turns seek bar progress into a duration in seconds, stores it on the activity and shows it as
 * text. classId 0 writes the countdown label, and any other value writes the full-times label.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import android.widget.SeekBar

class SplashSeekBarListener(private val activity: WechatAppSplashSettingActivity, private val classId: Byte) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (classId.toInt()) {
            0 -> {
                // Progress is zero-based, so 0 becomes 1s and 4 becomes 5s.
                val second = progress + 1
                activity.binding.tvCountDownDesc.text = "${second}s"
                activity.duration = second
            }

            else -> {
                val second = progress + 1
                activity.binding.tvFullTimesMode.text = "${second}s"
                activity.duration = second
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
