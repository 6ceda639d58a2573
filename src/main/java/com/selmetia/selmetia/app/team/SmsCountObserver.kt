package com.selmetia.selmetia.app.team

import android.widget.TextView
import com.selmetia.selmetia.api.observer.APIObserver

/**
 * Shows the number of SMS still available in a settings row ("购买短信包"). kind 1 is that row;
 * a missing count shows as 0.
 */
class SmsCountObserver(private val content: TextView, private val kind: Int) : APIObserver<Int?>() {

    override fun onSuccess(count: Int?) {
        when (kind) {
            1 -> content.text = "剩余${count ?: 0}条"
        }
    }
}
