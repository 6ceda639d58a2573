/*
 * Routes clicks on the customer management screen by a byte tag. Tag 0 closes the activity; any
 * other tag opens CustomerCreatorActivity, but only when requireVip returns true.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Intent
import android.view.View
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType

class CustomerManagementActivityClickListener(
    private val activity: CustomerManagementActivity,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0.toByte() -> with(activity) { finish() }
            else -> with(activity) {
                // requireVip gets the activity, its fragment manager, a TeamOrCustomContent for
                // any VIP type and the AddCustomer entrance. A false result starts nothing.
                if (BundleCompat.requireVip(
                    activity, supportFragmentManager, TeamOrCustomContent(
                        VipRequireType.Any, 1.toByte()
                    ), Entrance.AddCustomer
                )) startActivity(Intent(activity, CustomerCreatorActivity::class.java))
            }
        }
    }
}
