/*
 * Click handler for a customer's wallet entry. It first passes the requireVip check. If phone is
 * blank, it shows the same phone-binding dialog as the balance fragment. Otherwise it looks up
 * customers by phone. When more than one customer matches, it shows a dialog built from
 * SeriesManageActivity92; otherwise it opens CustomerWalletActivity with customerId and isCharge.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.content.Intent
import android.view.View
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.customer.CustomerWalletActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

class CustomerPhoneClickListener(
    private val fragment: CustomerDetailsBalanceFragment,
    private val phone: String,
    private val textView: PBTextView,
    private val customerId: Int,
    private val isCharge: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // If this fails, onClick returns at once: no lookup and no dialog.
        if (!BundleCompat.requireVip(
                fragment.requireContext(),
                fragment.childFragmentManager, VipRequireType.Custom, Entrance.Other
            )
        ) {
            return
        }

        // Held as a lambda so the wallet opens only after the phone lookup, and only when it does
        // not find duplicates.
        val doIfConfirm = {
            textView.context.let {
                // Uses the clicked text view's context, so no fragment context is needed at this
                // point.
                it.startActivity(Intent(it, CustomerWalletActivity::class.java).apply {
                    putExtra("customerId", customerId)
                    putExtra("isCharge", isCharge)
                })
            }
        }

        // Uses this listener's own phone copy, not the fragment's mCustomer.
        if (this.phone.isBlank()) {
            val phoneBoundDialog: BaseDialogFragment = CommonDialog()
            val phoneBoundParcel = object : CommonDialog.Parcel(
                "当前客户尚未绑定手机号，请先绑定手机号后再操作",
                "去填写",
                "取消"
            ) {
                override fun onPositive() {
                    (fragment.activity!! as CustomerDetailsActivity).detailFragment.apply {
                        TextEditorActivity.start(
                            context,
                            CustomerDetailsWxClickAction(
                                this,
                                mCustomer.phone,
                                3.toByte()
                            )
                        )
                    }
                }


            }
            DataIntent.post(phoneBoundDialog, phoneBoundParcel)
            phoneBoundDialog.show(fragment.childFragmentManager, "")
        } else {
            // The lookup runs asynchronously; the result is handled on the main thread.
            API.ask(Customer::class.java).getListByPhone(this.phone, 0)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    object : APIObserver<Any>() {
                        override fun onSuccess(o: Any) {
                            // Throws ClassCastException if the response is not a List.
                            val customerList = o as List<*>
                            // Example: 2 matching customers show the dialog; 0 or 1 open the
                            // wallet directly.
                            if (customerList.size > 1) { // 同一手机号对应多个客户

                                val phoneDialog: BaseDialogFragment = CommonDialog()
                                val phoneParcel =
                                    SeriesManageActivity92(
                                        fragment,
                                        this@CustomerPhoneClickListener.phone
                                    )
                                DataIntent.post(phoneDialog, phoneParcel)
                                phoneDialog.show(fragment.childFragmentManager, "")
                            } else {
                                doIfConfirm()
                            }

                        }
                    }
                )
        }
    }
}
