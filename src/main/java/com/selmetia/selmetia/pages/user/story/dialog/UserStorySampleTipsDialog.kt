/*
 * Shows a bottom dialog with a title, a content text and an optional image, all read from the
 * fragment arguments. getLayoutContent inflates the layout, checks that the close icon, content
 * image, content text and title exist, and packs them with the root into binding. initBaseData
 * reads them back by casting binding's fields to their view types. It fills the texts, shows or
 * hides the image, and makes both the close icon and the root dismiss the dialog. initBaseData
 * needs binding to be assigned first, because it is lateinit.
 */
package com.selmetia.selmetia.pages.user.story.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class UserStorySampleTipsDialog : BaseBottomDialogFragment() {

    lateinit var binding: SavedStateHandleImpl

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_user_story_sample_tips, container, false)
        // id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.iv_close
        // Lookups run in a fixed order, and missingId tracks the current one so the exception can
        // name whichever view was absent first.
        val ivClose = MathUtils.findChildViewById(view, missingId) as AppCompatImageView?
        if (ivClose != null) {
            missingId = R.id.iv_content
            val ivContent = MathUtils.findChildViewById(view, missingId) as AppCompatImageView?
            if (ivContent != null) {
                missingId = R.id.tv_content
                val tvContent = MathUtils.findChildViewById(view, missingId) as AppCompatTextView?
                if (tvContent != null) {
                    missingId = R.id.tv_title
                    val tvTitle = MathUtils.findChildViewById(view, missingId) as AppCompatTextView?
                    if (tvTitle != null) {
                        val root = view as LinearLayout
                        binding = SavedStateHandleImpl(root, ivClose, ivContent, tvContent, tvTitle)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        // Without arguments the method returns before any text or listener is set, so neither the
        // close icon nor the root will dismiss the dialog.
        val bundle = arguments ?: return
        (binding.savedStateProvider as AppCompatTextView).text = bundle.getString("title")
        (binding.mutableFlows as AppCompatTextView).text = bundle.getString("content")

        // A missing "image" key yields the default 0, which is treated as no image. For example,
        // arguments holding only "title" and "content" leave the image GONE, so it takes no space
        // in the layout.
        val imgRes = bundle.getInt("image", 0)
        if (imgRes != 0) {
            (binding.flows as AppCompatImageView).setImageResource(imgRes)
            (binding.flows as AppCompatImageView).visibility = View.VISIBLE
        } else {
            (binding.flows as AppCompatImageView).visibility = View.GONE
        }

        (binding.providers as AppCompatImageView).setOnClickListener { dismiss() }
        (binding.regular as LinearLayout).setOnClickListener { dismiss() }
    }

    /**
     * This uses the same animation style resource as UserStorySampleDialog.
     */
    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out
}
