/*
 * Handles the cover-source reply that redrawCover requests when the category has no cover_url of
 * its own. A non-empty cover_url_src is loaded into the cover image view, binding.tvDate;
 * otherwise that view is hidden.
 */
package com.selmetia.selmetia.pages.work.category

import android.view.View
import com.bumptech.glide.Glide
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.view.PBImageView
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`

class CoverSrcObserver(private val activity: WorkCategoryManageEditActivity) : APIObserver<Any>() {
    override fun onSuccess(data: Any?) { // 当操作成功时
        // The cast throws if the reply is not a Categories.CoverSrcData.
        data as Categories.CoverSrcData
        if (data.cover_url_src.length > 0) { // 如果封面源URL不为空
            (activity.binding.tvDate as PBImageView).visibility = View.VISIBLE // 显示封面
            ImageRequest(`c$$ExternalSyntheticOutline0`.m(Glide.with(activity), data.cover_url_src)).into(activity.binding.tvDate as PBImageView) // 加载封面图片
        } else { // 否则
            (activity.binding.tvDate as PBImageView).visibility = View.INVISIBLE // 隐藏封面
        }
    }
}
