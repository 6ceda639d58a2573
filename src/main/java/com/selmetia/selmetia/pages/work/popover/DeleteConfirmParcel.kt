/*
 * Configures the shared confirmation dialog so that its positive button runs the supplied
 * DeleteWorkRunnable, which performs the deletion.
 */
package com.selmetia.selmetia.pages.work.popover

import com.selmetia.selmetia.common.dialog.CommonDialog

class DeleteConfirmParcel(
    private val requestDelete: DeleteWorkRunnable
) : CommonDialog.Parcel(
    "删除后所有数据将无法恢复，请慎重操作，确定删除该作品吗？",
    "删除",
    "取消"
) {
    override fun onPositive() {
        requestDelete.run()
    }
}
