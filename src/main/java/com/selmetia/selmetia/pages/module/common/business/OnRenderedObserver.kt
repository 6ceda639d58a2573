/*
 * Shows or hides the preview screen's bitrate-limit label from the server's is_large flag once
 * series video info arrives.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.view.View
import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity

class OnRenderedObserver(
    private val host: ModelCache,
) : APIObserver<Series.SeriesVideoInfo>() {
    /**
     * Failures leave the label as it was.
     */
    override fun onFailure(message: String) {
    }

    override fun onSuccess(info: Series.SeriesVideoInfo) {
        val isLarge = info.is_large
        val binding = (host.cache as CommonVideoPreviewActivity).binding
        // is_large true gives VISIBLE; false gives GONE.
        binding.tvBitrateLimit.visibility = if (isLarge) View.VISIBLE else View.GONE
    }
}
