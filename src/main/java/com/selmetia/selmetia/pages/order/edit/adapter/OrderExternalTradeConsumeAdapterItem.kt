package com.selmetia.selmetia.pages.order.edit.adapter

data class OrderExternalTradeConsumeAdapterItem(
        val id: Int?,
        val title: String,
        val date: String,
        val amount: Double,
        val amountType: String
) {
    /**
     * Uses the short label Item; a null id prints as null.
     */
    override fun toString(): String =
            "Item(id=$id, title=$title, date=$date, amount=$amount, amountType=$amountType)"
}
