/*
 * Shows the series-management guide as a dark full-screen dialog. It inflates a single layout,
 * uses the popup animations and closes when the root is tapped.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration

/**
 * 套系管理-引导
 */
@Configuration
class SeriesManageGuideDialog : BaseFullScreenViewerDarkDialog() {
    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun obtainClickRootDismiss(): Boolean = true

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_guide_manage, layout, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException unless the inflated layout's root is a
        // LinearLayoutCompat.
        return view as LinearLayoutCompat
    }
}
