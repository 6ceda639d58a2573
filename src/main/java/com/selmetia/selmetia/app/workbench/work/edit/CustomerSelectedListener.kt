/*
 * Writes the customer picked in the selector back into the fragment's work and shows that
 * customer's name in the customer field.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.view.PBTextView

class CustomerSelectedListener(private val fragment: WorkEditorPrivacyFragment) :
    CustomerSelectorForWorkActivity.Parcel {

    override fun onCustomerSelected(customerInfo: CustomerDto.CustomerInfo) {
        // 选择客户以后刷新UI
        val work = fragment.mWork
        // A missing id is stored as 0, and a missing name shows as empty text.
        work.customer_id = customerInfo.id ?: 0
        (fragment.binding.tvCustomer as PBTextView).text = customerInfo.name ?: ""
    }
}
