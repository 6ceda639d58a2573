package com.selmetia.selmetia.tools.network

import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.api.observer.LoadingObserver

/**
 * A request over the activity's progress dialog whose success runs the block; failures go the
 * way of every APIObserver.
 */
class HttpRxObserver(
    activity: FragmentActivity,
    private val block: (Any?) -> Unit,
) : LoadingObserver<Any?>(activity) {

    override fun onSuccess(data: Any?) {
        block(data)
    }
}
