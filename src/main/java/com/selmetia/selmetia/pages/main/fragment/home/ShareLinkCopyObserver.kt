/*
 * Handles the dwz result for a shared link: success passes the returned short_url to
 * MathUtils.copyToBoard, failure passes the original link instead, and completion calls a.show
 * whatever the success flag.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Selmetia
import org.dranetix.openid.a

class ShareLinkCopyObserver(
    private val fragment: HomeFragment,
    private val link: String,
    activity: FragmentActivity
) : LoadingObserver<Any>(activity) {

    override fun discarded(): Boolean {
        // Skips callbacks once the fragment is detached, since requireActivity would throw there.
        return !fragment.isAdded || super.discarded()
    }

    override fun onComplete(success: Boolean) {
        super.onComplete(success)
        a.show("链接已复制到剪贴板")
    }

    override fun onFailure(message: String) {
        MathUtils.copyToBoard(fragment.requireActivity(), link)
    }

    override fun onSuccess(response: Any) {
        val urlResponse = response as Selmetia.ShortUrl
        MathUtils.copyToBoard(fragment.requireActivity(), urlResponse.short_url)
    }
}
