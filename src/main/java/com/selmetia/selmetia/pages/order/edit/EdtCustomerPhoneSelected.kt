/*
 * Forwards a customer chosen in the repeat-customer dialog to the activity's onFindUserByPhone,
 * without setting form fields or opening a save dialog.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.pages.order.edit.dialog.RepeatCustomerSelectDialog

class EdtCustomerPhoneSelected(private val activity: OrderCreateActivity) :
    RepeatCustomerSelectDialog.CustomerSelected {

    override fun onCustomerSelected(customer: Customer.CustomerByPhone) {
        activity.onFindUserByPhone(customer)
    }
}
