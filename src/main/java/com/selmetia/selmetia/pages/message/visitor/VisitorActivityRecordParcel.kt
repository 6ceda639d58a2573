package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorTrackDialog

/**
 * Carries the visitor id and the VisitorActivity to VisitorTrackDialog.
 */
@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class VisitorActivityRecordParcel(
    id: Int,
    val activity: VisitorActivity
): VisitorTrackDialog.Parcel() {
    init {
        this.id = id
    }
}
