/*
 * A tip dialog that explains pure mode. It slides in and drops out with a popup animation, and its
 * cancel button is the only control in its layout that closes it.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkPureModeTipBinding
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class WorkPureModeSettingTipDialog : BaseFullScreenDialog() {
    lateinit var binding: DialogWorkPureModeTipBinding
    
    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogWorkPureModeTipBinding.inflate(layoutInflater, layout, false)
        return binding.root
    }
    
    override fun initBaseData() {
        setMarginBottom(binding.tvCancel)
        binding.tvCancel.setOnClickListener { dismiss() }
        // Html.fromHtml turns the font and small tags into styling, so the note in brackets shows
        // in grey and in a smaller size.
        binding.tvTips.text = Html.fromHtml("纯净模式为高隐私模式，开启后，小程序仅显示作品内容，隐藏工作室信息 <font color='#999999'><small>(包括底部按钮及信息，顶部home按钮)</font></small>，仅针对单个客片生效。")
    }
    
    /**
     * The returned style resource sets the enter and exit animations for this dialog.
     */
    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }
}
