/*
 * Feeds a multi-type list in which each Item is either a Track row or the YearDivider marker.
 * onItemViewType maps the divider to type 1 and every other Item to type 0, so each registered
 * listener only receives its own kind. Track rows are inflated by TrackVH, which resolves its
 * child views once into a binding. onBind then sets text and visibility from the Track's fields
 * and from the row's position against itemCount.
 */
package com.selmetia.selmetia.pages.message.visitor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapterListener
import io.socket.utf8.UTF8

/**
 * The visitor's track: one row per action, with a divider before the first action older than a
 * year. Track rows are view type 0, the divider 1.
 */
class VisitorTrackAdapter() : BaseMultiItemAdapter<VisitorTrackAdapter.Item>() {

    /**
     * Registers a listener for each value the onItemViewType lambda below can return, 0 and 1.
     */
    init {
        addItemType(0, object : OnMultiItemAdapterListener<Item, TrackVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) = TrackVH(parent)

            override fun onBind(holder: TrackVH, position: Int, item: Item?) {
                // Any Item that is neither a Track nor YearDivider also lands in type 0; it is
                // skipped here, so the recycled views keep whatever the previous binding set.
                val track = item as? Track ?: return
                // The casts below assume these binding properties hold text views; a different
                // view class would throw ClassCastException.
                val b = holder.binding
                // The day shows only on the first action of each day; the time on every row.
                (b.ivDisplay as AppCompatTextView).visibility = if (track.showDay) View.VISIBLE else View.GONE
                (b.ivDisplay as AppCompatTextView).text = UTF8.toSelmetiaFormatDateYMDStr(track.time)
                (b.llUsingSkill as AppCompatTextView).text = UTF8.toSelmetiaFormatDateYMDHmStr(track.time).substringAfter(' ')
                (b.banner as AppCompatTextView).text = track.action
                (b.layoutDisplay as AppCompatTextView).visibility = if (track.seriesDuration == null) View.GONE else View.VISIBLE
                (b.layoutDisplay as AppCompatTextView).text = track.seriesDuration ?: ""
                (b.rvClassify as AppCompatTextView).visibility = View.GONE
                // The line above the point is hidden on the first row, the one below on the last.
                b.tvCloseDisplay.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                // itemCount counts divider entries too. With 5 items, position 0 hides the top
                // line and position 4 hides the bottom line; a one-item list hides both.
                b.tabUsing.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        })
        // Generics are erased at runtime, so this cast only changes compile-time types and never
        // fails by itself.
        @Suppress("UNCHECKED_CAST")
        addItemType(1, AreaSearchAdapterListener(2) as OnMultiItemAdapterListener<Item, RecyclerView.ViewHolder>)
        // YearDivider is a single object, so the is-check matches every occurrence of it in the
        // list.
        onItemViewType { position, list -> if (list[position] is YearDivider) 1 else 0 }
    }

    interface Item

    /**
     * onBind reads showDay, time, action and seriesDuration; a null seriesDuration hides its view
     * and clears its text.
     */
    data class Track(
        val showDay: Boolean,
        val time: String,
        val action: String,
        val workId: Int?,
        val workUUID: String?,
        val seriesId: Int?,
        val seriesPromotionType: Int?,
        val seriesDuration: String?,
    ) : Item

    data object YearDivider : Item

    /**
     * The row view is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    class TrackVH(group: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.item_visitor_track, group, false)
    ) {
        // Looks up every item view, failing on the first one that is missing.
        val binding: MainPlazaBinding = itemView.let { view ->
            var id = R.id.tv_action
            // A missing view exits run early with id still holding the id that failed, which the
            // throw below then names.
            run {
                val tvAction = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
                id = R.id.tv_date
                val tvDate = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
                id = R.id.tv_duration
                val tvDuration = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
                id = R.id.tv_time
                val tvTime = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
                id = R.id.tv_year
                val tvYear = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
                id = R.id.v_divider
                val vDivider = MathUtils.findChildViewById<View>(view, id) ?: return@run
                id = R.id.v_line_bottom
                val vLineBottom = MathUtils.findChildViewById<View>(view, id) ?: return@run
                id = R.id.v_line_top
                val vLineTop = MathUtils.findChildViewById<View>(view, id) ?: return@run
                id = R.id.v_point
                val vPoint = MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
                // Returning from let skips the throw; the root must be a ConstraintLayout, or this
                // cast throws ClassCastException.
                return@let MainPlazaBinding(
                    view as ConstraintLayout,
                    tvAction,
                    tvDate,
                    tvDuration,
                    tvTime,
                    tvYear,
                    vDivider,
                    vLineBottom,
                    vLineTop,
                    vPoint
                )
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }

    class YearDividerVH(view: View) : RecyclerView.ViewHolder(view)

}
