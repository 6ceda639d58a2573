/*
 * Shows a full-screen viewer dialog whose only interactive element is a close text.
 * getLayoutContent inflates the layout and stores the root and the close view in binding.
 * initBaseData attaches the dismiss handler through binding, so it needs binding to be set first.
 * obtainAnimations supplies a style resource for the dialog's animations.
 */
package com.selmetia.selmetia.pages.user.story.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogUserStorySampleBinding
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class UserStorySampleDialog : BaseFullScreenViewerDialog() {

    lateinit var binding: DialogUserStorySampleBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_user_story_sample, container, false)
        val missingId = R.id.tv_close
        val tvClose = MathUtils.findChildViewById(view, missingId) as PBTextView?
        if (tvClose != null) {
            val root = view as FrameLayout
            binding = DialogUserStorySampleBinding(root, tvClose)
            return root
        }
        // Only one view is looked up here, so this message always names tv_close.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        binding.tvClose.setOnClickListener { dismiss() }
    }

    /**
     * This returns the same animation style resource as UserStorySampleTipsDialog.
     */
    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out
}
