package com.selmetia.selmetia.tools.builtin

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.SortTipsRunnable
import com.selmetia.selmetia.pages.work.WorkManageActivity

/**
 * The work manager's sort entry: "去排序" opens the pinned works' order once the pinned list is
 * known (see [SortTipsRunnable]), which also closes this dialog.
 */
class DelPrecheckToolDialogParcel(private val activity: WorkManageActivity) :
    CommonDialog.Parcel("作品排序", "调整置顶作品的显示顺序？", "去排序", "取消") {

    override fun onPositive() {
        SortTipsRunnable(activity, this).run()
    }
}
