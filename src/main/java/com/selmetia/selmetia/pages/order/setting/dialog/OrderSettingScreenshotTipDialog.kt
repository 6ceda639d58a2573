/*
 * Shows a full-screen pop-up explaining the screenshot-protection order setting, with a cancel
 * button and a tappable tip. getLayoutContent inflates the layout, checks that each required view
 * exists and stores them in binding. initBaseData then uses binding to wire the buttons and fill
 * the tip, so it relies on getLayoutContent having run first, since reading the lateinit binding
 * earlier throws.
 */
package com.selmetia.selmetia.pages.order.setting.dialog

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class OrderSettingScreenshotTipDialog : BaseFullScreenDialog() {

    lateinit var binding: DialogWorkViewTypeBinding

    override fun getLayoutContent(root: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_order_setting_screenshot, root, false)
        // Holds the id being looked up so a missing view can be reported by name
        var id = R.id.divider
        // The divider is only checked for presence and is never handed to the binding.
        if ((MathUtils.findChildViewById(view, id) as View?) != null) {
            id = R.id.tv_cancel
            val tvCancel = MathUtils.findChildViewById(view, id) as AppCompatTextView?
            if (tvCancel != null) {
                id = R.id.tv_tips
                val tvTips = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                if (tvTips != null) {
                    val rootLayout = view as ConstraintLayout
                    binding = DialogWorkViewTypeBinding(rootLayout, tvCancel, tvTips)
                    return rootLayout
                }
            }
        }
        // Reached when any lookup fails; id still holds the id that failed, so a missing tv_tips
        // is reported by the resource name of R.id.tv_tips.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

    override fun initBaseData() {
        BaseFullScreenDialog.setMarginBottom(binding.tvCancel)
        binding.tvCancel.setOnClickListener { dismiss() }
        // Html.fromHtml turns the underline and font tags into styled spans, so only the closing
        // phrase looks like a link, while the click below covers the whole text view.
        binding.tvTips.text = Html.fromHtml("开启后，小程序选片将隐藏电脑端入口，并在客户违规截图时触发保护机制。仅作用于新订单 <u><font color='#03A9F4'>查看说明</font></u>。")
        binding.tvTips.setOnClickListener {
            // The dialog is dismissed right after the help page is started.
            WebViewActivity.start(requireContext(), "https://faq.example/0/595")
            dismiss()
        }
    }

}
