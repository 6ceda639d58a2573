package com.selmetia.selmetia.pages.message.visitor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.MainPlazaBinding

/**
 * Adapter state is not held here; this class only groups the row types and their view holders.
 */
class VisitorTrackAdapter() {

    /**
     * Marker type for list rows; Track and YearDivider are the two row kinds declared here.
     */
    interface Item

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

    /**
     * A single shared instance with no fields, so every year divider row compares equal to every
     * other.
     */
    data object YearDivider : Item

    class TrackVH(group: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.item_visitor_track, group, false)
    ) {
        // Looks up every item view, failing on the first one that is missing.
        val binding: MainPlazaBinding = itemView.let { view ->
            var id = R.id.tv_action
            // id is reassigned before each lookup so that, on failure, it still holds the id of
            // the missing view.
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
                // Leaves the whole initializer; the cast throws ClassCastException if the layout
                // root is not a ConstraintLayout.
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
            // Reached only when a lookup returned null; the message names the resource of the last
            // id assigned.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }

    /**
     * Takes an already inflated view, unlike TrackVH, which inflates its own layout without
     * attaching it.
     */
    class YearDividerVH(view: View) : RecyclerView.ViewHolder(view)

}
