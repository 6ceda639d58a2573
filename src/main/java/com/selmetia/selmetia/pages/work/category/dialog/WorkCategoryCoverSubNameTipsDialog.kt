/*
 * Bottom dialog that shows the sub-name tips layout and closes when its cancel text is tapped.
 * getLayoutContent inflates the layout and requires divider, iv_tips, tv_cancel and tv_tips,
 * keeping only the root and the cancel view. initBaseData reads that binding, so the layout must
 * be built first.
 */
package com.selmetia.selmetia.pages.work.category.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogAgreementSignBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class WorkCategoryCoverSubNameTipsDialog : BaseBottomDialogFragment() {
    lateinit var binding: DialogAgreementSignBinding

    override fun getLayoutContent(container: FrameLayout): View {
        // Uses the same lookup chain as the collection tips dialog but on its own layout, so this
        // layout must hold all four ids.
        val view = layoutInflater.inflate(R.layout.dialog_work_category_sub_name_tips, container, false)
        var id = R.id.divider
        if (MathUtils.findChildViewById<View>(view, id) != null) {
            id = R.id.iv_tips
            if (MathUtils.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.tv_cancel
                val tvCancel = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                if (tvCancel != null) {
                    id = R.id.tv_tips
                    if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                        val root = view as ConstraintLayout
                        binding = DialogAgreementSignBinding(root, tvCancel)
                        return root
                    }
                }
            }
        }
        // The message names whichever id failed, since id is updated before each lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Enter and exit animation style for this dialog.
     */
    override fun obtainAnimations() = R.style.animations_popup_in_drop_out
}
