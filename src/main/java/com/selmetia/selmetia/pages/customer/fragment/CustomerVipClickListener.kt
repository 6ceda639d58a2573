package com.selmetia.selmetia.pages.customer.fragment

import android.content.Intent
import android.view.View
import com.selmetia.selmetia.pages.customer.CustomerChannelsManageActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity

/**
 * Buttons of the channel drawer. classId 1 opens channel management; 2 applies the checked
 * channel to the customer list and closes the drawer.
 */
class CustomerVipClickListener(
    private val fragment: CustomerChannelSelectFragment,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            1.toByte() -> {
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, CustomerChannelsManageActivity::class.java))
            }
            else -> {
                val activity = fragment.requireActivity() as CustomerManagementActivity
                activity.onChannelSelected(fragment.currentChannelItem.id)
            }
        }
    }
}
