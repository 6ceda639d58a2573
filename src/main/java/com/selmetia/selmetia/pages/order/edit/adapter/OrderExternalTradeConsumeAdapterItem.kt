/*
 * One row of external trade consumption: an optional id, a title, a date, an amount and its amount
 * type.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

data class OrderExternalTradeConsumeAdapterItem(
        @JvmField val id: Int?,
        @JvmField val title: String,
        @JvmField val date: String,
        @JvmField val amount: Double,
        @JvmField val amountType: String
) {
    /**
     * Replaces the generated text with a shorter "Item(...)" form listing the same fields.
     */
    override fun toString(): String =
            "Item(id=$id, title=$title, date=$date, amount=$amount, amountType=$amountType)"
}
