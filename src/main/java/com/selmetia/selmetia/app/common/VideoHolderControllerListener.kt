/*
 * Connects one video holder to the video controller dialog. The getters read the holder's
 * VideosBean and its position in the activity's mParcel.videos list. The click callbacks open
 * confirm or bottom-list dialogs, or reorder that list. Reordering swaps the list entries first
 * and then moves the adapter item by the same two indices, which keeps the list and the adapter
 * aligned.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.edit.dialog.VideoControllerDialog
import java.util.Collections

class VideoHolderControllerListener(val holder: WorkImageCollatorActivity.VideoHolder) :
    VideoControllerDialog.Listener {

    override val videoType: Int
        get() = (holder.data as WorkInfo.VideosBean).video_type

    override val coverUrl: String?
        get() = (holder.data as WorkInfo.VideosBean).video_cover_url

    /**
     * Moving up is disabled only when the item sits at index 0.
     */
    override val sortTopEnable: Boolean
        get() = holder.activity.mParcel.videos.indexOf(holder.data) != 0

    /**
     * Moving down is disabled only for the last item, for example index 2 of 3 videos.
     */
    override val sortDownEnable: Boolean
        get() = holder.activity.mParcel.videos.indexOf(holder.data) != holder.activity.mParcel.videos.size - 1

    override fun onClickedChange() {
        holder.onVideoChanged()
    }

    override fun onClickedDelete() {
        CommonDialog.show(holder.activity.supportFragmentManager, VideoHolderDeleteConfirmParcel(this))
    }

    override fun onCoverChanged(hasCover: Boolean) {
        // Type-3 videos skip the cover menu and go straight to editCover(false).
        if ((holder.data as WorkInfo.VideosBean).video_type == 3) { holder.editCover(false)
            return }

        // With no cover the menu offers only upload; with a cover it also offers clearing.
        if (!hasCover) {
            CommonBottomListDialog.show(holder.activity.supportFragmentManager, VideoHolderCoverListParcel(this, "上传视频封面"))
        } else {
            CommonBottomListDialog.show(holder.activity.supportFragmentManager, VideoHolderCoverEditListParcel(this, "上传视频封面", "清除封面"))
        }
    }

    override fun onSortTop() {
        val index = holder.activity.mParcel.videos.indexOf(holder.data)
        // Relies on sortTopEnable, so index - 1 is not negative; for example, index 2 swaps with
        // 1.
        Collections.swap(holder.activity.mParcel.videos, index, index - 1)
        holder.activity.mVideoAdapter!!.move(index, index - 1)
    }

    override fun onSortDown() {
        val index = holder.activity.mParcel.videos.indexOf(holder.data)
        // Relies on sortDownEnable, so index + 1 stays within the list.
        Collections.swap(holder.activity.mParcel.videos, index, index + 1)
        holder.activity.mVideoAdapter!!.move(index, index + 1)
    }
}
