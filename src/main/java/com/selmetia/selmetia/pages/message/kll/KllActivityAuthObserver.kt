/*
 * Handles the auth request's result for a KllActivity. On success it stores the response body on
 * the host, then builds and starts a KllSocket from it. On failure it shows the message as a
 * toast.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.api.message.KllSocket
import com.selmetia.selmetia.api.message.server.KllServer
import com.selmetia.selmetia.api.observer.APIObserver

import org.dranetix.openid.ToastHelper

class KllActivityAuthObserver internal constructor(private val host: KllActivity) : APIObserver<Any>() {
    override fun onSuccess(response: Any) {
        // Throws ClassCastException if the response is not an AuthResponseBody.
        host.mAuthResponseBody = response as KllServer.AuthResponseBody
        host.mKllSocket = KllSocket(response, host).apply { start() }
    }

    override fun onFailure(message: String?) {
        ToastHelper.show(message)
    }

    override fun discarded(): Boolean {
        return false
    }
}
