/*
 * Shows a bottom dialog that lets the user choose between a linked video and a local one, and
 * reports the choice through the two lambdas of a Parcel passed to onDataReceived.
 * getLayoutContent inflates the layout and builds binding, and initBaseData then wires the clicks.
 * Each choice closes the dialog first and then runs the matching lambda, while cancel only closes
 * it.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogVideoTypeSelectorBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class VideoTypeSelectorBottomDialog: BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Set only by onDataReceived; while it is null, initBaseData installs no click handlers.
     */
    private var parcel: Parcel? = null
    private lateinit var binding: DialogVideoTypeSelectorBinding

    class Parcel(
        val onLinkSelected: () -> Unit,
        val onLocalSelected: () -> Unit,
    )

    override fun onDataReceived(data: Any?) {
        /**
         * Null data closes the dialog at once, and a non-Parcel value throws ClassCastException.
         */
        val parcel = data as Parcel?
        if (parcel == null) dismiss()
        else this.parcel = parcel
    }

    override fun applyContentInset(): Boolean = false
    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out
    override fun getBackgroundColor(): Int? = Color.TRANSPARENT
    override fun obtainShadow(): Float? = 0.3f

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_video_type_selector, container, false)
        // Tracks the ID currently being looked up, so the exception can name the first missing
        // view.
        var missingId: Int
        // Stops at the first child view that the layout lacks
        do {
            missingId = R.id.rl_video_link
            val rlVideoLink = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: break
            missingId = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.tv_video_link
            val tvVideoLink = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            missingId = R.id.tv_video_local
            val tvVideoLocal = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
            // Throws ClassCastException if the layout root is not a LinearLayout.
            val root = view as LinearLayout
            binding = DialogVideoTypeSelectorBinding(root, rlVideoLink, tvCancel, tvVideoLink, tvVideoLocal)
            return root
        } while (false)
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        val parcel = this.parcel ?: return
        // One listener serves both the link row and its text, so a tap on either selects the link
        // option.
        val linkClickListener = View.OnClickListener {
            dismiss(); parcel.onLinkSelected();
        }
        binding.rlVideoLink.setOnClickListener(linkClickListener)
        binding.tvVideoLink.setOnClickListener(linkClickListener)
        // dismiss() is called before the lambda runs, the same order as the link option.
        binding.tvVideoLocal.setOnClickListener {
            dismiss(); parcel.onLocalSelected();
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

}
