/*
 * Opens a more-actions dialog for a work list item. Items whose showWaterfallFlow is 2 get the
 * photo live dialog, and all others get the work popover dialog. Each dialog receives the item id
 * and two callbacks, both of which finish the activity.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.pages.photolive.dialog.PhotoLiveMoreDialog
import com.selmetia.selmetia.pages.work.popover.WorkPopoverControllerDialog
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class WorkListMoreHandler(private val activity: WorkManageActivity) : (WorkDto.WorkListItem) -> Unit {
    override fun invoke(item: WorkDto.WorkListItem) {
        // DialogFragment.show can throw IllegalStateException when the fragment manager cannot
        // commit, for example after the activity state is saved. That case is swallowed, so the
        // tap does nothing instead of crashing.
        try {
            if (item.showWaterfallFlow == 2) {
            val fragment: BaseDialogFragment = PhotoLiveMoreDialog()
            DataIntent.post(
                fragment,
                PhotoLiveMoreDialog.Parcel(
                    item.id,
                    activity::finish,
                    activity::finish
                )
            )
            fragment.show(activity.supportFragmentManager, "")
        } else {
            val fragment: BaseDialogFragment = WorkPopoverControllerDialog()
            DataIntent.post(
                fragment,
                WorkPopoverControllerDialog.Parcel(
                    item.id,
                    activity::finish,
                    activity::finish
                )
            )
            fragment.show(activity.supportFragmentManager, "")
        }
        } catch (e: java.lang.IllegalStateException) {
            // the dialog could not be shown; ignored
        }

    }
}
