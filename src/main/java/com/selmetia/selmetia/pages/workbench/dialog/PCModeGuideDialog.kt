/*
 * Shows a centered guide dialog on a transparent background. It inflates its layout, wraps the
 * image and close views in a binding, and then wires the image to copy a fixed link to the
 * clipboard with a confirming toast, and the close view to dismiss.
 */
package com.selmetia.selmetia.pages.workbench.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogPcAuthBinding
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import org.dranetix.openid.ToastHelper

@Configuration
class PCModeGuideDialog : BaseCenterDialogFragment() {

    /**
     * Assigned in getLayoutContent; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPcAuthBinding

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_pc_mode, container, false)

        // Each required child is looked up by ID, and a missing one fails at once with its
        // resource name, so a layout edit that drops a view shows up at inflation rather than on a
        // click.
        val ivImg = MathUtils.findChildViewById<ImageView>(view, R.id.iv_img)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_img))
        val tvClose = MathUtils.findChildViewById<PBTextView>(view, R.id.tv_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_close))
        // The cast requires the layout's root to be a FrameLayout and throws ClassCastException
        // otherwise.
        binding = DialogPcAuthBinding(view as FrameLayout, ivImg, tvClose)

        return view
    }

    override fun initBaseData() {
        binding.ivImg.setOnClickListener {
            MathUtils.copyToBoard(requireActivity(), "https://www.workspace.example")
            ToastHelper.show("链接已复制到剪切板")
        }

        binding.tvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getBackgroundColor() = Color.TRANSPARENT
    override fun obtainAnimations() = R.style.animations_update

}
