/*
 * Shows a full-screen tips dialog whose title and body come from string resource ids delivered
 * through DataIntent. onDataReceived stores the Parcel or dismisses when none arrives.
 * getLayoutContent inflates dialog_tips and builds the binding. initBaseData reads both lateinit
 * fields, so it needs the parcel and binding already set, then fills the text and makes every view
 * close the dialog.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class CommonTipsDialog : BaseFullScreenViewerDialog(), DataIntent.Listener {

    lateinit var binding: TipsBinding
    lateinit var parcel: Parcel

    override fun getLayoutContent(root: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_tips, root, false)
        // Tracks the id being looked up so a missing view can be reported
        var id = R.id.layout_root
        // Each lookup runs only if the previous view was found, so the exception below names the
        // first missing id.
        val layoutRoot = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (layoutRoot != null) {
            id = R.id.tv_close
            val close = ViewBindings.findChildViewById<PBTextView>(view, id)
            if (close != null) {
                id = R.id.tv_content
                val content = ViewBindings.findChildViewById<TextView>(view, id)
                if (content != null) {
                    id = R.id.tv_title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        // The inflated root must be a ScrollView, or this cast throws
                        // ClassCastException.
                        val scrollView = view as ScrollView
                        binding = TipsBinding(scrollView, layoutRoot, close, content, title)
                        return scrollView
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        binding.title.setText(parcel.title)
        binding.content.setText(parcel.content)
        // A tap on the close text, the body, the title or the container dismisses the dialog.
        binding.close.setOnClickListener { this.dismiss() }
        binding.content.setOnClickListener { this.dismiss() }
        binding.title.setOnClickListener { this.dismiss() }
        binding.layoutRoot.setOnClickListener { this.dismiss() }
        BaseFullScreenDialog.setMarginTop(binding.layoutRoot)
        BaseFullScreenDialog.setMarginBottom(binding.layoutRoot)
    }

    override fun obtainSoftInputMode(): Int = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN

    override fun obtainAnimations(): Int? = R.style.animations_dialog_guide

    override fun onDataReceived(data: Any?) {
        // A null value passes this cast and leads to dismissal, but a non-null value that is not a
        // Parcel throws ClassCastException.
        val received = data as Parcel?
        if (received == null) {
            this.dismiss()
            return
        }
        this.parcel = received
    }

    /** Views of the dialog_tips layout. */
    class TipsBinding(
        val root: ScrollView,
        val layoutRoot: LinearLayout,
        val close: PBTextView,
        val content: TextView,
        val title: TextView,
    )

    /**
     * Both fields are string resource ids, which initBaseData passes to setText(Int).
     */
    data class Parcel(
        val title: Int,
        val content: Int,
    )

}
