/*
 * Handles a customer picked from the repeat-customer dialog by copying its id and phone into the
 * order form.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.pages.order.edit.dialog.RepeatCustomerSelectDialog

class CheckAndSaveCustomerSelected(private val activity: OrderCreateActivity) :
    RepeatCustomerSelectDialog.CustomerSelected {

    override fun onCustomerSelected(customer: Customer.CustomerByPhone) {
        activity.let {
            it.form.customerId = customer.id
            it.form.customerPhone = customer.phone
            it.onFindUserByPhone(customer)

            // Opened last, once the form already holds the chosen customer.
            it.showSaveDialog()
        }
    }
}
