/*
 * Casts a phone lookup's success result to a list of customers and hands the first one to the
 * activity's onFindUserByPhone.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Customer

class EdtCustomerPhoneLoadingObserver(private val activity: OrderCreateActivity) :
    LoadingObserver<Any>(activity) {

    override fun onSuccess(data: Any?) {
        (data as List<Customer.CustomerByPhone>)[0]
            .let { activity.onFindUserByPhone(it) }
    }
}
