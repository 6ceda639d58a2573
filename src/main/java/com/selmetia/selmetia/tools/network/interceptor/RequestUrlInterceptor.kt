/*
 * Passes each OkHttp request on, first swapping "api/p" for "api/t" in its URL whenever
 * BuiltinTeamSession.isEnable() is true.
 */
package com.selmetia.selmetia.tools.network.interceptor

import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import okhttp3.Interceptor
import okhttp3.Response

class RequestUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        if (BuiltinTeamSession.isEnable()) {
            // replace changes every occurrence, not only the path prefix.
            val newUrl = request.url.toString().replace("api/p", "api/t")
            builder.url(newUrl)
        }

        return chain.proceed(builder.build())
    }
}
