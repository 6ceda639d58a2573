package com.selmetia.selmetia.pages.schedule

import android.graphics.Bitmap
import android.widget.ImageView
import com.selmetia.selmetia.common.abs.CommonAbsSimpleTarget

/**
 * Crops the loaded cover to the cover view's width-to-height ratio before showing it.
 */
class CardRefreshTarget(
    private val scale: Float,
    private val activity: ScheduleCardCreatorActivity,
    width: Int,
    height: Int
) :
    CommonAbsSimpleTarget(width, height) {
    /**
     * Keeps the full width and the top part of the image: with scale 2.0, a bitmap 1000 wide
     * becomes 1000 by 500. If that height exceeds the bitmap's own height, the full height is
     * kept and the left part of the image is taken at the same ratio.
     */
    override fun onSafeReady(bitmap: Bitmap) {
        // 裁剪图片
        val tooTall = bitmap.width / scale > bitmap.height
        val cutWidth = if (tooTall) (bitmap.height * scale).toInt().coerceAtLeast(1) else bitmap.width
        val cutHeight = if (tooTall) bitmap.height else (bitmap.width / scale).toInt()
        val cutSrc: Bitmap = Bitmap.createBitmap(bitmap,0,0,cutWidth, cutHeight);
        (activity.binding.rootView as ImageView).setImageBitmap(cutSrc);
    }
}
