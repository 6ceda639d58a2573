package com.selmetia.selmetia.pages.message.visitor

import android.app.Activity
import android.content.Intent
import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity

/**
 * Turning a visitor into a customer: the new-customer form opens with the visitor's name and phone
 * filled in. A missing value leaves its field empty.
 */
object VisitorCustomerData {

    @JvmStatic
    fun fillCustomerThenJump(activity: Activity, prefill: Prefill) {
        val intent = Intent(activity, CustomerCreatorActivity::class.java)
        intent.putExtra("initial_name", prefill.name ?: "")
        intent.putExtra("initial_phone", prefill.phone ?: "")
        activity.startActivity(intent)
    }
}
