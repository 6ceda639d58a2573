/*
 * A full-screen deposit guide dialog that inflates a fixed layout and sets up the base dialog
 * through overrides: a drop-in popup animation, the soft keyboard kept hidden, and dismissal on a
 * root tap.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.selmetia.selmetia.R

import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class SeriesDepositGuideDialog : BaseFullScreenViewerDialog() {

    /**
     * The layout's root must be a LinearLayoutCompat, or the cast throws.
     */
    override fun getLayoutContent(layout: FrameLayout) : View = (layoutInflater
        .inflate(
            R.layout.dialog_series_guide_deposit,
            layout,
            false
        )
        ?: throw NullPointerException("rootView")) as LinearLayoutCompat

    override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out

    override fun obtainSoftInputMode()
        : Int = WindowManager.LayoutParams
        .SOFT_INPUT_STATE_ALWAYS_HIDDEN

    override fun obtainClickRootDismiss(): Boolean = true

}
