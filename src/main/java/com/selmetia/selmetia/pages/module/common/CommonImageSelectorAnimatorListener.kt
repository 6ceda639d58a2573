/*
 * Drives the height of the LinearLayoutCompat in binding.tvVisitorBack from a ValueAnimator, so
 * the selected-image strip resizes frame by frame.
 */
package com.selmetia.selmetia.pages.module.common

import android.animation.ValueAnimator
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * 已选图片区域高度动画的监听类。
 */
class CommonImageSelectorAnimatorListener(
    private val activity: CommonImageSelectorActivity,
    private val classId: Byte
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both classId branches run the same code, so every byte gives the same result.
        when (classId) {
            0.toByte() -> {
                (activity.binding.tvVisitorBack as LinearLayoutCompat).apply {
                    // The animator must produce Int values or this cast throws, and requestLayout
                    // makes the new height take effect.
                    layoutParams.height = animation.animatedValue as Int
                    requestLayout()
                }
            }
            else -> {
                (activity.binding.tvVisitorBack as LinearLayoutCompat).apply {
                    layoutParams.height = animation.animatedValue as Int
                    requestLayout()
                }
            }
        }
    }
}
