/*
 * Shows a full-screen tips dialog that drops in and out with the popup animation style.
 * getLayoutContent inflates the tips layout, checks that each required child view is present, and
 * stores the root and the cancel text view in binding. initBaseData then reads binding, so it
 * relies on getLayoutContent having run first; it adds bottom margin to the cancel view and gives
 * it a click listener built from this dialog.
 */
package com.selmetia.selmetia.pages.user.wechatapp.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogAgreementSignBinding
import com.selmetia.selmetia.pages.order.dialog.OrderRemindClickListener
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class WechatAppSplashTextTipsDialog : BaseFullScreenDialog() {
    /**
     * Assigned only in getLayoutContent, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAgreementSignBinding

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_wxapp_splash_text_tips, container, false)
        // Every view of the layout must be present; the id of the first missing one is reported
        var id = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, id) != null) {
            id = R.id.iv_tips
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.tv_cancel
                val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvCancel != null) {
                    id = R.id.tv_tips
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                        id = R.id.tv_title
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root type throws ClassCastException.
                            val root = view as ConstraintLayout
                            // Only the root and the cancel view are kept; the divider, icon, tips
                            // and title views are checked for presence only.
                            binding = DialogAgreementSignBinding(root, tvCancel)
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name of the id that failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun initBaseData() {
        setMarginBottom(binding.tvCancel)
        binding.tvCancel.setOnClickListener(OrderRemindClickListener(this, 29))
    }
}
