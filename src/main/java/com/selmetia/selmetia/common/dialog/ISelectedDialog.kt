/*
 * Defines Item, one selectable row pairing display fields (title, optional icon, description,
 * image) with the customer record it returns as callback.
 */
package com.selmetia.selmetia.common.dialog

import android.text.Spanned
import com.selmetia.selmetia.api.server.Customer

class ISelectedDialog {
    data class Item(
        val id: Int,
        val title: String,
        val titleIcon: String?,
        val description: Spanned?,
        val imgUrl: String?,
        val data: Customer.CustomerByPhone
    ) {
        /** What the selection hands back: the row's customer. */
        val callback: Any
            get() = data
    }
}
