/*
 * Adapts list item clicks to a two-argument function. Both tag branches pass the customer and the
 * view unchanged to the activity's onItemClicked.
 */
package com.selmetia.selmetia.pages.customer

import android.view.View
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto

class CustomerManagementActivityItemListener(private val activity: CustomerManagementActivity, private val classId: Byte) : Function2<CustomerDto.CustomerInfo, View, Unit> {
    override fun invoke(info: CustomerDto.CustomerInfo, view: View) {
        when (classId) {
            0.toByte() -> with(activity) { onItemClicked(info, view) }
            else -> with(activity) { onItemClicked(info, view) }
        }
    }
}
