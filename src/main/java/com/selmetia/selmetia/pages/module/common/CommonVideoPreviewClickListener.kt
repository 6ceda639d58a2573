/*
 * Runs a stored click callback, taking it from target according to classId. Id 0 means target is
 * itself a function, 1 means a TopAction, 2 an InfoOverlayConfig, and any other id a BannerConfig.
 * A target of the wrong type makes the cast throw when the view is clicked.
 */
package com.selmetia.selmetia.pages.module.common

import android.view.View

/**
 * 点击事件
 */
internal class CommonVideoPreviewClickListener(
    target: Any,
    private val classId: Byte
) : View.OnClickListener {

    private val target = target

    override fun onClick(v: View) {
        when (classId) {
            0.toByte() -> {
                val onClick = target as () -> Unit
                onClick.invoke()
            }
            1.toByte() -> {
                val onClick = (target as CommonVideoPreviewActivity.TopAction).onClick
                onClick.invoke()
            }
            2.toByte() -> {
                val parcel = (target as CommonVideoPreviewActivity.InfoOverlayConfig).onClick
                parcel.invoke()
            }
            else -> {
                val onClick = (target as CommonVideoPreviewActivity.BannerConfig).onClick
                onClick.invoke()
            }
        }
    }
}
