/*
 * Serves two unrelated callbacks, with target, value and kind chosen by the caller. As a
 * window-insets listener it pushes a screen's bottom content above the system bars; as a
 * text-input callback it renames one specification type. For insets, kind 0 expects a
 * PhotoLiveActivity and any other kind a MainHomePhotoViewDialog. The text callback ignores kind
 * and expects a SeriesSpecificationTypeActivity, with value as the index to rename.
 */
package com.selmetia.selmetia.pages.photolive

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomePhotoViewDialog
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationTypeAdapter
import org.dranetix.openid.a

class PhotoLiveListener(private val target: Any, private val value: Int, private val kind: Byte) :
        OnApplyWindowInsetsListener, CommonInputDialog.OnTextInputListener {

    override fun afterTextInput(name: String): Boolean {
        val activity = target as SeriesSpecificationTypeActivity
        if (name.isEmpty()) {
            a.show("请输入型号名称")
            return false
        }
        val data = activity.specificationTypes
        // Any existing type with the same name is rejected, including the one being renamed, so
        // keeping its current name also fails.
        if (data.isNotEmpty()) for (spec: SeriesSpecificationTypeAdapter.SpecificationType in data) {
            if (spec.name == name) {
                a.show("规格分类已存在")
                return false
            }
        }
        // value must be a valid index into specificationTypes; the entry is renamed in place and
        // the screen redrawn.
        val currentType = data[value]
        currentType.name = name
        activity.refreshUI(false)
        return true
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            0.toByte() -> {
                val activity = target as PhotoLiveActivity
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val paddingLeft = activity.binding.viewPager.paddingLeft
                val paddingTop = activity.binding.viewPager.paddingTop
                val paddingRight = activity.binding.viewPager.paddingRight
                // value is the original bottom padding, so with 16 px of padding and a 48 px
                // navigation bar the pager gets 64 on every pass.
                activity.binding.viewPager.setPadding(paddingLeft, paddingTop, paddingRight, bottom + value)
                val llPLLayoutBottom = activity.binding.llLayoutBottom
                val layoutParams = llPLLayoutBottom.layoutParams

                val beginMargin = layoutParams as ViewGroup.MarginLayoutParams
                // The bottom bar and the side menu both sit exactly above the navigation bar.
                beginMargin.bottomMargin = bottom
                llPLLayoutBottom.layoutParams = beginMargin
                val llPLSide = activity.binding.llSlideMenu
                val layoutParams2 = llPLSide.layoutParams

                val beginMargin2 = layoutParams2 as ViewGroup.MarginLayoutParams
                beginMargin2.bottomMargin = bottom
                llPLSide.layoutParams = beginMargin2
                // Insets are passed on as received, not consumed.
                insets
            }
            else -> {
                val dialog = target as MainHomePhotoViewDialog
                val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                val gesturesBottom = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures()).bottom
                // Uses the larger of the bar and gesture heights plus value: with value 20, bars
                // 48 and gestures 60, the margin is 80.
                val margin = value + maxOf(gesturesBottom, barsBottom)
                val tvOtherTips = dialog.binding.mutableFlows as View
                val layoutParams = tvOtherTips.layoutParams

                val beginMargin = layoutParams as ViewGroup.MarginLayoutParams
                beginMargin.bottomMargin = margin
                tvOtherTips.layoutParams = beginMargin
                insets
            }
        }
    }
}
