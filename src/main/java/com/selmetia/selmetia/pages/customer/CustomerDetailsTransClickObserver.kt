/*
 * Takes the customers returned for a phone, shows a transfer dialog over the details page, and
 * then either opens the chosen customer's details or reloads the current page.
 */
package com.selmetia.selmetia.pages.customer

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.pages.customer.dialog.CustomerDuplicationTransferDialog

class CustomerDetailsTransClickObserver(val activity: CustomerDetailsActivity): APIObserver<List<Customer.CustomerByPhone>>(){
    override fun onSuccess(it: List<Customer.CustomerByPhone>) {
        CustomerDuplicationTransferDialog.show(
            activity.supportFragmentManager,
            activity.customerInfo,
            it,
            "选择转移客户"
        ) { tagId, isTrans ->
            if (isTrans as Boolean) {
                activity.finish()
                CustomerDetailsActivity.start(activity, tagId as Int, null)
            } else {
                activity.onResume()
            }
        }
    }
}
