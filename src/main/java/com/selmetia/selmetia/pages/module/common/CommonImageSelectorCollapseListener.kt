/*
 * Shows or hides the LinearLayoutCompat in binding.tvVisitorBack at the edges of its height
 * animation. Byte 0 hides it when the animation ends, byte 1 shows it when it starts, and every
 * other case falls back to the adapter's empty default.
 */
package com.selmetia.selmetia.pages.module.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * 已选图片区域展开与收起动画的状态监听类。
 */
class CommonImageSelectorCollapseListener(
    private val activity: CommonImageSelectorActivity,
    private val classId: Byte
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (classId) {
            0.toByte() -> {
                (activity.binding.tvVisitorBack as LinearLayoutCompat).visibility = View.GONE
            }
            else -> {
                super.onAnimationEnd(animation)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (classId) {
            // Making the strip visible before the first frame lets the growth be seen from the
            // start.
            1.toByte() -> {
                (activity.binding.tvVisitorBack as LinearLayoutCompat).visibility = View.VISIBLE
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }
}
