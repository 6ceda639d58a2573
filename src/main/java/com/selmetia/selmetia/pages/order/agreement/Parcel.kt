/*
 * Holds the agreement detail Type as one value, compared by that value.
 */
package com.selmetia.selmetia.pages.order.agreement

data class Parcel(
    val type: OrderAgreementDetailFragment.Type,
)
