/*
 * Wraps CanWithdrawListHandler as an RxJava Function, passing each list straight through and
 * widening the result to ObservableSource<*>.
 */
package com.selmetia.selmetia.pages.wallet

import com.selmetia.selmetia.api.server.Wallet
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CanWithdrawListMapper(private val handler: CanWithdrawListHandler) : Function<List<Wallet.CanWithdrawInfo>, ObservableSource<*>> {

    override fun apply(t: List<Wallet.CanWithdrawInfo>) = handler.invoke(t)

}
