/*
 * Shows a tips layout as a full-screen dialog after checking that each expected view exists, and
 * keeps only the cancel button, which closes the dialog. getLayoutContent must run before
 * initBaseData, because initBaseData reads the lateinit binding that only getLayoutContent
 * assigns.
 */
package com.selmetia.selmetia.pages.user.info.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogAgreementSignBinding

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class UserInfoCoverTipsDialog : BaseFullScreenDialog() {

    /**
     * Assigned only when every required view is found; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAgreementSignBinding

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(
            R.layout.dialog_user_info_cover_tips,
            container,
            false
        )
        // Every view of the layout must be present; only the cancel button is kept in the binding
        var id = R.id.divider
        // id always holds the last ID looked up, so the exception below names the first missing
        // view; for example, if iv_tips is absent, the message reports iv_tips and the views after
        // it are never checked.
        if (MathUtils.findChildViewById(view, id) as View? != null) {
            id = R.id.iv_tips
            if (MathUtils.findChildViewById(view, id) as AppCompatImageView? != null) {
                id = R.id.tv_cancel
                val tvCancel = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                if (tvCancel != null) {
                    id = R.id.tv_subtitle
                    if (MathUtils.findChildViewById(view, id) as AppCompatTextView? != null) {
                        id = R.id.tv_tips
                        if (MathUtils.findChildViewById(view, id) as AppCompatTextView? != null) {
                            val root = view as ConstraintLayout
                            // The root is cast to ConstraintLayout, so a root of another type
                            // throws ClassCastException here instead of the missing-view
                            // exception.
                            binding = DialogAgreementSignBinding(root, tvCancel)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returns null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    override fun initBaseData() {
        binding.run {

            setMarginBottom(tvCancel)

            tvCancel.setOnClickListener {
                dismiss()
            }

        }

    }

    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

}
