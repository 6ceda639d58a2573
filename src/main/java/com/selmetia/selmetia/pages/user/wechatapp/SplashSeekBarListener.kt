package com.selmetia.selmetia.pages.user.wechatapp

import android.widget.SeekBar

/**
 * classId 0 writes the countdown label, any other the full-times label; both set the same
 * duration.
 */
class SplashSeekBarListener(private val activity: WechatAppSplashSettingActivity, private val classId: Byte) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
        when (classId.toInt()) {
            0 -> {
                // Progress starts at 0, so duration is progress + 1 seconds: progress 4 gives
                // "5s".
                val second = p1 + 1
                activity.binding.tvCountDownDesc.text = "${second}s"
                activity.duration = second
            }

            else -> {
                val second = p1 + 1
                activity.binding.tvFullTimesMode.text = "${second}s"
                activity.duration = second
            }
        }
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
    }
}
