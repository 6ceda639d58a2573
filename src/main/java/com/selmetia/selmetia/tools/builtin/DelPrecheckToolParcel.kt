package com.selmetia.selmetia.tools.builtin

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard

/**
 * Capacity management from the video traffic notice: "扩容" opens the video traffic purchase for
 * a VIP, the VIP center otherwise.
 */
class DelPrecheckToolParcel(private val activity: SelmeTiaActivity) :
    CommonDialog.Parcel("容量管理", "可删除不再需要的视频释放流量，或购买扩容。", "扩容", "取消") {

    override fun onPositive() {
        BuiltinImageUploadGuard.navToVipTargetOrCenter(activity, "/storageAndTraffic/purchase?target=videoTraffic")
    }
}
