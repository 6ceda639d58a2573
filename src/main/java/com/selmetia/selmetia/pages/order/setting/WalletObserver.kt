/*
 * Handles the wallet query result for the jiapian screen. It reloads the screen's QR data, then
 * sets the online-payment tip from the account status. When the account counts as ready, the tip
 * is plain text with no click action and btnOther is hidden. Otherwise btnOther is shown and the
 * tip shows a highlighted link that opens the settings page through SelectJiapianClickListener.
 */
package com.selmetia.selmetia.pages.order.setting

import android.text.Html
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet

internal class WalletObserver(private val activity: OrderSettingSelectJiapianActivity) :
    APIObserver<Any>() {
    /**
     * t must be a Wallet.WalletBean; any other value, including null, throws at the cast.
     * reloadQrData runs whichever branch follows.
     */
    override fun onSuccess(t: Any?) {

        (t as Wallet.WalletBean)
            .apply {
                activity.reloadQrData()

                // All four checks must hold: sft_step_code is 4, isFrozen180 is false,
                // violation_status is not 1 and is_enable_sft is 1. Failing any one shows the
                // setup link.
                if (sft_step_code == 4 && !isFrozen180 && violation_status != 1 && is_enable_sft == 1) {
                    // The click listener is cleared here, so a tip that was made clickable by an
                    // earlier result stops opening settings.
                    activity
                        .binding
                        .apply {
                            (ibTip as AppCompatTextView).text = "线上支付需确保微信商户已开启，并可正常收款"
                            (btnOther as AppCompatImageView).visibility = View.GONE
                            (ibTip as AppCompatTextView).setOnClickListener(null)
                        }
                } else {
                    activity
                        .binding
                        .apply {
                            (btnOther as AppCompatImageView).visibility = View.VISIBLE
                            (ibTip as AppCompatTextView).text =
                                Html.fromHtml("未启用微信收款账户，无法线上收款，请尽快<font color='#2DB7F5'>设置</font>")
                            (ibTip as AppCompatTextView).setOnClickListener(
                                SelectJiapianClickListener(
                                    activity = activity,
                                    classId = 7
                                )
                            )
                        }
                }
            }
    }
}
