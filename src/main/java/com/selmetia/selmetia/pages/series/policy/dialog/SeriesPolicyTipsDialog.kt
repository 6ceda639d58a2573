/*
 * Shows a full-screen white dialog built from the series policy tips layout, which closes when its
 * root view is clicked. getLayoutContent must run before initBaseData, because initBaseData uses
 * the binding it creates.
 */
package com.selmetia.selmetia.pages.series.policy.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ActivityWorkTopSortBinding

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class SeriesPolicyTipsDialog : BaseFullScreenDialog() {

    lateinit var binding: ActivityWorkTopSortBinding

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_policy_tips, layout, false)
        // The layout root must be a LinearLayout.
        binding = ActivityWorkTopSortBinding(view as LinearLayout)
        return binding.rootView
    }

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun getBackgroundColor(): Int? = Color.WHITE

    override fun initBaseData() {
        // Clicks consumed by clickable child views do not reach this listener, so only clicks
        // landing on the root itself dismiss the dialog.
        binding.rootView.setOnClickListener {
            dismiss()
        }
    }
}
