/*
 * Builds the confirmation dialog content for the group-buy management list, with classId choosing
 * one of three prompts. For the offline and online prompts, the positive button calls back into
 * the fragment's setOnline with the target state. For delete, it sends the request itself through
 * awaitObservable; a non-null result shows a toast and refreshes the list, while a failed request
 * yields null and leaves the list as it was.
 */
package com.selmetia.selmetia.pages.groupbuy.fragment

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

// 1: confirm taking the item offline, 2: confirm putting it online, otherwise confirm deleting it
fun GroupBuyConfirmParcel(
    fragment: GroupBuyManageFragment, item: SeriesInfo, classId: Byte
): CommonDialog.Parcel = when (classId) {
    1.toByte() -> object : CommonDialog.Parcel(
        "下架后，拼团活动将无法预约，并不在小程序首页中显示。是否确认？", "确定", "我再想想"
    ) {
        override fun onPositive() {
            fragment.setOnline(item, false)
        }
    }

    2.toByte() -> object : CommonDialog.Parcel(
        "上架/推广后，拼团活动将在小程序首页中显示，是否确认？", "确定", "我再想想"
    ) {
        override fun onPositive() {
            fragment.setOnline(item, true)
        }
    }

    else -> object : CommonDialog.Parcel("是否确认删除该拼团活动") {
        override fun onPositive() {
            // The coroutine is tied to the fragment's lifecycle, so leaving the screen cancels it
            // and disposes the pending request before any toast or refresh.
            fragment.lifecycleScope.launch {
                if (GroupBuyManageFragment.awaitObservable(
                        API.ask(Series::class.java).delete("market/", item.id)
                            .observeOn(AndroidSchedulers.mainThread())
                    ) != null
                ) {
                    ToastHelper.show("删除成功")
                    fragment.refresh()
                }
            }
        }
    }
}
