package com.selmetia.selmetia.app.workbench.work

import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.api.server.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

class WorkDetailsActivityCoverRunnable(private val observer: WorkDetailsActivityCoverObserver, private val info: Selmetia.ImageInfo) : Runnable {
    override fun run() {
        val activity = observer.activity
        activity.mWorkDetails!!.coverInfo = info
        activity.mRecycler.layoutManager = StaggeredGridLayoutManager(2)
        activity.mRecycler.addOnScrollListener(WorkDetailsActivityScrollListener(activity, 1))
        // The preview stays hidden while the stored "VIDEO_REMIND_IGNORE" value equals today's
        // date formatted as yyyyMMdd.
        if ((UTF8.get("VIDEO_REMIND_IGNORE", "") as String).contentEquals(DateFormat.format("yyyyMMdd", System.currentTimeMillis()))) {
            activity.mLayoutPreview.visibility = View.GONE
        } else {
            activity.mPreviewWeb.loadUrl(ParseQS.url("/plaza/work/", "${activity.mWorkDetails!!.id}"))
            activity.mLayoutPreview.visibility = View.VISIBLE
        }
        activity.invalidateOptionsMenu()
        // The footer and float action are set up once. On a reload the footer is already visible,
        // so inflate() is not called again.
        if (activity.mGroupUserFooter.visibility != View.VISIBLE) {
            activity.mFloatAction.layoutResource = activity.obtainLayoutForFloatAction()
            activity.mGroupUserFooter.visibility = View.VISIBLE
            activity.mGroupUserFooter.setOnClickListener(activity)
            activity.mFloatAction.inflate()
            activity.onFloatActionCreated()
        }
        // Rows are rebuilt from scratch: the header at position 0, then videos, then photos, then
        // the visitor row.
        activity.mAdapter.clear()
        activity.mAdapter.addItem(0, WorkDetailsActivity.HeaderHolder::class.java, activity.mWorkDetails)
        var count = 1
        if (activity.mWorkDetails!!.videos.isNotEmpty())
            activity.mWorkDetails!!.videos.forEach {
                // video_type 1 and 3 have their own holders. Any other type falls back to
                // FakeVideoHolder.
                activity.mAdapter.addItem(count++, when (it.video_type) {1 -> WorkDetailsActivity.VideoHolder::class.java
                    3 -> WorkDetailsActivity.ChannelVideoHolder::class.java
                    else -> WorkDetailsActivity.FakeVideoHolder::class.java
                }, it) }
        activity.mWorkDetails!!.content?.run {
            // A show mode picked on screen (above -1) overrides the work's show_waterfall_flow
            // value.
            val mode = when {activity.mCurrentShowMode > -1 -> activity.mCurrentShowMode
                else -> activity.mWorkDetails!!.show_waterfall_flow }
            when {
                // In every mode only content_type 1 items become photo rows.
                mode == 4 -> forEach { if (it.content_type == 1) activity.mAdapter.addItem(count++, WorkDetailsActivity.PhotoFallHolder::class.java, it) }
                mode == 1 ->  {
                    // Portrait photos are paired two per row; other photos take a row each
                    var left: WorkInfo.Content? = null
                    var element: WorkInfo.Content
                    var iterator = iterator()
                    loop@ while (iterator.hasNext()) {
                        element = iterator.next()
                        if (element.content_type != 1) continue
                        // A photo counts as portrait only when both sizes are positive and height
                        // exceeds width. Portrait P1, landscape L, portrait P2 give the rows [L]
                        // then [P1, P2].
                        if (element.image_width > 0 && element.image_height>0 && element.image_height > element.image_width) {
                            if (left != null) {
                                activity.mAdapter.addItem(count++, WorkDetailsActivity.PhotoX2Holder::class.java, arrayOf<WorkInfo.Content>(left, element))
                                left = null
                                continue@loop
                            } else
                                left = element
                        } else activity.mAdapter.addItem(count++, WorkDetailsActivity.PhotoX2Holder::class.java, arrayOf<WorkInfo.Content>(element))
                    }
                    // An unpaired last portrait gets a row of its own.
                    if (left != null)
                        activity.mAdapter.addItem(count++, WorkDetailsActivity.PhotoX2Holder::class.java, arrayOf<WorkInfo.Content>(left))
                }
                else -> iterator().forEach {
                if (it.content_type == 1) activity.mAdapter.addItem(count++, WorkDetailsActivity.PhotoHolder::class.java, it)
            } }
            // The visitor row goes last, and it is skipped when content is null.
            activity.mAdapter.addItem(count, WorkDetailsActivity.VisitorHolder::class.java, activity.mWorkDetails)
        }
        // Authors are requested only after the layout is built. Their observer then chains the
        // evaluations request.
        API.ask(User::class.java).getTeamMembersRelatedToWork(activity.mWorkId).observeOn(AndroidSchedulers.mainThread()).subscribe(WorkDetailsActivityAuthorObserver(activity))
    }
}
