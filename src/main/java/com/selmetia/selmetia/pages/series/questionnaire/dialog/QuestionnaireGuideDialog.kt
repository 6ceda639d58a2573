/*
 * Shows a centered dialog, without window animation, that the user can only close.
 * getLayoutContent inflates the layout and fills the lateinit binding, which initBaseData reads to
 * attach the dismiss handler, so the content must be built before initBaseData runs.
 */
package com.selmetia.selmetia.pages.series.questionnaire.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogUserStorySampleBinding
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.layout.PBLinearLayout

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class QuestionnaireGuideDialog : BaseCenterDialogFragment() {
    lateinit var binding: DialogUserStorySampleBinding

    /**
     * Throws a NullPointerException naming the resource when the required child is missing;
     * otherwise the PBLinearLayout root becomes the dialog content.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_questionnaire_guide, container, false)
        val root = view as PBLinearLayout
        val id = R.id.tv_ok
        val ok = MathUtils.findChildViewById(view, id) as PBTextView?
        if (ok != null) {
            binding = DialogUserStorySampleBinding(root, ok)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_no_window
    }

    override fun initBaseData() {
        binding.tvClose.setOnClickListener { dismiss() }
    }
}
