/*
 * Runs when the customer phone field loses focus: it looks up the typed phone in the activity's
 * phone-to-users map and branches on how many users match. More than one match opens a selection
 * dialog. Exactly one match fetches that phone's customer list from the server and handles the
 * result on the main thread.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.dialog.RepeatCustomerSelectDialog
import android.view.View

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer

import component.ui.util.IcoMoon

import io.reactivex.android.schedulers.AndroidSchedulers

class CustomerPhoneFocusListener(
    private val activity: OrderCreateActivity
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val phone = activity.binding.etCustomerPhone.text.toString()
            // A phone that is not in the map, or that maps to an empty list, triggers nothing.
            activity.customerPhoneUserMap.phoneUserMap[phone]?.let {
                if (it.size > 1) {
                    RepeatCustomerSelectDialog.show(activity, EdtCustomerPhoneSelected(activity), phone)
                }
                if (it.size == 1) {
                    API.ask(Customer::class.java).getListByPhone(phone, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EdtCustomerPhoneLoadingObserver(activity))
                }
            }
        }
    }
}
