/*
 * Handles a tap on a work list item for the WorkManageActivity held as the function reference's
 * bound receiver. When the activity's workerGetter is in pick mode, the tapped item goes to its
 * onGetWork and the page finishes. Otherwise the tap is passed to Fi with the work id, and one of
 * two detail pages opens, chosen by the item's showWaterfallFlow value.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity
import com.selmetia.selmetia.pages.photolive.PhotoLiveActivity
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import component.utilities.android.DataIntent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WorkManageActivityItemClick(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<WorkDto.WorkListItem, Any?> {

    override fun invoke(workListItem: WorkDto.WorkListItem) {
        val workManageActivity = receiver as WorkManageActivity
        val workerGetter = workManageActivity.workerGetter
        // When the page was opened only to pick a work, hand it back and close
        if (workerGetter != null && workerGetter.justGetWork) {
            workerGetter.onGetWork(workListItem)
            workManageActivity.finish()
        } else {
            Fi.with("客片管理页面查看某个作品")
                .data("work_id", workListItem.id)
                .commit()
            val showWaterfallFlow = workListItem.showWaterfallFlow
            // Only a showWaterfallFlow of exactly 2 opens PhotoLiveActivity; null, 0, 1 or any
            // other value opens WorkDetailsActivity with the id and uuid.
            if (showWaterfallFlow == null || showWaterfallFlow != 2) {
                workManageActivity.startActivity(WorkDetailsActivity.intent(workListItem.id, workListItem.uuid, workManageActivity))
            } else {
                val id = workListItem.id
                val coverUrl = workListItem.coverUrl
                // A null cover URL becomes an empty string before it goes into the Parcel.
                val cover = coverUrl ?: ""
                workManageActivity.startActivity(DataIntent.post(workManageActivity, PhotoLiveActivity::class.java, PhotoLiveActivity.Parcel(id, cover, "")))
            }
        }
    }
}
