/*
 * Confirmation dialog parcel for a picked customer. On the positive button it hands the item to
 * the activity's parcel callback, then closes the activity.
 */
package com.selmetia.selmetia.pages.customer

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto

class CustomerManagementActivityOnItemClickedParcel(
    private val activity: CustomerManagementActivity,
    private val item: CustomerDto.CustomerInfo,
    string: String
) : CommonDialog.Parcel(string) {
    override fun onPositive() {
        activity.parcel.onSelected(item)
        activity.finish()
    }
}
