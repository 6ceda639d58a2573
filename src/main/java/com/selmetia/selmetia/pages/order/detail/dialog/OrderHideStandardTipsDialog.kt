/*
 * A full-screen dialog telling the user that hidden standard service details, such as duration or
 * number of negatives, are not shown to customers. It also says these can be changed in the
 * package details, and that the change applies only to new orders. getLayoutContent has to run
 * before initBaseData because it sets binding. initBaseData fills in the tip text and wires the
 * cancel button to close the dialog.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.text.Html
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class OrderHideStandardTipsDialog : BaseFullScreenDialog() {
    lateinit var binding: DialogWorkViewTypeBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_order_standard_tips, container, false)
        // Bind the required child views; a missing one is reported by its resource name.
        var id = R.id.divider
        if (MathUtils.findChildViewById<View>(view, id) != null) {
            id = R.id.iv_tips
            if (MathUtils.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.tv_cancel
                val cancelView = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                if (cancelView != null) {
                    id = R.id.tv_tips
                    val tipsView = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                    if (tipsView != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val root = view as ConstraintLayout
                        binding = DialogWorkViewTypeBinding(root, cancelView, tipsView)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        setMarginBottom(binding.tvCancel)

        // Only the parenthetical example is wrapped in the grey font tag. The rest uses the view's
        // own text color.
        val tips = "标准服务" +
                "<font color='#aaaaaa'>" +
                "（如时长、底片数等）" +
                "</font>" +
                "隐藏后，将不会对顾客展示。" +
                "您可以前往套系详情修改，仅对新订单有效。"

        // Html.fromHtml turns the font tag into a colored span, so the parenthetical shows in
        // grey.
        binding.tvTips.text = Html.fromHtml(tips)
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out
}
