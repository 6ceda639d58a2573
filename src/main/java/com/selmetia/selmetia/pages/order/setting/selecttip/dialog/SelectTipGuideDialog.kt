/*
 * A full-screen dialog that inflates its layout, binds a single cancel text view by hand, and
 * closes when that view is tapped. getLayoutContent must run before initBaseData, because
 * initBaseData reads the lateinit binding that only getLayoutContent assigns.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogAgreementSignBinding
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class SelectTipGuideDialog : BaseFullScreenDialog() {

    /**
     * Assigned only in getLayoutContent, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAgreementSignBinding

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    // Binds the layout's views by hand and fails when a required one is missing
    override fun getLayoutContent(parent: FrameLayout): View {
        // With attachToRoot false, parent only supplies layout params and the base class decides
        // where the view goes.
        val view = layoutInflater.inflate(R.layout.dialog_select_tip_guide, parent, false)
        val id = R.id.tv_cancel
        val tvCancel = MathUtils.findChildViewById(view, id) as AppCompatTextView?
        if (tvCancel != null) {
            val root = view as LinearLayoutCompat
            binding = DialogAgreementSignBinding(root, tvCancel)
            return root
        }
        // Reached only when the lookup returned null, and the message names the missing view's
        // resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        setMarginBottom(binding.tvCancel)
        binding.tvCancel.run {
            // Tapping cancel only closes the dialog.
            setOnClickListener { dismiss() }
        }
    }

}
