/*
 * Share-panel callback for a home page link, built on ViewUtilsApi19 with argument 5. Copying asks
 * the Selmetia API for a dwz of the link and hands the result to ShareLinkCopyObserver on the main
 * thread, while choosing a platform passes title, description, cover and link to
 * Toaster.shareLink.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import androidx.transition.ViewUtilsApi19
import com.hjq.toast.Toaster
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.js.ShareResultListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers

class ShareLinkCallback(
    private val link: String,
    private val fragment: HomeFragment,
    private val title: String,
    private val description: String,
    private val cover: String
) :
    ViewUtilsApi19(5) {

    override fun enableCopy(): Boolean {
        // Returning true turns on the copy action whose click lands in onCopyClick.
        return true
    }

    override fun onCopyClick() {
        API.ask(Selmetia::class.java).dwz(link)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShareLinkCopyObserver(fragment, link, fragment.requireActivity()))
    }

    override fun onPlatformSelected(target: SHARE_MEDIA) {
        Toaster.shareLink(
            fragment.requireActivity(),
            target,
            title,
            description,
            cover,
            link,
            ShareResultListener(null, 1)
        )
    }
}
