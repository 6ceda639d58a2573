/*
 * Shows a full-screen dark dialog with a QR code built from a received Parcel, plus a share action
 * that runs the Parcel's callback. onDataReceived must store the Parcel before initBaseData runs,
 * or the dialog dismisses itself at once. getLayoutContent checks the share action and the QR view
 * and keeps them in binding for initBaseData.
 */
package com.selmetia.selmetia.pages.module.setting.notice.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogNotificationWechatBindBinding
import com.selmetia.selmetia.pages.order.dialog.OrderRemindClickListener
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.QRCodeView

import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class NotificationWechatBindDialog : BaseFullScreenViewerDarkDialog(), DataIntent.Listener {

    lateinit var binding: DialogNotificationWechatBindBinding

    /**
     * Holds the text that is encoded into the QR code and the callback that runs when the share
     * action is tapped.
     */
    class Parcel(val qrContent: String, val listener: () -> Unit)

    /**
     * Stays null until onDataReceived gets a Parcel, and initBaseData dismisses the dialog in that
     * case.
     */
    var parcel: Parcel? = null

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_notification_wechat_bind, container, false)
        var missingId = R.id.action_share
        // Looks up every required view; the first one that is missing stops the lookup and is reported below.
        run lookup@{
            val actionShare = ViewBindings.findChildViewById<PBTextView>(view, missingId) ?: return@lookup
            // The root cast runs after the first lookup, so a non-LinearLayout root throws
            // ClassCastException only when the share view exists.
            val root = view as LinearLayout
            missingId = R.id.qr_code
            val qrCode = ViewBindings.findChildViewById<QRCodeView>(view, missingId) ?: return@lookup
            binding = DialogNotificationWechatBindBinding(root, actionShare, qrCode)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun obtainShadow(): Float? {
        return 0f
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_guide
    }

    override fun onDataReceived(any: Any?) {
        // A null value returns early and keeps any Parcel stored earlier. A non-null value that is
        // not a Parcel throws ClassCastException.
        val parcel = any as Parcel? ?: return
        this@NotificationWechatBindDialog.parcel = parcel
    }

    override fun initBaseData() {
        val parcel = this@NotificationWechatBindDialog.parcel ?: return dismiss()
        (binding.qrCode as QRCodeView).setQrContent(parcel.qrContent)
        (binding.rootView as LinearLayout).setOnClickListener(OrderRemindClickListener(this@NotificationWechatBindDialog, 1))
        (binding.actionShare as PBTextView).setOnClickListener {
            // The callback runs before dismiss, so it still runs while the dialog is showing.
            parcel.listener()
            dismiss()
        }
    }

}
