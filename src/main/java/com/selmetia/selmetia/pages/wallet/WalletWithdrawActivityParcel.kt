/*
 * Launch data for the withdraw screen, holding only the withdraw type.
 */
package com.selmetia.selmetia.pages.wallet

data class WalletWithdrawActivityParcel(val withdrawType: WalletWithdrawActivity.TYPE) {

    override fun toString() = "Parcel(withdrawType=$withdrawType)"

}
