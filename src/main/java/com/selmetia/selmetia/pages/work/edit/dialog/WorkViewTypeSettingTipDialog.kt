/*
 * A tip dialog that explains video mode. It has the same layout flow, cancel handling and popup
 * animation as the pure-mode tip, but shows different text.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class WorkViewTypeSettingTipDialog : BaseFullScreenDialog() {
    lateinit var binding: DialogWorkViewTypeBinding
    
    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogWorkViewTypeBinding.inflate(layoutInflater, layout, false)
        return binding.root
    }
    
    override fun initBaseData() {
        setMarginBottom(binding.tvCancel)
        binding.tvCancel.setOnClickListener { dismiss() }
        // The string has no markup, so Html.fromHtml shows it as plain text.
        binding.tvTips.text = Html.fromHtml("视频模式下，进入客片详情页将自动播放首个视频。")
    }
    
    /**
     * This uses the same animation style as the pure-mode tip, so both tips appear and leave the
     * same way.
     */
    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }
}
