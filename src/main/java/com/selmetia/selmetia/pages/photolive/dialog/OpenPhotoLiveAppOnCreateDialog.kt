/*
 * Shows the same open-app dialog as OpenPhotoLiveAppDialog, but with fixed text instead of a
 * network request. initBaseData writes a hard-coded two-item feature list and a testing notice,
 * and always makes the notice visible. The close button only dismisses. The open button runs
 * PhotoLiveAppTool.checkAndOpen and then dismisses. With no request, there is no subscription to
 * cancel.
 */
package com.selmetia.selmetia.pages.photolive.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.selmetia.selmetia.tools.builtin.photolive.PhotoLiveAppTool
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class OpenPhotoLiveAppOnCreateDialog : BaseCenterDialogFragment() {
    /**
     * Set by getLayoutContent; initBaseData relies on it already being assigned.
     */
    lateinit var binding: SavedStateHandleImpl

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = SavedStateHandleImpl.inflate(layoutInflater, layout)
        return binding.regular as LinearLayout
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    /**
     * The notice line is made visible explicitly here, whatever its visibility in the layout.
     */
    override fun initBaseData() {
        (binding.flows as TextView).text = "1.【即拍即传】：内测期间仅开放安卓端\n\n" +
                "2.【AI修图】：全新的修图2.0，一键美颜，欢迎体验"

        (binding.savedStateProvider as TextView).text = "* 内测期间，可能会遇到异常问题，请在活动前先做好本地测试；" +
                "如有异常，请联系客服反馈。"
        (binding.savedStateProvider as TextView).visibility = View.VISIBLE

        // 关闭弹窗
        (binding.providers as ImageView).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 检查并打开直播应用
        (binding.mutableFlows as TextView).setOnClickListener {
            // requireActivity throws if detached; the check runs before the dialog is dismissed.
            val activity = requireActivity()
            PhotoLiveAppTool.checkAndOpen(activity)
            dismissAllowingStateLoss()
        }
    }
}
