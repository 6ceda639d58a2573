/*
 * Confirmation dialog shown with a found customer's details. Confirming copies that customer's
 * name and phone into the order's text fields, and its id and phone into the form.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto

class CustomerFoundDialog(
    private val activity: OrderCreateActivity,
    private val customerUserInfo: CustomerDto.CustomerUserInfo,
    message: String
) : CommonDialog.Parcel(message, "确定", "取消") {

    override fun onPositive() {
        activity.binding.etCustomerName.setText(customerUserInfo.name)
        activity.binding.etCustomerPhone.setText(customerUserInfo.phone)
        activity.form.customerId = customerUserInfo.id!!
        activity.form.customerPhone = customerUserInfo.phone
    }
}
