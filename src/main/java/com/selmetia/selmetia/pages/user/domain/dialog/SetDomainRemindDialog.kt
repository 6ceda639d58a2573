/*
 * Builds a centered dialog from an inflated layout, keeping its close view, commit view and
 * content text in binding. initBaseData wires the close and commit clicks. onDataReceived lets the
 * supplied Parcel fill the content and commit texts, then keeps it so that later commit and
 * dismiss events reach it. binding is lateinit, so initBaseData and onDataReceived would throw if
 * they ran before getLayoutContent had set it.
 */
package com.selmetia.selmetia.pages.user.domain.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.tools.permission.PermissionRequestLambda
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.storage.UpToken
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

@Configuration
class SetDomainRemindDialog: BaseCenterDialogFragment(), DataIntent.Listener {
    // token: close button, accessKey: commit button, bucket: content text
    private lateinit var binding: UpToken

    private var parcel: Parcel? = null

    override fun getLayoutContent(parent: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_set_domain_remind, parent, false)
        // missingId is updated before each lookup, so if a lookup returns null, the report below
        // names the first view that was absent.
        var missingId = R.id.layout_close
        val layoutClose = MathUtils.findChildViewById(view, missingId) as CardView?
        if (layoutClose != null) {
            missingId = R.id.tv_commit
            val tvCommit = MathUtils.findChildViewById(view, missingId) as PBTextView?
            if (tvCommit != null) {
                missingId = R.id.tv_content
                val tvContent = MathUtils.findChildViewById(view, missingId) as PBTextView?
                if (tvContent != null) {
                    val root = view as FrameLayout
                    binding = UpToken(root, layoutClose, tvCommit, tvContent, 3.toByte())
                    return root
                }
            }
        }
        // Reached only when a lookup failed, and null is then returned instead of a content view.
        PermissionRequestLambda.reportMissingView(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        return null
    }

    override fun initBaseData() {
        (binding.token as CardView).setOnClickListener { dismiss() }
        (binding.accessKey as PBTextView).apply { setOnClickListener {
            // The dialog is dismissed first and the parcel is told about the commit afterwards.
            dismiss()
            parcel?.onCommit()
        } }
    }

    override fun onDataReceived(data: Any?) {
        // Data must be a Parcel or null, and any other type fails the cast. Null skips delivery
        // but still clears parcel below, so later commits and dismisses notify nothing.
        if (data != null) {
            (data as Parcel).onParcelDelivery(binding.bucket as PBTextView, binding.accessKey as PBTextView)
        }
        parcel = (data as Parcel?)
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_dialog_fade
    }

    override fun onDismiss() {
        // Notifies only the most recently received parcel, and does nothing if none is held.
        parcel?.onDismiss()
    }

    /**
     * Subclasses must implement onDismiss. onParcelDelivery and onCommit have defaults that can be
     * overridden.
     */
    abstract class Parcel {
        @Suppress("unused")
        open fun onParcelDelivery(tvContent: TextView, tvCommit: TextView) {
            tvContent.text = IcoMoon.changeTextColor(
                0xFFCCB57B.toInt(),
                "恭喜您已获得 30 天标准VIP体验机会",
                "30"
            )
            tvCommit.text = "我知道了"
        }
        open fun onCommit() = Unit
        abstract fun onDismiss()
    }

}
