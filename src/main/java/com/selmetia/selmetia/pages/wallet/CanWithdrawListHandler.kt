/*
 * Saves the withdrawable trade list on the activity, then returns the wallet request, so the list
 * is set before that request's response arrives.
 */
package com.selmetia.selmetia.pages.wallet

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Wallet
import io.reactivex.ObservableSource

class CanWithdrawListHandler(private val activity: WalletWithdrawActivity) : (List<Wallet.CanWithdrawInfo>) -> ObservableSource<Wallet.WalletBean> {

    override fun invoke(t: List<Wallet.CanWithdrawInfo>) = t.let {
        activity.canWithdrawList = it
        API.ask(Wallet::class.java).wallet()
    }

}
