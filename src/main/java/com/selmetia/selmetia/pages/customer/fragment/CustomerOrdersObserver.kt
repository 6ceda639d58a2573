/*
 * Puts the result of a customer order request into the fragment's adapter, replacing whatever rows
 * it held.
 */
package com.selmetia.selmetia.pages.customer.fragment

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTextHolder$EmptyText` as CommonHolderData

class CustomerOrdersObserver(private val fragment: CustomerDetailsOrderFragment) :
    APIObserver<MutableList<Customer.Order>>() {

    override fun onSuccess(list: MutableList<Customer.Order>) {
        fragment.mAdapter?.apply {
            // Clearing first makes each success replace the list rather than add to it.
            clear()
            if (list.isEmpty()) {
                // An empty result shows a single placeholder row instead of leaving the list
                // blank.
                add(CommonEmptyTextHolder::class.java,
                    CommonHolderData("暂无数据", ""))
            } else {
                add(list, CustomerDetailsOrderFragment.OrderHolder::class.java)
            }
        }
    }
}
