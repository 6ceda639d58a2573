/*
 * A bottom sheet that offers three ways to handle an order's payment: share a QR code with the
 * customer, confirm that a deposit was collected offline, or confirm that the full amount was
 * collected offline. The OpenPayDialogParcel posted through DataIntent has to arrive in
 * onDataReceived before initBaseData reads it. getLayoutContent fills binding, and initBaseData
 * then uses binding to attach the three click handlers. Every handler dismisses the sheet right
 * after it opens its follow-up dialog. The offline options call postOrderConfirm only when the
 * user taps the positive button.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.detail.helper.OpenPayDialogParcel
import com.qiniu.android.storage.UpToken

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class OrderDetailUserPayWayDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Set only by getLayoutContent. initBaseData uses bucket as the share option, accessKey as the
     * deposit option and token as the full-payment option.
     */
    lateinit var binding: UpToken

    override fun applyContentInset(): Boolean = false

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_order_detail_user_pay_way, container, false)
        // Bind the required child views; a missing one is reported by its resource name.
        var id = R.id.tv_cancel
        if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
            id = R.id.tv_paid_all
            val paidAllView = MathUtils.findChildViewById<AppCompatTextView>(view, id)
            if (paidAllView != null) {
                id = R.id.tv_paid_part
                val paidPartView = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                if (paidPartView != null) {
                    id = R.id.tv_share2user
                    val shareView = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                    if (shareView != null) {
                        // The layout's root must be a LinearLayoutCompat, or this cast throws
                        // ClassCastException.
                        val root = view as LinearLayoutCompat
                        binding = UpToken(root, paidAllView, paidPartView, shareView, 1.toByte())
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        val shareView: View = binding.bucket as AppCompatTextView
        // Fails early if no parcel was received.
        parcel
        // The share option is made visible here whatever its visibility in the layout.
        shareView.visibility = View.VISIBLE

        (binding.bucket as AppCompatTextView).setOnClickListener {
            // When detailInfo is null, no share dialog opens, but the sheet is still dismissed
            // below.
            val activity = parcel.helper.activity
            val info = activity.detailInfo
            if (info != null) {
                val fragmentManager = activity.supportFragmentManager
                OrderQRCodeShareDialog().apply {
                    // The data is posted to the new dialog before show is called, and 2 is passed
                    // through unchanged.
                    DataIntent.post(this, OrderQRCodeShareDialog.Parcel(info, 2))
                }.show(fragmentManager, "")
            }
            dismiss()
        }

        (binding.accessKey as AppCompatTextView).setOnClickListener {
            // The activity is captured here so the parcel's color callbacks still have a context
            // after this sheet is dismissed.
            val activity = requireActivity()
            CommonDialog().apply {
                DataIntent.post(
                    this, object : CommonDialog.Parcel(
                        "提示",
                        "你已从线下收取定金，订单将跳往等待拍摄状态，是否确定？",
                        "确定", "取消"
                    ) {
                        override fun onPositive() {
                            // The qualified this reaches the sheet's parcel, because a plain this
                            // here is the CommonDialog.Parcel. Code 1 goes with the deposit
                            // prompt.
                            this@OrderDetailUserPayWayDialog.parcel.helper.postOrderConfirm(1)
                        }

                        // Both buttons use the same grey.
                        override fun obtainNegativeBottomTextColor(): Int =
                            activity.getColor(R.color.Grey500)

                        override fun obtainPositiveBottomTextColor(): Int =
                            activity.getColor(R.color.Grey500)
                    })
            }.show(activity.supportFragmentManager, "")
            // The sheet closes at once, and the order is confirmed only later, from the
            // confirmation dialog's positive callback.
            dismiss()
        }

        (binding.token as AppCompatTextView).setOnClickListener {
            val activity = requireActivity()
            CommonDialog().apply {
                DataIntent.post(
                    this, object : CommonDialog.Parcel(
                        "提示",
                        "你已从线下收取全款，订单将跳往等待拍摄状态，是否确定？",
                        "确定", "取消"
                    ) {
                        override fun onPositive() {
                            // Code 2 goes with the full-payment prompt, in contrast to 1 for the
                            // deposit.
                            this@OrderDetailUserPayWayDialog.parcel.helper.postOrderConfirm(2)
                        }

                        override fun obtainNegativeBottomTextColor(): Int =
                            activity.getColor(R.color.Grey500)

                        override fun obtainPositiveBottomTextColor(): Int =
                            activity.getColor(R.color.Grey500)
                    })
            }.show(activity.supportFragmentManager, "")
            dismiss()
        }
    }

    override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out

    lateinit var parcel: OpenPayDialogParcel

    /**
     * Null data dismisses the sheet and returns, which leaves parcel uninitialized, so any later
     * read of it throws UninitializedPropertyAccessException. Non-null data of another type throws
     * ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as OpenPayDialogParcel? ?: run {
            dismiss()
            return
        }
    }
}
