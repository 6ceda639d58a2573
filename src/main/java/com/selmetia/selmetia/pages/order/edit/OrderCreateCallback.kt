/*
 * Receives the results of actions started from order creation. With kind 0 it applies a chosen
 * sales channel from an ActivityResult. With any other kind it fills the customer name and phone
 * from a picked contact URI. As a text input listener, it passes the typed text to the activity's
 * special date handler. Because kind decides how the result is cast, each instance must match the
 * result type it receives.
 */
package com.selmetia.selmetia.pages.order.edit

import android.app.Activity
import android.net.Uri

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.selmetia.selmetia.common.dialog.CommonInputDialog
import component.utilities.android.contact.ContactUtil

import kotlin.io.getByUri

import org.dranetix.openid.a

class OrderCreateCallback(
    private val activity: OrderCreateActivity,
    private val kind: Byte
) : ActivityResultCallback<Any?>, CommonInputDialog.OnTextInputListener {

    override fun afterTextInput(s: String): Boolean =
        activity.onSelectSpecialDate(s)

    override fun onActivityResult(res: Any?) {
        when (kind) {
            0.toByte() -> {
                val result = res as ActivityResult
                val resultCode = result.resultCode
                val data = result.data
                // A cancelled result, or one with no intent, leaves the form unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // A missing id extra stores -1, and a missing name or icon URL becomes an
                        // empty string before the redraw.
                        activity.form.channelId = data.getIntExtra("id", -1)
                        val name = data.getStringExtra("name") ?: ""
                        val logo = data.getStringExtra("icon_url") ?: ""
                        activity.redrawChannel(activity.form.channelId, name, logo)
                    } catch (_: NullPointerException) {
                    }
                }
            }
            else -> {
                (res as Uri?)?.let { uri ->
                    val item = try {
                        getByUri(activity, uri)
                    } catch (e: Exception) {
                        // Only contact errors show a warning, and any other exception is ignored;
                        // in both cases the method returns without changing the fields.
                        if (e is ContactUtil.ContactException) {
                            a.showWarn(e.message)
                        }
                        return
                    }
                    activity.binding.etCustomerName.setText(item.name)
                    item.phone?.let {
                        // Every non-digit is stripped, so "+1 (555) 010" becomes "1555010".
                        activity.binding.etCustomerPhone.setText(it.replace(Regex("[^0-9]"), ""))
                    }
                }
            }
        }
    }
}
