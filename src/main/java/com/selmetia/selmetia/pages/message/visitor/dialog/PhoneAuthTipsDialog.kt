/*
 * Shows a tips dialog with a close view and a positive button. getLayoutContent inflates the
 * layout, checks that the required views exist and stores the button and close view in binding.
 * initBaseData then wires click handlers through binding, so it requires getLayoutContent to have
 * run first, or the lateinit access throws. The close view only dismisses the dialog. The button
 * calls UTF8.save with false and "PHONE_AUTH_TIPS", starts IOParser.Encoder with the host
 * activity, then dismisses.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.http.dns.DnsCacheFile
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import io.socket.parser.IOParser
import io.socket.utf8.UTF8

@Configuration
class PhoneAuthTipsDialog : BaseDialogFragment() {

    /**
     * Set only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DnsCacheFile

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_visitor_phone_auth_tips, container, false)
        // Looks up every dialog view, failing on the first one that is missing.
        var id = R.id.tv_content
        run {
            // tv_content and tv_title are looked up only to require that they exist; their results
            // are discarded.
            MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_positive_btn
            val positiveBtn = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_title
            MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.v_close
            // The root must be a FrameLayout, or the cast below throws ClassCastException.
            val closeView = MathUtils.findChildViewById<CardView>(view, id) ?: return@run
            val root = view as FrameLayout
            // initBaseData casts binding.f to CardView and binding.directory to PBTextView, so
            // those casts must match the views passed here.
            this.binding = DnsCacheFile(root, positiveBtn, closeView, 5.toByte())
            // Returning from getLayoutContent inside run skips the throw below.
            return root
        }
        // id holds the last id looked up, which is the missing one.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        (this.binding.f as CardView).setOnClickListener { dismiss() }
        (this.binding.directory as PBTextView).setOnClickListener {
            UTF8.save(false, "PHONE_AUTH_TIPS")
            // requireActivity throws IllegalStateException if the dialog is no longer attached to
            // an activity.
            IOParser.Encoder.start(requireActivity())
            dismiss()
        }
    }
}
