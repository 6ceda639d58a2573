/*
 * Bottom dialog that shows the cover-collection tips layout with one action: tapping the cancel
 * text dismisses it. getLayoutContent inflates the layout and requires divider, iv_tips, tv_cancel
 * and tv_tips, but keeps only the root and the cancel view in the binding. initBaseData then hooks
 * up the click.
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
class WorkCategoryCoverCollectionTipsDialog : BaseBottomDialogFragment() {
    /**
     * Set only in getLayoutContent. If initBaseData runs before the layout is built, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAgreementSignBinding

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_work_category_cover_collection, container, false)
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
        // id still holds the lookup that failed, so the message points at the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Style resource for the dialog's enter and exit animations.
     */
    override fun obtainAnimations() = R.style.animations_popup_in_drop_out
}
