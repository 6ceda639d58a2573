/*
 * Bottom list dialog whose tapped item position picks how the customer is filled in.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity

import component.utilities.android.DataIntent

class ContactChoiceDialog(
    private val activity: OrderCreateActivity,
    items: Array<String>
) : CommonBottomListDialog.Parcel(*items) {

    /**
     * Index 0 copies the order name into the customer name, 1 opens customer management with a
     * CustomerSelectParcel, and 2 launches the contact picker, so items must be passed in that
     * order.
     */
    override fun onClick(index: Int) {
        if (index == 0) activity.binding.etCustomerName.setText(activity.binding.etOrderName.text.toString())
        if (index == 1) activity.startActivity(
            DataIntent.post(
                activity,
                CustomerManagementActivity::class.java,
                CustomerSelectParcel(activity)
            )
        )
        if (index == 2) activity.pickContactPhoneLauncher.launch(Unit)
    }
}
