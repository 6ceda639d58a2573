/*
 * Shows a bottom dialog that asks whether a finished shoot's balance was collected offline or is
 * still unpaid, then asks again in a CommonDialog before acting. A Parcel arrives through
 * onDataReceived, getLayoutContent builds the lateinit binding, and initBaseData wires the buttons
 * to confirm. getLayoutContent must therefore run before initBaseData. confirm passes the chosen
 * status and share flag to OrderDetailInformationHelper.finishTakeOrder only when the user
 * confirms.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogBackPayWayBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.pages.order.detail.helper.PaidInFullListener

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class OrderDetailBackPayStatusDialog: BaseBottomDialogFragment(), DataIntent.Listener {

    lateinit var binding: DialogBackPayWayBinding

    override fun applyContentInset(): Boolean = false


    override fun onDataReceived(data: Any?) {
        // Null data returns early and leaves any earlier parcel in place. Non-null data of another
        // type fails the cast.
        parcel = data as Parcel? ?: return
    }

    override fun getLayoutContent(frameLayout: FrameLayout): View {
        // The view is inflated without attaching it, because the caller receives the root and
        // places it in the frame.
        val view = layoutInflater.inflate(R.layout.dialog_back_pay_status, frameLayout, false)
        // The id of the view looked up last, reported when it is missing
        var id = R.id.tv_cancel
        val tvCancel = ViewBindings.findChildViewById<TextView>(view, id)
        if (tvCancel != null) {
            id = R.id.tv_paid
            val tvPaid = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvPaid != null) {
                id = R.id.tv_unpaid
                val tvUnpaid = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvUnpaid != null) {
                    // The layout's root must be a LinearLayout for the binding, or this cast
                    // throws.
                    val root = view as LinearLayout
                    binding = DialogBackPayWayBinding(root, tvCancel, tvPaid, tvUnpaid)
                    return root
                }
            }
        }
        // This is reached only when a lookup failed, so id still holds the first missing view's
        // id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        binding.tvPaidOnOffline.setOnClickListener {
            // Status 1 means paid offline, so no QR code is shared.
            confirm(1, false)
        }
        binding.tvShare2user.setOnClickListener {
            // Status 2 marks the balance as unpaid and asks for the QR code to be shared.
            confirm(2, true)
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    var parcel: Parcel? = null

    fun confirm(status: Int, needShareQrCode: Boolean) {
        // The listener is captured now because onPositive runs after this dialog has been
        // dismissed. With no parcel or listener, confirming does nothing.
        val listener = parcel?.listener
        // Status 1 picks the paid-offline message, and any other status picks the unpaid one.
        val alert: String = if (status == 1) {
            "您已完成客户的拍摄，并已从线下收取尾款，是否确定？"
        } else {
            "您已完成客户的拍摄，但尚未结算尾款，是否确定？"
        }
        // The activity's manager is used so that the CommonDialog stays shown after this dialog
        // dismisses itself.
        val supportFragmentManager = requireActivity().supportFragmentManager
        val dialogParcel = object : CommonDialog.Parcel(
            title = "提示",
            content = alert,
            positive = "确定",
            negative = "取消"
        ) {
            override fun onPositive() {
                listener?.run {
                    (helper as OrderDetailInformationHelper).finishTakeOrder(
                        status,
                        needShareQrCode
                    )
                }
            }
        }
        val fragment: BaseDialogFragment = CommonDialog()
        // The parcel is posted before show so the new dialog has its texts and callback when it
        // builds.
        DataIntent.post(fragment, dialogParcel)
        fragment.show(supportFragmentManager, "")
        dismiss()
    }

    class Parcel(
        val listener: PaidInFullListener?
    )

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

}
