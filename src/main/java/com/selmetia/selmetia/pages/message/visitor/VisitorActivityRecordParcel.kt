package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorTrackDialog

/**
 * Carries the visitor id and the VisitorActivity to VisitorTrackDialog.
 */
@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class VisitorActivityRecordParcel(
    id: Int,
    val activity: VisitorActivity
): VisitorTrackDialog.Parcel(id) {
    /**
     * Blocking or a remark changed in the dialog shows in the list, which is reloaded quietly.
     */
    override fun onDismiss() {
        activity.listFragment?.silentRefresh()
    }
}
