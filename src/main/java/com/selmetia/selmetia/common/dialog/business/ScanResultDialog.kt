/*
 * Shows a full-screen result message; getLayoutContent inflates and binds the layout, and
 * initBaseData, which needs that binding, fills the text view from the TEXT argument.
 */
package com.selmetia.selmetia.common.dialog.business

import android.view.View
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogScanResultBinding

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

import io.socket.utf8.UTF8

@Configuration
class ScanResultDialog : BaseFullScreenDialog() {

    lateinit var binding: DialogScanResultBinding

    override fun getLayoutContent(root: FrameLayout): View? {
        val contentView = layoutInflater.inflate(R.layout.dialog_scan_result, root, false)
        binding = DialogScanResultBinding.bind(contentView)
        return binding.root
    }

    override fun initBaseData() {
        // The arguments may be missing or lack TEXT, so text can be null; UTF8.setTextOrDefault is
        // given a fixed Chinese prompt as the fallback.
        val text = arguments?.getString("TEXT")
        UTF8.setTextOrDefault(binding.tvContext, text, "请在电脑端完成操作")
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun getBackgroundColor(): Int? {
        // This is an opaque light gray, with FF as the alpha byte; toInt keeps the ARGB bits.
        return 0xFFF4F4F4.toInt()
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }
}
