/*
 * Holds the screen's selection mode and a selection hook that does nothing unless overridden.
 */
package com.selmetia.selmetia.pages.customer

import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto

abstract class CustomerManagementActivityParcel(val selectedMode: CustomerManagementActivity.MODE) {
    open fun onSelected(info: CustomerDto.CustomerInfo) {}
}
