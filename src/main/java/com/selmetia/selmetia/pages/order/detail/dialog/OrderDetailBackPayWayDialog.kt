/*
 * Shows a bottom dialog with two ways to settle a balance: share a QR code with the customer, or
 * record an offline payment. A Parcel arrives through onDataReceived, and getLayoutContent builds
 * the lateinit binding before initBaseData wires the clicks. Sharing first passes a VIP check,
 * then opens OrderQRCodeShareDialog with the activity's order detail. The offline choice opens a
 * CommonDialog driven by a MarketClearCallback built from the order's basic-info fragment. Every
 * button dismisses this dialog.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.DialogBackPayWayBinding
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBasicInfoFragment
import com.qiniu.android.utils.Wait

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class OrderDetailBackPayWayDialog: BaseBottomDialogFragment(), DataIntent.Listener {

    lateinit var binding: DialogBackPayWayBinding

    override fun applyContentInset(): Boolean = false


    override fun onDataReceived(data: Any?) {
        // Null data returns early and keeps the earlier parcel. Data of another type fails the
        // cast.
        parcel = data as Parcel? ?: return
    }

    override fun getLayoutContent(frameLayout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_back_pay_way, frameLayout, false)
        // The id of the view looked up last, reported when it is missing
        var id = R.id.tv_cancel
        val tvCancel = ViewBindings.findChildViewById<TextView>(view, id)
        if (tvCancel != null) {
            id = R.id.tv_paid_on_offline
            val tvPaidOnOffline = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvPaidOnOffline != null) {
                id = R.id.tv_share2user
                val tvShare2user = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvShare2user != null) {
                    val root = view as LinearLayout
                    binding = DialogBackPayWayBinding(root, tvCancel, tvPaidOnOffline, tvShare2user)
                    return root
                }
            }
        }
        // The message names the first view that was missing, because id is only advanced after
        // each lookup succeeds.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        binding.tvShare2user.setOnClickListener {
            val listener = parcel?.listener
            requireActivity().run {
                // 权限检查
                if (!BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Any, Entrance.Other)) {
                    dismiss()
                    return@run
                }
                listener?.run {
                    ((completeSingle as OrderDetailBasicInfoFragment)
                        .requireActivity() as OrderDetailActivity).run {
                        // With no loaded detailInfo, nothing is shown, but the dialog is still
                        // dismissed below.
                        detailInfo?.also {
                            val fragment: BaseDialogFragment = OrderQRCodeShareDialog()
                            // The order detail and mode 2 go to the share dialog before it is
                            // shown.
                            DataIntent.post(fragment, OrderQRCodeShareDialog.Parcel(it, 2))
                            fragment.show(supportFragmentManager, "")
                        }
                    }
                }
                dismiss()
            }
        }
        binding.tvPaidOnOffline.setOnClickListener {
            val value = parcel?.listener
            // Dismissing first is fine, because the next dialog uses the activity's fragment
            // manager and not this dialog's.
            dismiss()
            value?.run {
                val target = completeSingle as OrderDetailBasicInfoFragment
                val supportFragmentManager = target.detailActivity.supportFragmentManager
                // The callback wraps the basic-info fragment and serves as the CommonDialog's
                // parcel.
                val dialogParcel = MarketClearCallback(target)
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, dialogParcel)
                fragment.show(supportFragmentManager, "")
            }
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    var parcel: Parcel? = null

    class Parcel(
        val listener: Wait?
    )

    /**
     * The popup drop style sets how this dialog animates in and out.
     */
    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

}
