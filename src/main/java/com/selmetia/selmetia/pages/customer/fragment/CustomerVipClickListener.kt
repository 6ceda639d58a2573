package com.selmetia.selmetia.pages.customer.fragment

import android.content.Intent
import android.view.View
import com.selmetia.selmetia.pages.customer.CustomerChannelsManageActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity

/**
 * Buttons of the channel drawer. classId 2 (编辑) opens channel management; 1 (确定) applies the
 * checked channel to the customer list and closes the drawer.
 */
class CustomerVipClickListener(
    private val fragment: CustomerChannelSelectFragment,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            2.toByte() -> {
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
