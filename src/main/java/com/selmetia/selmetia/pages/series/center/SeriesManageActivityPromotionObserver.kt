/*
 * Shows the promotion banner once the promotion-count request succeeds, fading it in over 200 ms.
 * When at least one promotion or group activity is running, it swaps the tip icons and sets a
 * combined, promotion-only or group-only sentence. Tapping the banner opens a web page chosen from
 * the same counts.
 */
package com.selmetia.selmetia.pages.series.center

import android.view.View

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.common.WebViewActivity

import io.socket.parseqs.ParseQS

class SeriesManageActivityPromotionObserver(
    private val activity: SeriesManageActivity
) : APIObserver<Any>() {

    override fun onSuccess(obj: Any?) {
        val info = obj as Series.PromotionCountInfo
        val promotion = String.format("您目前有 %d 个促销活动正在进行中", info.promotion_series_count)
        val group = String.format("您目前有 %d 个拼团活动正在进行中", info.group_series_count)

        // 显示活动目前状态
        activity.llOnlineTips.alpha = 0f
        activity.llOnlineTips.visibility = View.VISIBLE
        activity.llOnlineTips.animate().alpha(1f).setDuration(200).start()

        // When both counts are zero, the icons and text keep their previous state; only the
        // fade-in and the click handler still apply.
        if (info.group_series_count > 0 || info.promotion_series_count > 0) {
            activity.iconTips2.visibility = View.VISIBLE
            activity.iconTips1.visibility = View.GONE
            @Suppress("UnnecessaryVariable")
            val text = when {
                // With counts 2 and 3, this combined sentence is used; with 2 and 0, the promotion
                // text is used; with 0 and 3, the group text is used.
                info.promotion_series_count > 0 && info.group_series_count > 0 -> String.format(
                    "您目前有 %d 个促销活动，%d 个拼团活动正在进行中",
                    info.promotion_series_count,
                    info.group_series_count
                )
                info.promotion_series_count > 0 -> promotion
                else -> group
            }
            activity.tvOnlineTipsText.text = text
        }

        activity.llOnlineTips.setOnClickListener {
            // 如果只有团购
            if (info.promotion_series_count <= 0 && info.group_series_count > 0) {
                // The group page opens only when there are no promotions but some group activity.
                // For example, counts 0 and 3 open the group page, while 2 and 0, or 0 and 0, open
                // the promotion page.
                WebViewActivity.start(
                    activity,
                    ParseQS.url("/vip/v2/series/group")
                )
            } else {
                WebViewActivity.start(
                    activity,
                    ParseQS.url("/vip/v2/series/promotion")
                )
            }
        }
    }
}
