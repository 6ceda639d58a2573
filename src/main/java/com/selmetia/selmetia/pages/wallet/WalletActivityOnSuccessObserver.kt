/*
 * Takes each wallet response with no delay, stores it on the activity and re-renders. When
 * is_show_warn_sign_sft is set, it shows the tips dialog at most once per activity.
 */
package com.selmetia.selmetia.pages.wallet

import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.base.activity.SelmeTiaActivity.LoadingActivityObserver

class WalletActivityOnSuccessObserver(private val activity: WalletActivity) :
    LoadingActivityObserver<Wallet.WalletBean>(activity) {

    override fun getDelay() = 0

    override fun onSuccess(data: Wallet.WalletBean) {
        // Must come before reLoadData, which returns early while mWithdrawInfo is unset.
        activity.mWithdrawInfo = data

        activity.reLoadData()

        activity.mWithdrawInfo.apply {
            if (is_show_warn_sign_sft) {
                if (activity.mShowTips) {
                    activity.mShowTips = false
                    activity.showTipsDialog()
                }
            }
        }
    }
}
