package com.selmetia.selmetia.common.dialog.adapter

object CommonDropdownDefaultAdapter {
    /**
     * isSelected is a var but still part of the generated equals/hashCode, so changing it changes
     * the hash of an Item held in a HashSet or used as a map key.
     */
    data class Item(
        val title: String,
        var isSelected: Boolean = false,
        val description: String? = null,
        val data: Any?,
        /** Divider style of the row, as the customer filter lists pass it (2); 0 when not given. */
        val showDivider: Int = 0,
    )
}
