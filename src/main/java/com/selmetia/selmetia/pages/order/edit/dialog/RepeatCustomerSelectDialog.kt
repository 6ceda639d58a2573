package com.selmetia.selmetia.pages.order.edit.dialog

import com.selmetia.selmetia.api.server.Customer

/**
 * 重复客户选择对话框
 */
object RepeatCustomerSelectDialog {

    /**
     * 重复客户选择回调
     */
    interface CustomerSelected {
        /**
         * Called with the existing customer the user picked.
         */
        fun onCustomerSelected(customer: Customer.CustomerByPhone)
    }
}
